// Stand-in for the Google Maps SDK (a map renderer, not rebuilt here): nothing to initialise.
package com.google.android.gms.maps;
import android.content.Context;

public class MapsInitializer {

    public static int initialize(Context context) {
        return 0;
    }
}
