// Stand-in for the provincial excise record services (outside servers that cannot be had here): a
// small HTTP server on loopback that answers VehicleInfoLoader's POST /search from a JSON file of
// vehicle records. A record matches when every field the request sends equals the record's field
// (case aside); the reply is {"found": true, "details": [...]} or {"found": false}.
package excise.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public class ExciseRecordServer {

    private final HttpServer server;
    private final JSONArray records;

    /** Starts on a free loopback port, serving the records of the given file. */
    public ExciseRecordServer(File recordFile) throws IOException, JSONException {
        records = new JSONArray(new String(Files.readAllBytes(recordFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/search", this::search);
        server.start();
    }

    /** The address to give the app's "service_url" setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            JSONObject found = null;
            for (int i = 0; i < records.length() && found == null; i++) {
                if (matches(records.getJSONObject(i), request)) found = records.getJSONObject(i);
            }
            reply.put("found", found != null);
            if (found != null) reply.put("details", found.getJSONArray("details"));
        } catch (JSONException e) {
            status = 400;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean matches(JSONObject record, JSONObject request) throws JSONException {
        Iterator<String> keys = request.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!record.has(key) || !record.getString(key).equalsIgnoreCase(request.getString(key))) return false;
        }
        return true;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
