/*
 * A process-wide singleton around one SharedPreferences file, "app_prefs", holding boolean and
 * string settings. init must run before any get or put, because the preferences field is null
 * until then.
 */
package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings; Global gives it the application context.
 */
public class PrefsStore {

    private static final PrefsStore instance = new PrefsStore();
    private SharedPreferences preferences;

    public static PrefsStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a get that follows on the same preferences
        // already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
