package listeners;

import android.app.Dialog;
import android.view.View;

import com.norterix.shrotvideoindia.Activity.SplashActivity;

/**
 * The Close button of the splash's "no internet" dialog: dismisses it and closes the app.
 */
public class DialogButtonClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final Dialog dialog;

    public DialogButtonClickListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
