// Stand-in for the Google Maps SDK (a map renderer, not rebuilt here): keeps the markers, the camera, the info window adapter and the settings so that a run can read them; draws nothing.
package com.google.android.gms.maps;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public final List<Marker> markers = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom;
    public InfoWindowAdapter infoWindowAdapter;
    public int mapType;
    public boolean indoorEnabled = true;
    public boolean trafficEnabled;
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Indoor maps on or off. */
    public void b(boolean enabled) {
        indoorEnabled = enabled;
    }

    /** Traffic on or off. */
    public void a(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** Sets the info window adapter. */
    public void a(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }
}
