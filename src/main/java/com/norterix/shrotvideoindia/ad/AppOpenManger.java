/*
 * The activity callbacks write currentActivity on start and resume and clear it on destroy, and
 * the process ON_START handler reads it to decide where to show the ad. The loaded ad and its load
 * time live in fields that only loadAd's callback fills, and isAdValid checks them. A static
 * isShowingAd flag, shared by all instances, gates showing. The object must be registered as
 * activity lifecycle callbacks and as a lifecycle observer for both halves to run.
 */
package com.norterix.shrotvideoindia.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ads.AppOpenAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.norterix.shrotvideoindia.Activity.SplashActivity;
import com.norterix.shrotvideoindia.BaseApplication;

import java.util.Date;

/**
 * Tracks the foreground activity and shows a loaded app open ad when the app reaches ON_START,
 * except over SplashActivity; without a valid ad it loads one for the next start.
 */
public class AppOpenManger implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public AppOpenAd appOpenAd = null;
    /**
     * Milliseconds since the epoch at the last successful load; it is zero until then.
     */
    public long loadTime = 0;
    public static boolean  isShowingAd = false;
    public Activity currentActivity;


    // An ad is valid for four hours after it was loaded
    public boolean isAdValid(){
        // 1000*60*60*4 is 14,400,000 ms. An ad loaded at time T passes while now minus T is below
        // that, so it passes at 3 h 59 m but not at exactly 4 h.
        return appOpenAd !=null && (new Date().getTime()-loadTime<(1000*60*60*4));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // Returning to the splash screen neither shows nor loads an ad.
        if (!(currentActivity instanceof  SplashActivity)) {
            if(!isShowingAd && isAdValid()){

                if (!(currentActivity instanceof SplashActivity)) {
                    AppOpenAdCallback fullScreenContentCallback=new AppOpenAdCallback(this);
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    appOpenAd.show(currentActivity);
                }
            } else {
                // Reached when an ad is already showing or no valid ad is held. The new ad is only
                // stored, not shown, so it appears on a later start.
                loadAd();
            }
        }
    }

    /**
     * Loads an app open ad for unit "admob_open_id1"; once loaded it is kept with its load time,
     * which isAdValid checks.
     */
    public void loadAd() {
        Context context = BaseApplication.getInstance();
        String unitId = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_open_id1", "");
        AppOpenAd.load(context, unitId, new AdRequest.Builder().build(), 1, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Replaces any earlier ad and restarts the four-hour window.
                loadTime = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The previous ad and loadTime stay as they were and no retry is scheduled; the
                // next ON_START without a valid ad tries again.
                Log.d("TAG", "onAdFailedToLoad: " + loadAdError);
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Runs for every destroyed activity, even one that isn't current, so currentActivity can
        // be null until the next start or resume records one.
        currentActivity=null;

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity=activity;

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity=activity;

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Only logs; stopping leaves currentActivity unchanged.
        Log.d("TAG", "onActivityStopped:..................................... ");

    }
}
