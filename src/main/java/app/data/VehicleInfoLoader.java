/*
 * Runs each lookup on one background thread, so requests go out one at a time in call order, and
 * hands at most one callback per load to the main thread. load bumps a generation counter, and its
 * answer runs only if no later load or cancel has bumped it since, so only the newest request is
 * answered. buildRequest shapes the body by area, post sends it, and the reply's details become
 * InfoItems plus a share text.
 */
package app.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.common.prefs.PrefsStore;
import app.data.model.EntryInfo;
import app.data.model.InfoItem;

import com.zenrolio.onlvehver.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the excise record service for one vehicle, off the main thread, and answers on the main
 * thread. The request is a JSON object of the fields the entry's area collects, POSTed to
 * "search" under the service address (the "service_url" setting); the reply is
 * {"found": true, "details": [{"label": ..., "value": ...}, ...]} or {"found": false}.
 */
public class VehicleInfoLoader {

    public interface Callback {
        void onResult(ArrayList<InfoItem> list, String shareText);
        void onError(String errorMessage);
    }

    private final Context context;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int generation = 0;

    public VehicleInfoLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load(EntryInfo entryInfo) {
        // Example: two loads take tickets 1 and 2. When the first answer reaches the main thread,
        // generation is already 2, so that answer is dropped and only the second is delivered.
        final int request = ++generation;
        // Read once per load on the calling thread. "search" is appended with no separator, so a
        // stored address needs its trailing slash.
        final String serviceUrl = PrefsStore.getInstance().getString("service_url",
                context.getString(R.string.service_url));
        executor.execute(() -> {
            Runnable answer;
            try {
                JSONObject reply = post(serviceUrl + "search", buildRequest(entryInfo));
                if (reply.getBoolean("found")) {
                    ArrayList<InfoItem> items = new ArrayList<>();
                    StringBuilder shareText = new StringBuilder();
                    JSONArray details = reply.getJSONArray("details");
                    for (int i = 0; i < details.length(); i++) {
                        JSONObject detail = details.getJSONObject(i);
                        InfoItem item = new InfoItem(detail.getString("label"), detail.getString("value"));
                        items.add(item);
                        // Rows are joined by newlines with none trailing: details Make/X and
                        // Year/Y give "Make: X\nYear: Y".
                        if (i > 0) shareText.append('\n');
                        shareText.append(item.getLabel()).append(": ").append(item.getValue());
                    }
                    answer = () -> callback.onResult(items, shareText.toString());
                } else {
                    // A reply with found false is reported through onError, not as an empty list.
                    answer = () -> callback.onError(context.getString(R.string.no_information_found));
                }
            } catch (JSONException e) {
                // A JSON error from building the request or reading the reply, such as a missing
                // "found" or label, gives the service-reply message.
                answer = () -> callback.onError(context.getString(R.string.error_service_reply));
            } catch (IOException e) {
                // Covers a failed connection or timeout as well as the non-200 status that post
                // throws.
                answer = () -> callback.onError(context.getString(R.string.error_service_unreachable));
            }
            final Runnable result = answer;
            mainHandler.post(() -> {
                // Checked at delivery on the main thread, so a cancel made after the worker
                // finished still drops this answer.
                if (request == generation) result.run();
            });
        });
    }

    /**
     * Drops the answer of a load still pending.
     */
    public void cancel() {
        // Makes every earlier ticket stale; the request itself is not stopped and still runs on
        // the worker.
        generation++;
    }

    /**
     * area_id and reg_no are put for every area. Area 2 adds reg_code, and adds model_no only when
     * it is non-empty. Area 3 adds getSindhVehicleType as vehicle_type, plus reg_code. Area 4 adds
     * district and getKpkVehicleType as vehicle_type, with no reg_code. Any other id, an unset 0
     * included, adds reg_code alone.
     */
    private static JSONObject buildRequest(EntryInfo entry) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("area_id", entry.getAreaId());
        switch (entry.getAreaId()) {
            case 2:
                request.put("reg_code", entry.getRegCode());
                if (entry.getModelNo() != null && !entry.getModelNo().isEmpty())
                    request.put("model_no", entry.getModelNo());
                break;
            case 3:
                request.put("vehicle_type", entry.getSindhVehicleType());
                request.put("reg_code", entry.getRegCode());
                break;
            case 4:
                request.put("district", entry.getDistrict());
                request.put("vehicle_type", entry.getKpkVehicleType());
                break;
            default:
                request.put("reg_code", entry.getRegCode());
                break;
        }
        request.put("reg_no", entry.getRegNo());
        return request;
    }

    private static JSONObject post(String url, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Without these timeouts a stalled service could hold the single worker, and every
            // load queued behind it, indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // The whole body is decoded as UTF-8 only after all of it is read, so a multibyte
                // character split across 4096-byte chunks stays intact.
                for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
            }
            return new JSONObject(reply.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
