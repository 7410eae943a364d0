/*
 * Receives the result of a splash interstitial request. A loaded ad is stored in
 * AdManager.splashInterstitial and gets a full-screen callback built from this object. A failure
 * clears that field and cancels AdManager.splashDialog if it is showing. The context and
 * adsEnabled flag are kept as public fields on this instance, which is handed to that callback.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final Context appContext;
    public final Boolean adsEnabled;

    public InterstitialLoadCallback(Context appContext, Boolean adsEnabled) {
        this.appContext = appContext;
        this.adsEnabled = adsEnabled;

    }

    /** Called when an interstitial ad request fails. */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("ADS_LOGS", "The ad was failed." + loadAdError.toString());
        // A failed load leaves nothing to show, so the field is nulled and a showing splash dialog
        // is cancelled rather than left open.
        AdManager.splashInterstitial = null;
        if (AdManager.splashDialog.isShowing()) {
            AdManager.splashDialog.cancel();
        }
    }

    /** Called when an ad request loads an interstitial ad. */
    @Override
    public void  onAdLoaded(AdManagerInterstitialAd interstitialAd) {
        AdManager.splashInterstitial = interstitialAd;
        // The new callback receives this object, so it can reach appContext and adsEnabled; it is
        // attached as soon as the ad is stored.
        AdManager.splashInterstitial.setFullScreenContentCallback(new InterstitialAdCallback(this));
    }


}
