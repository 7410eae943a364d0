/*
 * Handles full-screen events of the interstitial kept in AdManager.interstitialAd. On dismissal or
 * on a failed show, it cancels AdManager.interstitialDialog if that is still showing, lets the
 * host continue, and drops the stored ad.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public FullScreenAdCallback(AdManagerInterstitialAdLoadCallback adLoadCallbacks) {
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        if (AdManager.interstitialDialog.isShowing()) {
            AdManager.interstitialDialog.cancel();
        }
        AdManager.host.onAdDismissed();
        // Cleared after the host callback, so inside onAdDismissed the finished ad is still
        // referenced.
        AdManager.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Here the ad is cleared before the host is notified, which is the reverse of the order on
        // the dismissal path.
        AdManager.interstitialAd = null;
        if (AdManager.interstitialDialog.isShowing()) {
            AdManager.interstitialDialog.cancel();
        }
        // As after a dismissal, the host goes on with its flow.
        AdManager.host.onAdDismissed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
