package app.ads;

import android.content.Context;

public final class PrefsKt {

    /**
     * key names the preferences file, name the entry, and value is its default.
     */
    public static Boolean readPrefBoolean(Context app, String key, int privateMode, String name, boolean value) {
        return app.getSharedPreferences(key, privateMode).getBoolean(name, value);
    }
}
