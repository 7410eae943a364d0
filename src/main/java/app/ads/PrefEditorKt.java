package app.ads;

import android.content.SharedPreferences;

public final class PrefEditorKt {

    /**
     * Both values are only staged, so the caller must apply or commit the editor.
     */
    public static void saveStringAndBoolean(SharedPreferences.Editor $this$save, String stringKey, String stringValue, Boolean booleanValue, String booleanKey) {

        $this$save.putString(stringKey, stringValue);
        $this$save.putBoolean(booleanKey, booleanValue);

    }
}
