/*
 * Runs a start screen that calls AppSettings.saveFirstTime(true) on creation and may open a Custom
 * Tab URL from the "Minigame" preferences. Its buttons continue to HomeActivity, share a store
 * link, open the privacy policy or show a rate dialog. Continuing and going back both go through
 * AdManager interstitials: the next screen is started from a Runnable, and back handling is
 * completed in onAdDismissed. The banner uses the suffix-2 id and is loaded once in onCreate,
 * while the suffix-3 interstitials are loaded on each onResume.
 */
package com.norterix.shrotvideoindia.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.ads.AdActionListener;
import app.ads.AdManager;
import app.ads.AppSettings;
import app.ads.RateDialog;

import com.norterix.shrotvideoindia.R;
import com.yandex.metrica.YandexMetrica;

import androidx.appcompat.app.AppCompatActivity;

public class ExtrastartActivity extends AppCompatActivity implements AdActionListener {

    public void back(View view) {
        AdManager.showInterstitialAd(ExtrastartActivity.this,AppSettings.isBackInterstitialEnabled(ExtrastartActivity.this),AppSettings.isBackupInterstitialEnabled(ExtrastartActivity.this));
    }

    @Override
    public void onAdDismissed() {
        // Uses the dispatcher's default back handling, since the overridden onBackPressed only
        // shows the back ad.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onAdClicked() {
        AppSettings.openChromeCustomTab(ExtrastartActivity.this,AppSettings.getNativeAdBannerCallback(ExtrastartActivity.this));
    }

    @Override
    public void onDialogClosed() {
        AppSettings.openChromeCustomTab(ExtrastartActivity.this,AppSettings.getInterstitialAdsBannerCallback(ExtrastartActivity.this));

    }

    public void liveWall(View view) {
        // HomeActivity is started only through the Runnable passed to showFragmentInterstitial;
        // the main and backup interstitial flags are read at the moment of the click.
        AdManager.showFragmentInterstitial(this,AppSettings.isInterstitialEnabled(ExtrastartActivity.this),AppSettings.isBackupInterstitialEnabled(ExtrastartActivity.this), new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ExtrastartActivity.this, HomeActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialAd(ExtrastartActivity.this,AppSettings.isBackInterstitialEnabled(ExtrastartActivity.this),AppSettings.isBackupInterstitialEnabled(ExtrastartActivity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_2);

        YandexMetrica.reportEvent("ExtrastartActivity oncreate");
        AppSettings.saveFirstTime(true);

       // Worked cases with the flag true: if isFirstTimeCustomTabEnabled is false, the tab opens;
       // if it is true and isFirstPolicy is false, the tab also opens; if both are true, nothing
       // opens. When the flag is false or absent (default false), no tab opens.
       if(getSharedPreferences("Minigame", MODE_PRIVATE).getBoolean("enable_custom_tab_url_extrastartactivity_1",false)){
            if(!AppSettings.isFirstTimeCustomTabEnabled(ExtrastartActivity.this)){
                // Both branches open the same URL and report the same event; the URL defaults to
                // an empty string when the key was never saved.
                AppSettings.openChromeCustomTab(ExtrastartActivity.this,getSharedPreferences("Minigame", MODE_PRIVATE).getString("custom_tab_url_extrastartactivity_1",""));
                YandexMetrica.reportEvent("ExtraStartActivity2 OpenCustomtab");
            }else {
                if(!AppSettings.isFirstPolicy(ExtrastartActivity.this)){
                    AppSettings.openChromeCustomTab(ExtrastartActivity.this,getSharedPreferences("Minigame", MODE_PRIVATE).getString("custom_tab_url_extrastartactivity_1",""));
                    YandexMetrica.reportEvent("ExtraStartActivity2 OpenCustomtab");
                }
            }
        }

        if(AppSettings.isBannerEnabled(ExtrastartActivity.this)){
            SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
            AdManager.loadBannerAd(ExtrastartActivity.this,prefs.getString("admob_banner_id2", ""), findViewById(R.id.bannerAdContainer), findViewById(R.id.banner_rl));
        }else {
            // INVISIBLE keeps the banner area's space in the layout while banners are off.
            findViewById(R.id.mainlayout).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
        AppSettings.isInterstitialEnabled(ExtrastartActivity.this);
        // Interstitial ids with suffix 3 are loaded again on each resume, including after
        // returning from HomeActivity.
        AdManager.loadFragmentInterstitial(this,prefs.getString("admob_interstitial_id3", ""),AppSettings.getInterstitialAdsBanner(ExtrastartActivity.this));
        AdManager.loadInterstitialAd(ExtrastartActivity.this,prefs.getString("admob_interstitial_back_id3", ""),AppSettings.getInterstitialAdsBanner(ExtrastartActivity.this),AppSettings.isBackInterstitialEnabled(ExtrastartActivity.this));
    }

    public void share(View view) {
        try {
            // Builds a plain-text send intent with the app name as subject and a store link in the
            // body, then lets the user pick the target app through a chooser; any exception is
            // caught and ignored.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage= "\nLet me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.norterix.shrotvideoindia" + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch(Exception e) {
        }
    }

    public void privacy(View view) {
        SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
        // The "privacy_policy_url" value defaults to an empty string when the key was never saved.
        AppSettings.openChromeCustomTab(ExtrastartActivity.this,prefs.getString("privacy_policy_url", ""));
    }

    public void rate(View view) {
        RateDialog.showRateDialog(ExtrastartActivity.this);

    }

}
