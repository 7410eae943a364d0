/*
 * Click handler that closes its dialog, resumes the ad flow through AdManager.adCallback, then
 * opens the AppSettings URL in a Chrome Custom Tab using the application context kept in
 * AdManager.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor settingsEditor = AppSettings.editor;

        dialog.dismiss();
        AdManager.adCallback.run();
        Context context = AdManager.appContext;
        AppSettings.openChromeCustomTab(context, AppSettings.getInterstitialAdsBannerCallback(context));
    }

}
