/*
 * Shows a rating dialog just once and routes the user by star rating. Low ratings get a thank-you
 * toast. High ratings go either to the in-app Play review flow or to the store web page. The
 * "RATE" int in the "Minigame" preferences gates the dialog. The static rating field carries the
 * choice from the rating bar listener to the button listener, and reviewManager keeps the last
 * review client created.
 */
package app.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.errors.ServiceException;
import app.listeners.ReviewFlowListener;
import app.review.ReviewClient;
import app.review.ReviewRequest;
import app.review.ReviewService;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.google.android.play.core.review.ReviewInfo;
import com.norterix.shrotvideoindia.R;
import com.yandex.metrica.YandexMetrica;

public class RateDialog {
    public static ReviewInfo reviewInfo;
    public static ReviewClient reviewManager;

    /**
     * Opens this app's store listing, trying the market: scheme first and falling back to the web
     * URL when no activity handles it.
     */
    public static void openStore(Context context){

        final String packageName = context.getPackageName();

        try {

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

        } catch (ActivityNotFoundException exception) {

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));

        }
    }

    /**
     * Set by the rating bar listener and read by the button; being static, it keeps its value from
     * earlier dialogs.
     */
    public static int rating;
    public static void showRateDialog(Context context){
        // Shows the dialog only while "RATE" is unset (default 0); once a button press stores 1,
        // it never shows again.
        if(context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getInt("RATE",0) == 0){
            // custom dialog
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.pop_up_rate_dialog);

            TextView heading = (TextView) dialog.findViewById(R.id.heading);
            AppCompatTextView text = (AppCompatTextView) dialog.findViewById(R.id.text);
            final Button button = (Button) dialog.findViewById(R.id.yes);
            // The button stays disabled until the user changes the rating bar, so a click normally
            // follows a fresh rating.
            button.setEnabled(false);
            button.setText("RATE");

            final ImageView ratingImage = (ImageView) dialog.findViewById(R.id.ratingImage);

            RatingBar ratingbar = (RatingBar) dialog.findViewById(R.id.ratingBar);
            // This is set before the listener is attached, so the initial 4.5 stars fires no
            // change event and leaves the button disabled.
            ratingbar.setRating(4.5f);
            ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float stars, boolean fromUser) {
                    // Reports an analytics event on every rating change, not only the first one.
                    YandexMetrica.reportEvent("Rate Given");
                    button.setEnabled(true);
                    // Stars fall into buckets by upper bound. For example, 3.5 fails the <= 3 test
                    // and passes <= 4, which gives the four-star image and rating 4.
                    if(stars <= 1)
                    {
                        ratingImage.setImageResource(R.drawable.ic_star1);
                        rating=1;
                    }
                    else if(stars <= 2)
                    {
                        ratingImage.setImageResource(R.drawable.ic_star2);
                        rating=2;
                    }
                    else if(stars <= 3)
                    {
                        ratingImage.setImageResource(R.drawable.ic_star3);
                        rating=3;
                    }
                    else if(stars <= 4)
                    {
                        ratingImage.setImageResource(R.drawable.ic_star4);
                        rating=4;
                    }
                    else
                    {
                        ratingImage.setImageResource(R.drawable.ic_star5);
                        rating=4;
                    }
                }
            });

            // if button is clicked, close the custom dialog
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ratings below 4 only thank the user and close; 4 or more continue to one of
                    // the review paths.
                    if(rating<4){
                        Toast.makeText(context, "Thank you For your Support.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }else {
                        Context activity = context;
                        SharedPreferences.Editor settingsEditor = AppSettings.editor;
                        // The "enable_in_app_review" flag, default true, chooses the in-app review
                        // flow over the web store page.
                        if(Boolean.valueOf(activity.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getBoolean("enable_in_app_review",true))){
                            Context appContext = activity.getApplicationContext();
                            Context innerAppContext = appContext.getApplicationContext();
                            // Prefers the application context's own application context, falling
                            // back to the first one when that is null.
                            Context reviewContext = innerAppContext != null ? innerAppContext : appContext;
                            // Each high rating creates a new client and stores it in the static
                            // reviewManager, while the local service drives the request.
                            ReviewService service = (reviewManager = new ReviewClient(new ReviewService(reviewContext))).service;
                            Log.i("ReviewService", String.format("requestInAppReview (%s)", service.packageName));
                            // without a usable Play Store connection the review task fails right away
                            Task task;
                            if (service.connection == null) {
                                Log.e("ReviewService", "Play Store app is either not installed or not the official version");
                                ServiceException exception = new ServiceException(-1, 1);
                                task = new Task<>();
                                task.setException(exception);
                            } else {
                                TaskCompletionSource source = new TaskCompletionSource();
                                // The completion source goes both into the request and to execute,
                                // and its task is the one observed below.
                                service.connection.execute(new ReviewRequest(service, source, source), source);
                                task = source.task;
                            }
                            // Both branches leave a task here, so one listener is attached
                            // whichever path was taken.
                            task.addOnCompleteListener(new ReviewFlowListener(activity));

                        } else {
                            // With in-app review off, this opens the web store page directly
                            // rather than calling openStore, so the market: scheme is not tried.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ activity.getPackageName()));
                            activity.startActivity(intent);
                        }

                        // The dialog closes right after the review request starts, without waiting
                        // for the task to finish.
                        dialog.dismiss();
                    }
                    // Runs after both branches, so even a low rating marks the dialog as done and
                    // it will not show again.
                    SharedPreferences.Editor editor = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).edit();
                    editor.putInt("RATE", 1);
                    editor.apply();
                }
            });

            dialog.show();

        }

    }
}
