/*
 * Ad event callback that resumes the app's flow through the static AdManager.adCallback, so
 * AdManager must set that Runnable before an ad with this callback is shown.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class AdDismissCallback extends FullScreenContentCallback {
    public AdDismissCallback(AdManagerInterstitialAdLoadCallback callback) {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show continues the flow the same way a dismissal does.
        AdManager.adCallback.run();
    }

    @Override
    public void onAdShowedFullScreenContent() {}

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal and a failed show run the shared AdManager callback; showing is ignored.
        AdManager.adCallback.run();
    }
}
