/*
 * Robolectric tests of adding VPN profiles and of two VpnUtils helpers. The profile test calls
 * AddProfileListener's positive-button handler directly, with the name placed in an EditText. It
 * then reads the fragment's ProfileStore, both its profile list and its SharedPreferences strings.
 * The killPidFile test starts a real sleep process, so it needs a host with a sleep command.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.ui.profile.AddProfileListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import net.typeblog.socks.ProfileFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding VPN profiles, and VpnUtils' join and killPidFile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndVpnUtilsTest {

    /**
     * TemporaryFolder gives each test a fresh directory for its pid and text files and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void addingProfilesKeepsOneNameALineAndRefusesADuplicate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment fragment = new ProfileFragment();
        // commitNow attaches the fragment before the next line runs, so its lifecycle has already
        // run by the time the listener uses it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "profiles").commitNow();
        EditText input = new EditText(activity);
        AddProfileListener add = new AddProfileListener(fragment, input);

        // The second name, " Work ", checks trimming: it is stored as "Work". The list also begins
        // with "Default", which never appears in the newline-joined "profile" preference.
        for (String name : new String[]{"Home", " Work "}) {
            input.setText(name);
            add.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
        ProfileStore store = fragment.profileStore;
        assertEquals(Arrays.asList("Default", "Home", "Work"), store.getProfiles());
        // The most recently added profile is recorded as last_profile.
        assertEquals("Work", store.prefs.getString("last_profile", null));
        assertEquals(0, ShadowToast.shownToastCount());

        // Adding a name that is already present is refused with a toast, and it changes neither
        // the list nor the stored profile string.
        input.setText("Work");
        add.onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Could not add Work", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Default", "Home", "Work"), store.getProfiles());
        assertEquals("Home\nWork", store.prefs.getString("profile", null));
    }

    @Test
    public void joinOfAnEmptyListIsEmpty() {
        assertEquals("", VpnUtils.join(Collections.emptyList(), ", "));
    }

    @Test
    public void killPidFileKillsANumericPidAndLeavesOtherFilesAlone() throws Exception {
        Process sleeper = new ProcessBuilder("sleep", "30").start();
        try {
            File pid = dir.newFile("pid");
            // The pid is written with a trailing newline, so killPidFile has to accept it.
            Files.write(pid.toPath(), (sleeper.pid() + "\n").getBytes());
            VpnUtils.killPidFile(pid.getPath());
            // waitFor returns true only if the sleeper ended within 10 s instead of its own 30,
            // which proves the kill; the pid file is also removed.
            assertTrue(sleeper.waitFor(10, TimeUnit.SECONDS));
            assertFalse(pid.exists());
        } finally {
            // destroyForcibly keeps the sleeper from outliving a failed assertion.
            sleeper.destroyForcibly();
        }

        File text = dir.newFile("text");
        Files.write(text.toPath(), "not a pid".getBytes());
        // A non-numeric file is left in place. A missing path must neither throw nor create the
        // file.
        VpnUtils.killPidFile(text.getPath());
        assertTrue(text.exists());
        VpnUtils.killPidFile(new File(dir.getRoot(), "missing").getPath());
        assertFalse(new File(dir.getRoot(), "missing").exists());
    }
}
