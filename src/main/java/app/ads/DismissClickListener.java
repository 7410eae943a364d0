package app.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the dialog first, then runs AdManager.adCallback, which must be set before any click.
     */
    @Override
    public void onClick(View v) {
        // Touch the shared editor so AppSettings is initialized
        SharedPreferences.Editor editor = AppSettings.editor;

        // Dismiss dialog
        dialog.dismiss();

        // Run the callback
        AdManager.adCallback.run();
    }
}
