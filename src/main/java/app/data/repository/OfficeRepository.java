/*
 * A stateless singleton that rereads the whole raw file on every getOffices call. It keeps only
 * the lines whose first field equals the area id.
 */
package app.data.repository;

import android.content.Context;

import app.data.model.ExciseOffice;

import com.zenrolio.onlvehver.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the excise offices from res/raw/excise_offices: one office a line as
 * "areaId|name|latitude|longitude", areas numbered 1 Islamabad, 2 Punjab, 3 Sindh, 4 KPK.
 */
public class OfficeRepository {

    private static final OfficeRepository instance = new OfficeRepository();

    public static OfficeRepository getInstance() {
        return instance;
    }

    public ArrayList<ExciseOffice> getOffices(Context context, int areaId) {
        ArrayList<ExciseOffice> offices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.excise_offices), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\|");
                // Lines without exactly four fields are skipped. A blank line splits into one
                // field, and "1|Name|31.5|" gives three, because split drops trailing empty
                // strings. The id is compared as text, so "02" never matches area 2.
                if (fields.length == 4 && fields[0].trim().equals(String.valueOf(areaId))) {
                    offices.add(new ExciseOffice(fields[1].trim(), fields[2].trim(), fields[3].trim()));
                }
            }
        } catch (IOException e) {
            // A read error is only logged; the offices read so far, possibly none, are still
            // returned.
            e.printStackTrace();
        }
        return offices;
    }
}
