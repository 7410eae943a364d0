package app.review;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;

import com.google.android.play.core.review.ReviewInfo;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

/**
 * RateDialog's review manager: the review service it asks, and the flow it launches.
 */
public class ReviewClient {
    public final ReviewService service;

    public ReviewClient(ReviewService service) {
        this.service = service;
    }

    /**
     * Shows the review's confirmation intent over the activity (none for a no-op review); the task
     * completes once it is shown.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        TaskCompletionSource source = new TaskCompletionSource();
        // ReviewInfo's Parcelable form is the PendingIntent and the no-op flag, as toReviewInfo wrote them.
        Parcel parcel = Parcel.obtain();
        try {
            reviewInfo.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            PendingIntent confirmation = parcel.readParcelable(PendingIntent.class.getClassLoader());
            if (parcel.readInt() == 0) {
                activity.startIntentSender(confirmation.getIntentSender(), null, 0, 0, 0);
            }
            source.setResult(null);
        } catch (IntentSender.SendIntentException e) {
            source.setException(e);
        } finally {
            parcel.recycle();
        }
        return source.task;
    }
}
