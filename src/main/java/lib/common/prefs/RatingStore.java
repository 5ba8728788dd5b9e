/*
 * Keeps one flag, "is_rated", in its own preferences file, separate from PrefsStore's. It reads
 * false until setRated stores otherwise, and apply writes it in the background.
 */
package lib.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user has rated the app.
 */
public class RatingStore {

    private final SharedPreferences preferences;

    public RatingStore(Context context) {
        preferences = context.getSharedPreferences("rating_prefs", Context.MODE_PRIVATE);
    }

    public boolean isRated() {
        return preferences.getBoolean("is_rated", false);
    }

    public void setRated(boolean rated) {
        preferences.edit().putBoolean("is_rated", rated).apply();
    }
}
