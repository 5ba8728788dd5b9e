/*
 * Drives the vehicle search and detail screens under Robolectric against a local record server,
 * which is started before each test from a JSON file and whose URL is written to the "service_url"
 * preference. Helpers build a search screen for an area id, fill its fields, and start the detail
 * screen. waitFor then idles the main looper until the background load has delivered its outcome.
 * Tests move from form layout through validation and clearing to a successful search, its share
 * text, the error messages and the refresh path. The last three tests call VehicleInfoLoader
 * directly, through a callback that records each answer in a shared list.
 */
package com.zenrolio.onlvehver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.PrefsStore;
import app.data.VehicleInfoLoader;
import app.data.model.EntryInfo;
import app.data.model.InfoItem;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import excise.service.ExciseRecordServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailTest {
    /**
     * Indexed by area id, so ids 1 to 4 map directly and index 0 is null; the name travels as the
     * "area_name" extra and appears in the first hint.
     */
    private static final String[] AREAS = {null, "ISLAMABAD", "PUNJAB", "SINDH", "KPK"};
    private final Context app = RuntimeEnvironment.getApplication();
    private ExciseRecordServer server;

    @Before
    public void startService() throws Exception {
        // A new server is made for every test, and its own URL is stored; serviceDown calls this
        // method again mid-test so that service_url points at the restarted server.
        server = new ExciseRecordServer(new File("stubs/excise/service/vehicles.json"));
        PrefsStore.getInstance().putString("service_url", server.getUrl());
    }

    @After
    public void stopService() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String str(int id) {
        return app.getString(id);
    }

    /**
     * Polls at most 100 times, 50 ms apart (about 5 seconds), and idles the main looper on each
     * pass so posted results are delivered; if the condition is already true it returns at once,
     * and if it never becomes true the final assert fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++, Thread.sleep(50)) idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Runs the search screen through create, start and resume for an area id from 1 to 4.
     */
    private SearchActivity search(int area) {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("area_id", area).putExtra("area_name", AREAS[area]);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    // null leaves a field alone, first < 0 the spinner
    private static void fill(Activity a, String code, String model, String no, int first) {
        if (code != null) ((EditText) a.findViewById(R.id.reg_code_tiedtxtv)).setText(code);
        if (model != null) ((EditText) a.findViewById(R.id.model_no_tiedtxtv)).setText(model);
        if (no != null) ((EditText) a.findViewById(R.id.reg_no_tiedtxtv)).setText(no);
        // Position 0 is the spinner's prompt and position 1 a real choice, so passing 0 leaves the
        // selection unmade.
        if (first >= 0) ((Spinner) a.findViewById(R.id.first_info_spinner)).setSelection(first);
        // Idles so that text-change and selection listeners run before the next click.
        idle();
    }

    private VehicleDetailActivity detail(Intent intent) throws InterruptedException {
        VehicleDetailActivity d = Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get();
        // progress_rl is gone once loading has ended, whether it produced rows or an error
        // message.
        waitFor(() -> d.findViewById(R.id.progress_rl).getVisibility() == View.GONE);
        return d;
    }

    private static EntryInfo info(int area, String code, String model, String no) {
        EntryInfo e = new EntryInfo();
        e.setAreaId(area);
        e.setRegCode(code);
        e.setModelNo(model);
        e.setRegNo(no);
        return e;
    }

    private Intent entry(String code, String no) {
        // Always area 1 with no model, the same shape as an Islamabad search, which needs only a
        // code and a number.
        return new Intent(app, VehicleDetailActivity.class).putExtra("entry_info", info(1, code, null, no));
    }

    private static Menu menu(Activity a) {
        // Idles first so that a menu invalidated by the load is rebuilt before the toolbar is
        // read.
        idle();
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    private static String text(Activity a, int id) {
        // Id 0 reads the latest toast instead of a view; String.valueOf turns a missing toast into
        // "null", so an equality check fails instead of throwing.
        CharSequence t = id == 0 ? ShadowToast.getTextOfLatestToast() : ((TextView) a.findViewById(id)).getText();
        return String.valueOf(t);
    }

    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    private void offline() {
        // With no active network info, the app's connectivity check sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void eachAreaShowsItsForm() {
        int[] accepted = {0, R.string.isl_accepted_input, R.string.punjab_accepted_input, R.string.sindh_accepted_input, R.string.kpk_accepted_input};
        // Shown per area: code row, model row, first spinner, second spinner
        String[] rows = {null, "1000", "1100", "0110", "0011"};
        // Character v of rows[area] is '1' when ids[v] should be shown; for example Punjab's
        // "1100" shows the code and model rows and hides both spinners.
        int[] ids = {R.id.reg_code_til, R.id.model_no_til, R.id.first_info_spinner, R.id.second_info_spinner};
        for (int area = 1; area <= 4; area++) {
            SearchActivity s = search(area);
            // The "#" in the make_sure_enter text is replaced by the area name.
            assertEquals(str(R.string.make_sure_enter).replace("#", AREAS[area]), text(s, R.id.hint_one_txtv));
            assertEquals(str(accepted[area]), text(s, R.id.hint_two_txtv));
            for (int v = 0; v < 4; v++) assertEquals(rows[area].charAt(v) == '1', s.findViewById(ids[v]).isShown());
        }
        // Sindh reuses the model row but gives it the registration-code hint.
        assertEquals(str(R.string.hint_reg_code_si), String.valueOf(((TextInputLayout) search(3).findViewById(R.id.model_no_til)).getHint()));
        EditText kpkNo = search(4).findViewById(R.id.reg_no_tiedtxtv);
        assertTrue((kpkNo.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0);
        // Fifteen characters go in and only 12 remain, so the KPK number field is capped at 12
        // characters.
        kpkNo.setText("A12345678901234");
        assertEquals(12, kpkNo.getText().length());
    }

    @Test
    public void invalidInputGivesFirstErrorOnlyAndNoDetail() {
        SearchActivity isl = search(1);
        // Validation stops at the first failing field: the empty code gets an error and the number
        // field stays without one.
        isl.onClickVerifyDetail(null);
        assertEquals(str(R.string.error_valid_reg_code), error(isl, R.id.reg_code_tiedtxtv));
        assertNull(error(isl, R.id.reg_no_tiedtxtv));
        fill(isl, " AB ", null, " 1 ", -1);
        isl.onClickVerifyDetail(null);
        assertEquals(str(R.string.error_valid_reg_no), error(isl, R.id.reg_no_tiedtxtv));

        SearchActivity pu = search(2);
        // "2" fails the model check, and the empty number still has no error, which again shows
        // that later fields are not checked.
        fill(pu, "LEA", "2", "", -1);
        pu.onClickVerifyDetail(null);
        assertEquals(str(R.string.error_valid_model_no), error(pu, R.id.model_no_tiedtxtv));
        assertNull(error(pu, R.id.reg_no_tiedtxtv));

        SearchActivity si = search(3);
        // Spinner left on its prompt gives a toast instead of a field error: vehicle type for
        // Sindh, district for KPK.
        fill(si, null, "BFK", "123", 0);
        si.onClickVerifyDetail(null);
        assertEquals(str(R.string.error_select_vehicle_type), text(si, 0));

        SearchActivity kpk = search(4);
        fill(kpk, null, null, "A1234", 0);
        kpk.onClickVerifyDetail(null);
        assertEquals(str(R.string.error_select_district), text(kpk, 0));

        // This input passes every field check, so reaching the offline toast shows that
        // connectivity is tested after validation.
        fill(isl, "ABC", null, "123", -1);
        offline();
        isl.onClickVerifyDetail(null);
        assertEquals(str(R.string.internet_required), text(isl, 0));
        // No failed attempt on any of the four screens started the detail screen.
        for (Activity a : new Activity[] {isl, pu, si, kpk}) assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void clearEmptiesTheAreaFields() {
        SearchActivity pu = search(2);
        fill(pu, "LEA", "2015", "1234", -1);
        pu.onClickClear(null);
        // The joined string is empty only when all three fields were cleared.
        assertEquals("", text(pu, R.id.reg_code_tiedtxtv) + text(pu, R.id.model_no_tiedtxtv) + text(pu, R.id.reg_no_tiedtxtv));
        // The Sindh type goes back to the prompt, so a search asks for it again.
        SearchActivity si = search(3);
        fill(si, null, "BFK", "123", 1);
        si.onClickClear(null);
        fill(si, null, "BFK", "123", -1);
        si.onClickVerifyDetail(null);
        assertEquals(str(R.string.error_select_vehicle_type), text(si, 0));
    }

    @Test
    public void validSearchShowsParticularsWithShare() throws Exception {
        // The expected first row joins the parts with dashes; Punjab puts in the last two digits
        // of the model year, so LEA, 2015 and 1234 give "LEA-15-1234".
        String[] reg = {null, "ABC-123", "LEA-15-1234", "BFK-123", "A1234"};
        String[][] in = {null, {"ABC", null, "123"}, {"LEA", "2015", "1234"}, {null, "BFK", "123"}, {null, null, "A1234"}};
        for (int area = 1; area <= 4; area++) {
            SearchActivity s = search(area);
            // Only Sindh and KPK (area > 2) have a spinner to set, and they get a real choice.
            fill(s, in[area][0], in[area][1], in[area][2], area > 2 ? 1 : -1);
            s.onClickVerifyDetail(null);
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(VehicleDetailActivity.class.getName(), next.getComponent().getClassName());
            VehicleDetailActivity d = detail(next);
            RecyclerView rv = d.findViewById(R.id.rv_data);
            // Row 0 is created and bound through the adapter directly, so its value view can be
            // read without a layout pass.
            RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(row, 0);
            assertEquals(reg[area], ((TextView) row.itemView.findViewById(R.id.value_txtv)).getText().toString());
            assertNotNull(menu(d).findItem(R.id.action_share));
            shadowOf(d).clickMenuItem(R.id.action_share);
            Intent chooser = shadowOf(d).getNextStartedActivity();
            // The chooser carries the share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
            // holds the text built from the rows.
            String share = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(share, share.startsWith("Registration No: " + reg[area] + "\n"));
            assertTrue(share, share.endsWith("https://play.google.com/store/apps/details?id=com.zenrolio.onlvehver"));
        }
    }

    @Test
    public void unknownVehicleAndOfflineShowTheirMessages() throws Exception {
        // "ZZ" and "99" match no record in the server's data.
        VehicleDetailActivity d = detail(entry("ZZ", "99"));
        assertTrue(text(d, R.id.error_message_txtv).contains("No information found"));
        // A not-found result offers no refresh, unlike an unreachable service.
        assertNull(menu(d).findItem(R.id.action_refresh));
        offline();
        d = detail(entry("ABC", "123"));
        assertEquals(str(R.string.internet_required), text(d, R.id.error_message_txtv));
    }

    @Test
    public void serviceDownOffersRefreshThatLoadsOnceItAnswers() throws Exception {
        // With the server stopped before the screen opens, the load cannot connect.
        server.stop();
        VehicleDetailActivity d = detail(entry("ABC", "123"));
        assertEquals(str(R.string.error_service_unreachable), text(d, R.id.error_message_txtv));
        assertNotNull(menu(d).findItem(R.id.action_refresh));
        // The new server's URL is stored before refresh is tapped, so the retry reaches it.
        startService();
        shadowOf(d).clickMenuItem(R.id.action_refresh);
        waitFor(() -> d.findViewById(R.id.rv_data).isShown());
        // Seven rows, the same count that the loader test sees for one record.
        assertEquals(7, ((RecyclerView) d.findViewById(R.id.rv_data)).getAdapter().getItemCount());
        assertNotNull(menu(d).findItem(R.id.action_share));
    }

    @Test
    public void detailWithoutEntryShowsErrorAndCloses() {
        // Started without an "entry_info" extra, the screen shows the general error toast and
        // finishes itself.
        VehicleDetailActivity d = Robolectric.buildActivity(VehicleDetailActivity.class).setup().get();
        assertEquals(str(R.string.error_general), text(d, 0));
        assertTrue(d.isFinishing());
    }

    /**
     * Holds answers in arrival order: the list from onResult or the message from onError, so a
     * test can check both that one answer arrived and its type.
     */
    private final List<Object> answers = new ArrayList<>();
    private String shareText;
    /**
     * JUnit makes a new test instance for each test, so every test gets its own loader and its own
     * answers list.
     */
    private final VehicleInfoLoader loader = new VehicleInfoLoader(app, new VehicleInfoLoader.Callback() {
        public void onResult(ArrayList<InfoItem> list, String text) {
            answers.add(list);
            shareText = text;
        }

        public void onError(String message) {
            answers.add(message);
        }
    });

    /**
     * Loads a Punjab entry, LEA/model/1234, waits for the first answer, then idles once more so
     * that a second, late callback would make the size check fail.
     */
    private Object answer(String model) throws InterruptedException {
        answers.clear();
        loader.load(info(2, "LEA", model, "1234"));
        waitFor(() -> !answers.isEmpty());
        idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void loaderKeepsReplyOrderAndSharesIt() throws Exception {
        // An empty model is left out, so the record matches.
        List<?> items = (List<?>) answer("");
        // Index 6 is the last of the seven items; the share text joins "Label: value" lines with
        // newlines in the order of the reply.
        assertEquals(7, items.size());
        assertEquals("Silver", ((InfoItem) items.get(6)).getValue());
        assertTrue(shareText, shareText.startsWith("Registration No: LEA-15-1234\nOwner Name: Ahmed Raza\n"));
        assertTrue(shareText, shareText.endsWith("\nColor: Silver"));
    }

    @Test
    public void loaderErrorsGiveTheirMessages() throws Exception {
        // A given model must match.
        assertEquals(str(R.string.no_information_found), answer("2016"));
        // The 404 reply maps to the same unreachable message as a refused connection.
        PrefsStore.getInstance().putString("service_url", server.getUrl() + "none/"); // HTTP 404
        assertEquals(str(R.string.error_service_unreachable), answer("2015"));
        // Port 0 lets the system choose a free port; the handler answers 200 with the 4-byte body
        // "oops", which is not a record reply and so maps to error_service_reply.
        HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbage.createContext("/", x -> {
            x.sendResponseHeaders(200, 4);
            x.getResponseBody().write("oops".getBytes());
            x.close();
        });
        garbage.start();
        PrefsStore.getInstance().putString("service_url", "http://127.0.0.1:" + garbage.getAddress().getPort() + "/");
        assertEquals(str(R.string.error_service_reply), answer("2015"));
        garbage.stop(0);
    }

    @Test
    public void loaderCancelDropsPendingAnswer() throws Exception {
        // cancel comes right after load; 30 idles, 50 ms apart (about 1.5 seconds), give any
        // answer time to arrive, and none may reach the list.
        loader.load(info(1, "ABC", null, "123"));
        loader.cancel();
        for (int i = 0; i < 30; i++, Thread.sleep(50)) idle();
        assertTrue(answers.isEmpty());
    }
}
