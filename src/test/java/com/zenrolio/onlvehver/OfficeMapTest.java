/*
 * Tests the excise office screens. The list screen shows an area's offices from OfficeRepository,
 * a row tap starts MapsActivity with that office as a parcel, and the map marks it after a delay.
 * Missing or empty input closes either screen with an error toast. The repository is also checked
 * against the raw data file. Map state is read straight from fields of the GoogleMap passed to
 * getMapAsync.
 */
package com.zenrolio.onlvehver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ExciseOffice;
import app.data.repository.OfficeRepository;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfficeMapTest {

    /**
     * Indexed by area id minus one.
     */
    private static final String[] AREAS = {"ISLAMABAD", "PUNJAB", "SINDH", "KPK"};
    // A city of each area, in MainActivity's numbering 1..4.
    private static final String[] CITIES = {"Islamabad", "Lahore", "Karachi", "Peshawar"};

    private Intent officesIntent(int areaId, String areaName) {
        return new Intent(RuntimeEnvironment.getApplication(), ExciseOfficeLocationActivity.class)
                .putExtra("area_id", areaId).putExtra("area_name", areaName);
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    // Taps a row of the office list and returns the intent it starts.
    private static Intent tapRow(Activity screen, int row, String expectedName) {
        RecyclerView list = screen.findViewById(R.id.rv_data);
        // findViewByPosition returns null for a row that is not laid out, so only rows visible
        // after setup can be tapped.
        TextView item = (TextView) list.getLayoutManager().findViewByPosition(row);
        assertEquals(expectedName, item.getText().toString());
        item.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertClosesWithError(Class<? extends Activity> type, Intent intent) {
        // Counting toasts before the launch means exactly one new toast is required, whatever
        // earlier calls showed.
        int shown = ShadowToast.shownToastCount();
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachAreaListsItsOfficesAndTapOpensMap() {
        for (int area = 1; area <= 4; area++) {
            Activity screen = Robolectric.buildActivity(ExciseOfficeLocationActivity.class,
                    officesIntent(area, AREAS[area - 1])).setup().get();
            assertEquals(AREAS[area - 1], title(screen));
            List<ExciseOffice> offices = OfficeRepository.getInstance().getOffices(screen, area);
            // The adapter shows every office the repository returns for the area.
            assertEquals(offices.size(), ((RecyclerView) screen.findViewById(R.id.rv_data)).getAdapter().getItemCount());
            assertTrue(offices.get(0).getName().contains(CITIES[area - 1]));
            // Row 1 opens the map with the area name and the tapped office.
            Intent map = tapRow(screen, 1, offices.get(1).getName());
            assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
            assertEquals(AREAS[area - 1], map.getStringExtra("area_name"));
            assertEquals(offices.get(1).getName(), ((ExciseOffice) map.getParcelableExtra("eo_data")).getName());
        }
    }

    @Test
    public void mapShowsAreaAndMarksOfficeAfterMapReady() {
        Activity screen = Robolectric.buildActivity(ExciseOfficeLocationActivity.class, officesIntent(3, "SINDH")).setup().get();
        ExciseOffice office = OfficeRepository.getInstance().getOffices(screen, 3).get(2);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, tapRow(screen, 2, office.getName())).setup().get();
        assertEquals("SINDH", title(maps));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Runs the getMapAsync callback.
        shadowOf(Looper.getMainLooper()).idle();
        // The map is ready (setup ran onMapReady); the marker follows 400 ms later.
        assertTrue(map[0].markers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, map[0].markers.size());
        Marker marker = map[0].markers.get(0);
        assertEquals(office.getName(), marker.getTitle());
        // Coordinates are stored as strings and must parse to the marker's position exactly, with
        // zero tolerance.
        assertEquals(Double.parseDouble(office.getLatitude()), marker.getPosition().latitude, 0);
        assertEquals(Double.parseDouble(office.getLongitude()), marker.getPosition().longitude, 0);
        // The camera is centred on the marker at zoom 15.
        assertEquals(marker.getPosition().latitude, map[0].cameraTarget.latitude, 0);
        assertEquals(marker.getPosition().longitude, map[0].cameraTarget.longitude, 0);
        assertEquals(15f, map[0].cameraZoom, 0);
        // The info window content is a TextView holding the office name.
        assertEquals(office.getName(), ((TextView) map[0].infoWindowAdapter.getInfoContents(marker)).getText().toString());
    }

    @Test
    public void missingOrEmptyInputClosesWithError() {
        // Closes with the error toast on no extras, an empty area name, area 5, or a map intent
        // without eo_data.
        assertClosesWithError(ExciseOfficeLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExciseOfficeLocationActivity.class));
        assertClosesWithError(ExciseOfficeLocationActivity.class, officesIntent(2, ""));
        // Area 5 is MainActivity's fuel prices button: no offices.
        assertClosesWithError(ExciseOfficeLocationActivity.class, officesIntent(5, "FUEL"));
        assertClosesWithError(MapsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("area_name", "SINDH"));
    }

    @Test
    public void repositoryReadsEveryOfficeOfTheDataFileOnce() throws Exception {
        Set<String> names = new HashSet<>();
        for (int area = 0; area <= 5; area++) {
            List<ExciseOffice> offices = OfficeRepository.getInstance().getOffices(RuntimeEnvironment.getApplication(), area);
            // Only areas 1 to 4 have offices; 0 and 5 return empty lists.
            assertEquals(area >= 1 && area <= 4, !offices.isEmpty());
            for (ExciseOffice office : offices) {
                // add returns false on a repeat, so office names must be unique across all areas.
                assertTrue(names.add(office.getName()));
                double lat = Double.parseDouble(office.getLatitude());
                double lon = Double.parseDouble(office.getLongitude());
                // Inside Pakistan.
                assertTrue(lat > 23 && lat < 37.5 && lon > 60 && lon < 78);
            }
        }
        // The path is relative to the module folder. The count of non-blank lines must equal the
        // number of distinct offices, so each non-blank line yields exactly one office.
        long lines = Files.readAllLines(Paths.get("src/main/res/raw/excise_offices")).stream()
                .filter(line -> !line.trim().isEmpty()).count();
        assertEquals(lines, names.size());
    }
}
