/*
 * Adds a profile from a dialog's text field: a non-blank name not already listed is saved to the
 * fragment's profile preferences, and anything else shows a short error toast.
 */
package app.ui.profile;

import app.prefs.ProfileStore;
import app.prefs.VpnUtils;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import net.typeblog.socks.ProfileFragment;
import net.typeblog.socks.R$string;

public final class AddProfileListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final EditText input;

    public AddProfileListener(ProfileFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Trimming makes a name of only spaces count as empty.
        String name = input.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            ProfileStore store = fragment.profileStore;
            List<String> profiles = store.getProfiles();
            // A duplicate name falls through to the error toast below.
            if (!profiles.contains(name)) {
                profiles.add(name);
                profiles.remove(0);
                // The list is stored newline-joined, the new name becomes last_profile, and
                // apply() writes asynchronously.
                store.prefs.edit()
                        .putString("profile", VpnUtils.join(profiles, "\n"))
                        .putString("last_profile", name)
                        .apply();
                return;
            }
        }
        // Reached for an empty or duplicate name, which fills the error message's format
        // placeholder.
        Toast.makeText(fragment.getActivity(), String.format(fragment.getString(R$string.err_add_prof), name), Toast.LENGTH_SHORT).show();
    }
}
