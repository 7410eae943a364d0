// Stand-in for com.google.android.gms.ads.AdLoader of Google Mobile Ads: a native ad loader whose
// load answers later on the main looper, "No fill" unless MobileAdsStandIn filling is on.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Filling is read when loadAd is called, not when the answer runs; the request argument is
        // ignored.
        final boolean filling = MobileAdsStandIn.isFilling();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filling) {
                    if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(MobileAdsStandIn.nativeAd());
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(MobileAdsStandIn.noFill());
                }
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Context and ad unit ID are ignored here, unlike the real builder, which loads for that
         * unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
