/*
 * Lists profile names for display from private SharedPreferences named "profile". A localized
 * default profile always comes first, followed by the names stored under the "profile" key as one
 * newline-separated string.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.typeblog.socks.R$string;

public class ProfileStore {
    public final SharedPreferences prefs;
    public final Context context;

    public ProfileStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    /**
     * Empty tokens are skipped, so no stored value yields only the default entry, and "a\n\nb"
     * yields default, a, b.
     */
    public final List<String> getProfiles() {
        List<String> profiles = new ArrayList<>();
        profiles.add(context.getString(R$string.prof_default));

        String storedProfiles = prefs.getString("profile", "");
        String[] lines = storedProfiles.split("\n");

        for (String token : lines) {
            if (!TextUtils.isEmpty(token)) {
                profiles.add(token);
            }
        }

        return profiles;
    }

}
