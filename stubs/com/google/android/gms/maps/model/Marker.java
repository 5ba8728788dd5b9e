// Stand-in for the Google Maps SDK (a map renderer, not rebuilt here): a marker placed on the map.
package com.google.android.gms.maps.model;
public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
