/*
 * Click handler that dismisses the dialog, then reports to the AdManager host an ad dismissal
 * followed by a closed dialog, in that order.
 */
package app.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public class DismissDialogAndCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogAndCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = AppSettings.editor;
        dialog.dismiss();
        // No null check here, so AdManager.host must be set before this click.
        AdManager.host.onAdDismissed();
        AdManager.host.onDialogClosed();

    }
}
