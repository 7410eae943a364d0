package app.listeners;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import app.ads.RateDialog;
import app.ads.RateFailureListener;
import app.ads.RateSavedListener;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;

/**
 * Completion of the review request. A failure (no Play Store, or a store that did not serve the
 * request) goes to RateFailureListener, which opens the store listing on the main thread. A
 * success keeps the ReviewInfo in RateDialog.reviewInfo and launches the review flow over the
 * activity (context); RateSavedListener runs when the flow completes.
 */
public class ReviewFlowListener implements OnCompleteListener {
    public final Context context;

    public ReviewFlowListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            RateDialog.reviewInfo = (ReviewInfo) task.getResult();
            RateDialog.reviewManager.launchReviewFlow((Activity) context, RateDialog.reviewInfo).addOnCompleteListener(new RateSavedListener(context));
        } else {
            task.addOnFailureListener(ContextCompat.getMainExecutor(context), new RateFailureListener(context));
        }
    }
}
