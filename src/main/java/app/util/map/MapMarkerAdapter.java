/*
 * Returns null from getInfoWindow, so the Maps library keeps its default frame and asks
 * getInfoContents for the inside. That inside is an inflated TextView holding the marker's title.
 */
package app.util.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zenrolio.onlvehver.R;

/**
 * Shows a marker's title in the map's default info window frame.
 */
public class MapMarkerAdapter implements GoogleMap.InfoWindowAdapter {

    private final Context context;

    public MapMarkerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The cast requires the layout's root to be a TextView. Inflating with a null parent drops
        // the root's layout parameters.
        TextView title = (TextView) LayoutInflater.from(context).inflate(R.layout.item_map_marker, null);
        title.setText(marker.getTitle());
        return title;
    }
}
