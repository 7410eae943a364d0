/*
 * Robolectric tests of AdManager's interstitial, rewarded and native banner flows, hosted by a
 * CategoryActivity. MobileAdsStandIn decides whether ad loads fill, and tearDown always switches
 * filling off again. Most tests therefore take the no-fill path, showing the app's backup popup or
 * backup native view. Settings are written to the "Minigame" preferences before the screen is
 * built, because the screen loads its ads on resume. As the countdown checks show, idleFor(n)
 * moves the main looper's clock n seconds.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdDismissCallback;
import app.ads.AdManager;
import app.ads.FullScreenAdCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.MobileAdsStandIn;
import com.norterix.shrotvideoindia.Activity.CategoryActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad layer, hosted by the category screen (it loads both interstitials on resume, like every screen). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * A one-element JSON array describing the backup native ad.
     * badBackupNativeJsonLeavesTheSlotAlone makes it invalid by replacing the star rating with a
     * non-numeric value.
     */
    private static final String NATIVE = "[{\"native_app_install_icon\":\"\",\"native_ad_headline\":\"Backup headline\","
            + "\"native_ad_body\":\"Body\",\"native_ad_store\":\"Store\",\"native_ad_call_to_action_name\":\"Open\","
            + "\"native_ad_call_to_action\":\"http://127.0.0.1:18765/page/cta\",\"native_ad_star\":\"4.5\"}]";

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startApp();
        // The tests write their ad settings into this preferences file before building the screen.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Minigame", 0);
    }

    @After
    public void tearDown() {
        // Switching filling off keeps a test that turned it on from leaking fills into the next
        // test.
        MobileAdsStandIn.setFilling(false);
    }

    /** Builds the screen and lets its ad loads answer. */
    private static CategoryActivity screen() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // idleFor(0) runs the already posted ad-load callbacks without moving the clock.
        idleFor(0);
        return activity;
    }

    @Test
    public void backWithNoFillShowsTheBackupPopupThatCountsDownThenCloses() {
        CategoryActivity activity = screen();

        activity.onBackPressed();
        idleFor(2);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        View close = popup.findViewById(R.id.backup_popup_close);
        View countdown = popup.findViewById(R.id.backup_popup_countdown);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        TextView seconds = popup.findViewById(R.id.backup_popup_seconds);
        // The starting number is read rather than hard-coded, so the later checks count down
        // relative to it.
        int shown = Integer.parseInt(seconds.getText().toString());

        idleFor(2);
        assertEquals(String.valueOf(shown - 2), seconds.getText().toString());
        idleFor(2);
        assertEquals(View.GONE, close.getVisibility());
        idleFor(1); // countdown_time defaults to "5"
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        // Reaching the end of the countdown only reveals the close button; the screen stays until
        // that button is clicked.
        assertFalse(activity.isFinishing());

        close.performClick();
        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backupPopupBannerClickLeavesAndOpensTheBannerCallback() {
        prefs.edit().putString("interstitial_ads_banner_callback", "http://127.0.0.1:18765/page/banner").commit();
        CategoryActivity activity = screen();

        activity.onBackPressed();
        idleFor(2);
        Dialog popup = ShadowDialog.getLatestDialog();
        // A banner click both closes the popup and finishes the activity, and it starts a VIEW
        // intent for the configured banner callback.
        popup.findViewById(R.id.backup_popup_banner).performClick();

        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals("http://127.0.0.1:18765/page/banner", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void filledBackInterstitialShowsAfterTheLoadingDialogThenLeaves() {
        prefs.edit().putBoolean("enable_ad_loading_dialog", true).commit();
        MobileAdsStandIn.setFilling(true);
        CategoryActivity activity = screen();

        activity.onBackPressed();
        // With the loading dialog enabled, back shows that dialog first. The screen stays open
        // until the filled interstitial has been shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(activity.isFinishing());

        idleFor(2);
        assertFalse(loading.isShowing());
        assertTrue(activity.isFinishing());
        // The shown interstitial is cleared afterwards, so it cannot be shown a second time.
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void loadingDialogStillUpAfterAFailedLoadGivesWayToTheBackups() {
        prefs.edit().putBoolean("enable_ad_loading_dialog", true).commit();
        CategoryActivity activity = screen(); // both interstitial loads have failed by now

        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(2);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.backup_popup_close));

        boolean[] ran = {false};
        // A later showFragmentInterstitial call, after the loads have failed, still runs its
        // continuation once the backup path has played out.
        AdManager.showFragmentInterstitial(activity, true, false, () -> ran[0] = true);
        idleFor(2);
        assertTrue(ran[0]);
    }

    @Test
    public void interstitialsThatFailToShowLetTheFlowGoOn() {
        CategoryActivity activity = screen();
        boolean[] ran = {false};
        AdManager.adCallback = () -> ran[0] = true;

        // Both callbacks are built with null and still let the flow continue when showing fails.
        // AdDismissCallback runs AdManager.adCallback, and FullScreenAdCallback leaves the screen
        // finishing.
        new AdDismissCallback(null).onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
        assertTrue(ran[0]);
        new FullScreenAdCallback(null).onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShownRewardedAdIsUsedUp() {
        CategoryActivity activity = screen();
        MobileAdsStandIn.setFilling(true);
        // Filling is turned on only after the screen's own loads, so just this rewarded load
        // fills.
        AdManager.loadRewardedAd(activity, "reward", true);
        idleFor(0);
        int[] rewards = {0};

        AdManager.showRewardedAd(activity, true, () -> rewards[0]++);
        idleFor(0);
        assertEquals(1, rewards[0]);
        // Showing the ad runs the reward action once and clears rewardedAd.
        assertNull(AdManager.rewardedAd);
    }

    @Test
    public void rewardedWithNoFillFallsBackToTheFragmentInterstitial() {
        CategoryActivity activity = screen();
        boolean[] rewarded = {false};

        AdManager.loadRewardedAd(activity, "reward", true);
        MobileAdsStandIn.setFilling(true); // only the fallback interstitial, loaded after the failure, fills
        idleFor(0);
        assertNull(AdManager.rewardedAd);

        AdManager.showRewardedAd(activity, true, () -> rewarded[0] = true);
        // One second in, the reward has not run yet. It runs by the next second, once the fallback
        // interstitial has been shown.
        idleFor(1);
        assertFalse(rewarded[0]);
        idleFor(1);
        assertTrue(rewarded[0]);
    }

    @Test
    public void badBackupNativeJsonLeavesTheSlotAlone() {
        prefs.edit().putString("native_ad_banner", NATIVE.replace("\"4.5\"", "\"four\"")).commit();
        CategoryActivity activity = screen();
        LinearLayout slot = new LinearLayout(activity);
        View shown = new View(activity);
        slot.addView(shown);

        // With no fill, the invalid backup JSON leaves the earlier child as the slot's only view.
        AdManager.loadNativeAdBanner(activity, "native", "", slot, false);
        idleFor(0);
        assertEquals(1, slot.getChildCount());
        assertSame(shown, slot.getChildAt(0));
    }

    @Test
    public void bannerWithNoFillShowsTheBackupNativeWhoseClickOpensTheCallbacks() {
        prefs.edit().putString("native_ad_banner", NATIVE)
                .putString("native_ad_banner_callback", "http://127.0.0.1:18765/page/native").commit();
        CategoryActivity activity = screen();

        // With no fill, banner_rl is hidden and the banner container holds the backup native view
        // built from the JSON in the preferences.
        assertEquals(View.GONE, activity.findViewById(R.id.banner_rl).getVisibility());
        LinearLayout banner = activity.findViewById(R.id.bannerAdContainer);
        assertEquals(1, banner.getChildCount());
        assertEquals("Backup headline", ((TextView) banner.findViewById(R.id.native_ad_headline)).getText().toString());

        banner.findViewById(R.id.native_action_button).performClick();
        // getNextStartedActivity gives the latest first: the host's onAdClicked tab, then the call to action
        assertEquals("http://127.0.0.1:18765/page/cta", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("http://127.0.0.1:18765/page/native", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
