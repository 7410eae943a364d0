package app.prefs;

import android.content.SharedPreferences;

/**
 * A wrapper around SharedPreferences that automatically scopes all keys
 * to a specific profile.
 */
public class ScopedPrefs {
    public final SharedPreferences prefs;
    public final String profileName;
    public final String keyPrefix;

    public ScopedPrefs(SharedPreferences prefs, String profileName) {
        this.prefs = prefs;
        this.profileName = profileName;
        // Underscores are doubled before spaces become underscores. This keeps names apart: "a b"
        // gives prefix "a_b" while "a_b" gives "a__b".
        this.keyPrefix = profileName.replace("_", "__").replace(" ", "_");
    }

    public final String scopedKey(String key) {
        return keyPrefix + key;
    }

}
