// Stand-in for com.google.android.gms.ads.admanager.AdManagerInterstitialAd of Google Mobile Ads:
// a load answers later on the main looper, "No fill" unless MobileAdsStandIn filling is on; a
// stand-in ad's show reports shown, then dismissed.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAdsStandIn;

public class AdManagerInterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private AdManagerInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest adManagerAdRequest,
                            final AdManagerInterstitialAdLoadCallback loadCallback) {
        MobileAdsStandIn.answerLoad(loadCallback, new AdManagerInterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        MobileAdsStandIn.answerShow(fullScreenContentCallback);
    }
}
