// Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads: the banner and native
// loader events this app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
