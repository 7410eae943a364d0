// Stand-in switch for the Google Mobile Ads stand-ins in this package (not part of the real SDK).
// By default every load fails with "No fill", like a network with no inventory. Only a test's own
// call to setFilling(true) makes loads deliver stand-in ads (a native one carries no assets).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public final class MobileAdsStandIn {
    private static boolean filling = false;

    private MobileAdsStandIn() {
    }

    public static void setFilling(boolean on) {
        filling = on;
    }

    public static boolean isFilling() {
        return filling;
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

    /** A stand-in full-screen ad's show: later on the main looper, it reports shown, then dismissed. */
    public static void answerShow(final FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    static NativeAd nativeAd() {
        return new NativeAd() {
            @Override
            public String getHeadline() {
                return null;
            }

            @Override
            public String getBody() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public NativeAd.Image getIcon() {
                return null;
            }

            @Override
            public String getStore() {
                return null;
            }

            @Override
            public Double getStarRating() {
                return null;
            }

            @Override
            public MediaContent getMediaContent() {
                return null;
            }
        };
    }
}
