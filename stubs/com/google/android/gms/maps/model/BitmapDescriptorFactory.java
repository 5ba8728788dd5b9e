// Stand-in for the Google Maps SDK (a map renderer, not rebuilt here): builds marker icons.
package com.google.android.gms.maps.model;
public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
