/*
 * Tracks the full-screen lifecycle of an app-open ad owned by one AppOpenManger. When the ad is
 * shown, it reports an analytics event and raises the static isShowingAd flag, which is shared by
 * every manager. When the ad is dismissed, that flag is lowered again.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.norterix.shrotvideoindia.ad.AppOpenManger;
import com.yandex.metrica.YandexMetrica;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManger manager ;

    public AppOpenAdCallback(AppOpenManger appOpenManger) {
        manager = appOpenManger;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Releases the closed ad, clears the showing flag and loads the next ad.
        manager.appOpenAd = null;
        AppOpenManger.isShowingAd = false;
        manager.loadAd();
    }

    /**
     * A failed show changes nothing here: isShowingAd, the held ad and the loading state stay as
     * they were.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        YandexMetrica.reportEvent("ADMOB", "Open Ad Shown");
        AppOpenManger.isShowingAd = true;
    }
};
