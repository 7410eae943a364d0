// Stand-in switch for the Google Mobile Ads stand-ins in this package (not part of the real SDK).
// By default every load fails with "No fill", like a network with no inventory. Only a test's own
// call to setFilling(true) makes loads deliver stand-in ads; setNativeAdFields gives the fields
// the stand-in native ad carries.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public final class MobileAdsStandIn {
    private static boolean filling = false;
    private static String headline, body, callToAction, store;
    private static Drawable icon;
    private static Double starRating;

    private MobileAdsStandIn() {
    }

    public static void setFilling(boolean on) {
        filling = on;
    }

    public static boolean isFilling() {
        return filling;
    }

    public static void setNativeAdFields(String headline, String body, String callToAction,
                                         Drawable icon, String store, Double starRating) {
        MobileAdsStandIn.headline = headline;
        MobileAdsStandIn.body = body;
        MobileAdsStandIn.callToAction = callToAction;
        MobileAdsStandIn.icon = icon;
        MobileAdsStandIn.store = store;
        MobileAdsStandIn.starRating = starRating;
    }

    /** The answer every load gives while filling is off. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill", "com.google.android.gms.ads");
    }

    /** Answers a full-screen ad's load later on the main looper: the ad while filling is on, else "No fill". */
    public static <AdT> void answerLoad(final AdLoadCallback<AdT> loadCallback, final AdT ad) {
        final boolean fill = filling;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loadCallback.onAdLoaded(ad);
                } else {
                    loadCallback.onAdFailedToLoad(noFill());
                }
            }
        });
    }

    static NativeAd nativeAd() {
        final Drawable iconDrawable = icon;
        final NativeAd.Image image = iconDrawable == null ? null : new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return iconDrawable;
            }
        };
        final String headline = MobileAdsStandIn.headline, body = MobileAdsStandIn.body,
                callToAction = MobileAdsStandIn.callToAction, store = MobileAdsStandIn.store;
        final Double starRating = MobileAdsStandIn.starRating;
        return new NativeAd() {
            @Override
            public String getHeadline() {
                return headline;
            }

            @Override
            public String getBody() {
                return body;
            }

            @Override
            public String getCallToAction() {
                return callToAction;
            }

            @Override
            public NativeAd.Image getIcon() {
                return image;
            }

            @Override
            public String getStore() {
                return store;
            }

            @Override
            public Double getStarRating() {
                return starRating;
            }

            @Override
            public MediaContent getMediaContent() {
                return null;
            }
        };
    }
}
