/*
 * Forwards full-screen ad events to the splash screen. Dismissal calls onAdDismissed on the
 * activity held by the owning listener. A show failure is only logged, and a shown ad triggers
 * nothing, so only dismissal moves the splash on.
 */
package com.norterix.shrotvideoindia.Activity;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {
    private final SplashActivity.AppOpenLoadListener splashOwner;

    public SplashAdCallback(SplashActivity.AppOpenLoadListener splashOwner) {
        this.splashOwner = splashOwner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
       // Reads the listener's activity field when the ad closes, so that field must be non-null by
       // then.
       splashOwner.activity.onAdDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAGTAG", "onAdFailedToShowFullScreenContent: ................................................."+adError);

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
