/*
 * Click handler that closes its dialog and then tells the AdManager host the ad was dismissed.
 */
package app.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public class DismissDialogAdListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogAdListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = AppSettings.editor;
        dialog.dismiss();
        // The host is called without a null check, so it must be set before this click.
        AdManager.host.onAdDismissed();

    }
}
