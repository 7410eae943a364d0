/*
 * Drives the start screen with Robolectric. Each test builds ExtrastartActivity after
 * TestSupport.startApp, taps a button by its text, and moves the main looper's simulated clock
 * forward with idleFor. It then checks the resulting dialog, started intent or finishing state.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.click;
import static com.norterix.shrotvideoindia.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.norterix.shrotvideoindia.Activity.ExtrastartActivity;
import com.norterix.shrotvideoindia.Activity.HomeActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start screen's buttons. Ads never fill here, so each flow goes through AdManager's no-fill path. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * The "Minigame" preferences, the file that startApp also points AppSettings' editor at; tests
     * write settings here before they build the screen.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startApp();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Minigame", 0);
    }

    @Test
    public void liveWallpaperGoesHomeAfterTheBackupPopupIsClosed() {
        ExtrastartActivity start = Robolectric.buildActivity(ExtrastartActivity.class).setup().get();

        click(start, "Live Wallpaper");
        // Two simulated seconds cover the ad layer's wait before the popup is looked up.
        idleFor(2);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        View close = popup.findViewById(R.id.backup_popup_close);
        // The close button starts hidden and nothing has started yet, so the popup stands between
        // the tap and HomeActivity.
        assertEquals(View.GONE, close.getVisibility());
        assertNull(shadowOf(start).getNextStartedActivity());

        idleFor(5); // countdown_time defaults to "5"
        // After 2 + 5 = 7 simulated seconds from the tap, the close button shows. Closing it both
        // dismisses the popup and starts HomeActivity.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(popup.isShowing());
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        ExtrastartActivity start = Robolectric.buildActivity(ExtrastartActivity.class).setup().get();

        click(start, "Share");
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the store link for this package is checked, so the rest of the shared text can
        // change without failing the test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.norterix.shrotvideoindia"));
    }

    @Test
    public void backLeavesAfterTheBackInterstitialWhenBackupsAreOff() {
        prefs.edit().putBoolean("enable_backup_interstial", false).commit();
        ExtrastartActivity start = Robolectric.buildActivity(ExtrastartActivity.class).setup().get();

        click(start, "Back");
        // With backup interstitials off, the activity is expected to finish after the 2 s wait and
        // not at the moment of the tap; the checks before and after idleFor(2) pin this down.
        assertFalse(start.isFinishing());
        idleFor(2);
        assertTrue(start.isFinishing());
    }
}
