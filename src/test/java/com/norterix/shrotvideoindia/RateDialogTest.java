package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.RatingBar;

import app.ads.RateDialog;

import com.norterix.shrotvideoindia.Activity.ExtrastartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the rate dialog (stars, thank-you, in-app review that fails without a Play Store, store page, shown once). */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private SharedPreferences prefs;
    private ExtrastartActivity start;

    @Before
    public void setUp() {
        TestSupport.startApp();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Minigame", 0);
        start = Robolectric.buildActivity(ExtrastartActivity.class).setup().get();
    }

    /** Shows the dialog, moves the bar to stars, checks the star image shown, then presses RATE. */
    private void rate(float stars, int image) {
        RateDialog.showRateDialog(start);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.yes).isEnabled());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        ImageView shown = dialog.findViewById(R.id.ratingImage);
        assertEquals(image, shadowOf(shown.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, prefs.getInt("RATE", 0));
    }

    @Test
    public void fiveStarsFromTheStartScreenFallBackToTheStoreListingOnce() {
        click(start, "Rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5f);
        dialog.findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norterix.shrotvideoindia", store.getDataString());
        assertEquals(1, prefs.getInt("RATE", 0));

        click(start, "Rate");
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void underFourStarsOnlyThanks() {
        rate(2.5f, R.drawable.ic_star3);
        assertEquals("Thank you For your Support.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void fourStarsWithInAppReviewOffOpenTheStorePage() {
        prefs.edit().putBoolean("enable_in_app_review", false).commit();
        rate(4f, R.drawable.ic_star4);
        assertEquals("https://play.google.com/store/apps/details?id=com.norterix.shrotvideoindia",
                shadowOf(start).getNextStartedActivity().getDataString());
        assertNull(ShadowToast.getLatestToast());
    }
}
