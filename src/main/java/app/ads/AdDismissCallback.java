package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class AdDismissCallback extends FullScreenContentCallback {
    public AdDismissCallback(AdManagerInterstitialAdLoadCallback callback) {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    @Override
    public void onAdShowedFullScreenContent() {}

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only dismissal runs the shared AdManager callback. Show failures and showing are
        // ignored.
        AdManager.adCallback.run();
    }
}
