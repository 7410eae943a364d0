// Stand-in for com.google.android.gms.ads.AdView of Google Mobile Ads: a banner view whose load
// answers later on the main looper, "No fill" unless MobileAdsStandIn filling is on.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean filling = MobileAdsStandIn.isFilling();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the answer comes, so one set after loadAd hears it.
                if (adListener == null) return;
                if (filling) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(MobileAdsStandIn.noFill());
                }
            }
        });
    }
}
