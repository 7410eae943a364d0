/*
 * Drives RateDialog from ExtrastartActivity, with its settings and its saved RATE flag kept in the
 * Minigame preferences. The star count chooses the dialog's image. Under four stars only a
 * thank-you toast appears, and with in-app review off the web store page opens. With no store
 * package installed, the flow falls back to the store listing. With a fake store binder installed,
 * the review request is answered, so ReviewClient starts the confirmation intent. Each rating
 * stores RATE as 1, and a later Rate press brings no new dialog.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.click;
import static com.norterix.shrotvideoindia.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.ImageView;
import android.widget.RatingBar;

import app.ads.RateDialog;
import app.review.ReviewRequest;
import app.review.ReviewService;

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

/** The rate dialog (stars, thank-you, in-app review with and without a Play Store, store page, shown once). */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private SharedPreferences prefs;
    private ExtrastartActivity start;

    @Before
    public void setUp() {
        TestSupport.startApp();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Minigame", 0);
        // setup() runs the screen through resume, so click can find its Rate button.
        start = Robolectric.buildActivity(ExtrastartActivity.class).setup().get();
    }

    /** Shows the dialog, moves the bar to stars, checks the star image shown, then presses RATE. */
    private void rate(float stars, int image) {
        RateDialog.showRateDialog(start);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // RATE stays disabled until a rating is set.
        assertFalse(dialog.findViewById(R.id.yes).isEnabled());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        ImageView shown = dialog.findViewById(R.id.ratingImage);
        // The image follows the stars: 2.5 gives ic_star3, 4 gives ic_star4 and 5 gives ic_star5.
        assertEquals(image, shadowOf(shown.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.yes).performClick();
        // Idling runs the work the click posted, so the dismissal and the saved flag can be
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, prefs.getInt("RATE", 0));
    }

    @Test
    public void fiveStarsFromTheStartScreenFallBackToTheStoreListingOnce() {
        // No store package is installed in this test, so ReviewService has no connection and the
        // review request fails.
        click(start, "Rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5f);
        dialog.findViewById(R.id.yes).performClick();
        // the review task's listener runs on the pool, then hands the store listing to the main thread
        assertTrue(idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null));

        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norterix.shrotvideoindia", store.getDataString());
        // RATE is 1 even though only the store listing was opened.
        assertEquals(1, prefs.getInt("RATE", 0));

        click(start, "Rate");
        // With RATE saved, a second press shows no new dialog, so the latest dialog is still the
        // first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void underFourStarsOnlyThanks() {
        rate(2.5f, R.drawable.ic_star3);
        assertEquals("Thank you For your Support.", ShadowToast.getTextOfLatestToast());
        // Fewer than four stars must start no screen at all.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void fourStarsWithInAppReviewOffOpenTheStorePage() {
        prefs.edit().putBoolean("enable_in_app_review", false).commit();
        rate(4f, R.drawable.ic_star4);
        assertEquals("https://play.google.com/store/apps/details?id=com.norterix.shrotvideoindia",
                shadowOf(start).getNextStartedActivity().getDataString());
        // The web store page must open with no thank-you toast.
        assertNull(ShadowToast.getLatestToast());
    }

    /** With a Play Store whose review service answers with a confirmation intent, RATE shows that intent. */
    @Test
    public void fiveStarsWithThePlayStoreLaunchTheReviewFlow() {
        PackageInfo store = new PackageInfo();
        store.packageName = ReviewService.STORE_PACKAGE;
        // Installing a package under the store's name makes isStoreInstalled true, so
        // ReviewService builds a connection.
        shadowOf(start.getPackageManager()).installPackage(store);
        Intent confirmation = new Intent("review.CONFIRM");
        Bundle answer = new Bundle();
        answer.putParcelable("confirmation_intent", PendingIntent.getActivity(start, 0, confirmation, PendingIntent.FLAG_IMMUTABLE));
        // is_review_no_op is false, so launchReviewFlow must start the confirmation intent rather
        // than skip it.
        answer.putBoolean("is_review_no_op", false);
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The fake service checks the interface token, then reads the request's string,
                // int and bundle in order, which leaves the callback binder next in the parcel.
                data.enforceInterface(ReviewRequest.SERVICE_DESCRIPTOR);
                data.readString();
                data.readInt();
                data.readBundle();
                Parcel callback = Parcel.obtain();
                callback.writeInterfaceToken(ReviewRequest.CALLBACK_DESCRIPTOR);
                // The 1 is the standard marker that a parcelable follows, and it is written before
                // the answer bundle.
                callback.writeInt(1);
                answer.writeToParcel(callback, 0);
                // Rewinding lets the callback read the parcel from its start.
                callback.setDataPosition(0);
                return data.readStrongBinder().transact(ReviewRequest.CALL, callback, null, IBinder.FLAG_ONEWAY);
            }
        };
        // Only an intent with the same action and package as ReviewService's bind intent resolves
        // to this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ReviewService.BIND_ACTION).setPackage(ReviewService.STORE_PACKAGE),
                new ComponentName(ReviewService.STORE_PACKAGE, "ReviewService"), service);

        rate(5f, R.drawable.ic_star5);
        // The confirmation is started from the task callbacks, so the test waits for it.
        assertTrue(idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null));
        // filterEquals compares action, data and component but not extras, which is enough to
        // identify the confirmation intent.
        assertTrue(confirmation.filterEquals(shadowOf(start).getNextStartedActivity()));
        assertEquals(1, prefs.getInt("RATE", 0));
    }
}
