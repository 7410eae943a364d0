/*
 * Puts a string and a boolean into the given editor without saving them; the caller must still
 * apply or commit.
 */
package app.ads;

import android.content.SharedPreferences;

public final class PrefEditorKt {

    public static void saveStringAndBoolean(SharedPreferences.Editor editor, String stringKey, String stringValue, Boolean booleanValue, String booleanKey) {

        editor.putString(stringKey, stringValue);
        editor.putBoolean(booleanKey, booleanValue);

    }
}
