// Stand-in for the Google Maps SDK (a map renderer, not rebuilt here): the map's gesture and control switches, kept as set.
package com.google.android.gms.maps;
public class UiSettings {

    public final boolean[] flags = new boolean[4];

    public void a(boolean enabled) { flags[0] = enabled; }
    public void b(boolean enabled) { flags[1] = enabled; }
    public void c(boolean enabled) { flags[2] = enabled; }
    public void d(boolean enabled) { flags[3] = enabled; }
}
