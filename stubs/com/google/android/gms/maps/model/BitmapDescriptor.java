// Stand-in for the Google Maps SDK (a map renderer, not rebuilt here): a marker icon, kept as its hue.
package com.google.android.gms.maps.model;
public class BitmapDescriptor {

    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
