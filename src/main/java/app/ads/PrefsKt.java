package app.ads;

import android.content.Context;

public final class PrefsKt {

    /**
     * Reads key from the preferences file fileName, with defaultValue when it is unset.
     */
    public static Boolean readPrefBoolean(Context context, String fileName, int mode, String key, boolean defaultValue) {
        return context.getSharedPreferences(fileName, mode).getBoolean(key, defaultValue);
    }
}
