// Stand-in for the profile screen of the embedded SOCKS VPN app (package net.typeblog.socks, which
// no registry serves): a Fragment holding the profile store AddProfileListener reads.
package net.typeblog.socks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.prefs.ProfileStore;

public class ProfileFragment extends Fragment {
    public ProfileStore profileStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileStore = new ProfileStore(requireContext());
    }
}
