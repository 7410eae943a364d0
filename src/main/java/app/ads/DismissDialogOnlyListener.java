/*
 * Click handler that dismisses its dialog and then reports only an ad dismissal to the AdManager
 * host.
 */
package app.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public class DismissDialogOnlyListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogOnlyListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = AppSettings.editor;
        dialog.dismiss();
        // Host must already be set, because it is used here without a null check.
        AdManager.host.onAdDismissed();

    }
}
