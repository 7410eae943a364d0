/*
 * Handles the full-screen events of the splash interstitial and updates the shared AdManager
 * state. If the ad fails to show, it drops the ad, cancels the splash dialog when it is showing
 * and calls AdManager.showSplashInterstitial again, passing the flag captured in its
 * InterstitialLoadCallback and the saved backup-interstitial setting, which defaults to true. On
 * dismissal it closes the dialog and notifies AdManager.host.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAdCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback loadCallback;

    public InterstitialAdCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.splashInterstitial = null;
        if (AdManager.splashDialog.isShowing()) {
            AdManager.splashDialog.cancel();
        }
        Context appContext = loadCallback.appContext;
        AdManager.showSplashInterstitial(appContext,
                loadCallback.adsEnabled,
                AppSettings.isBackupInterstitialEnabled(appContext));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The dialog is cancelled before the host hears onAdDismissed, and the ad reference is
        // cleared afterwards.
        if (AdManager.splashDialog.isShowing()) {
            AdManager.splashDialog.cancel();
        }
        AdManager.host.onAdDismissed();
        AdManager.splashInterstitial = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
