/*
 * Shows a screen whose two buttons both lead to CategoryActivity through the fragment
 * interstitial, while back presses go through the back interstitial. onCreate may open a Custom
 * Tab from the "Minigame" preferences. When two native ads are enabled, it also loads a native ad
 * into fl_adplaceholder, and it loads a banner with the suffix-3 id. onAdDismissed completes back
 * handling, and ad clicks and closed dialogs open callback URLs in Custom Tabs.
 */
package com.norterix.shrotvideoindia.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.ads.AdActionListener;
import app.ads.AdManager;
import app.ads.AppSettings;

import com.norterix.shrotvideoindia.R;
import com.yandex.metrica.YandexMetrica;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This is the plan picker. "free" or "premium" is sent as the "plan" extra to CategoryActivity
 * after the interstitial flow.
 */
public class HomeActivity extends AppCompatActivity implements AdActionListener {

    public void back(View view) {
        AdManager.showInterstitialAd(HomeActivity.this,AppSettings.isBackInterstitialEnabled(HomeActivity.this),AppSettings.isBackupInterstitialEnabled(HomeActivity.this));
    }

    @Override
    public void onAdDismissed() {
        // Uses the dispatcher's default back handling, because the overridden onBackPressed only
        // shows the back ad.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onAdClicked() {
        AppSettings.openChromeCustomTab(HomeActivity.this,AppSettings.getNativeAdBannerCallback(HomeActivity.this));
    }

    /**
     * Same as premium except for the plan string; the main and backup interstitial flags are read
     * fresh on each click.
     */
    public void free(View view) {
        AdManager.showFragmentInterstitial(this,AppSettings.isInterstitialEnabled(HomeActivity.this),AppSettings.isBackupInterstitialEnabled(HomeActivity.this), new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(HomeActivity.this,CategoryActivity.class);
                intent.putExtra("plan","free");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDialogClosed() {
        AppSettings.openChromeCustomTab(HomeActivity.this,AppSettings.getInterstitialAdsBannerCallback(this));

    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialAd(HomeActivity.this,AppSettings.isBackInterstitialEnabled(HomeActivity.this),AppSettings.isBackupInterstitialEnabled(HomeActivity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_2);

        YandexMetrica.reportEvent("HomeActivity  onCreate");


        // Opens the tab here only when the flag is set and isFirstPolicy is false. The single &
        // evaluates both sides, so isFirstPolicy is called even when the flag is off, and the flag
        // defaults to false when absent.
        if(getSharedPreferences("Minigame", MODE_PRIVATE).getBoolean("enable_custom_tab_url_homeactivity_2",false)&(!AppSettings.isFirstPolicy(HomeActivity.this))){
            AppSettings.openChromeCustomTab(HomeActivity.this,AppSettings.getCustomTabUrlHomeActivity2(HomeActivity.this));
            YandexMetrica.reportEvent("HomeActivity3 OpenCustomtab");
        }
        // The same flag gates this block, reached only when the one above did not open the tab,
        // so it opens once. In all, the tab opens unless isFirstTimeCustomTabEnabled and
        // isFirstPolicy are both true, matching ExtrastartActivity.
        else if(getSharedPreferences("Minigame", MODE_PRIVATE).getBoolean("enable_custom_tab_url_homeactivity_2",false)){
            // Reached with the flag set and isFirstPolicy true in the test above. Example: if
            // isFirstTimeCustomTabEnabled is false, this gives one tab open and one event.
            if(!AppSettings.isFirstTimeCustomTabEnabled(HomeActivity.this)){
                AppSettings.openChromeCustomTab(HomeActivity.this,AppSettings.getCustomTabUrlHomeActivity2(HomeActivity.this));
                YandexMetrica.reportEvent("HomeActivity3 OpenCustomtab");
            }else {
                if(!AppSettings.isFirstPolicy(HomeActivity.this)){
                    AppSettings.openChromeCustomTab(HomeActivity.this,AppSettings.getCustomTabUrlHomeActivity2(HomeActivity.this));
                    YandexMetrica.reportEvent("HomeActivity3 OpenCustomtab");
                }
            }
        }

        // Native loader choice, traced: with two-native off, the placeholder is hidden. With it
        // on, loadNativeAdForButton is used when enable_firsttime_native is false, or when that
        // flag is true and isFirstPolicy is true. loadNativeAdButtonFallback is used only when the
        // flag is true and isFirstPolicy is false. Every call uses native id 5 and the native
        // callback URL.
        if(AppSettings.isTwoNativeAdEnabled(HomeActivity.this)) {

            if(getSharedPreferences("Minigame", MODE_PRIVATE).getBoolean("enable_firsttime_native",false)){
                if(!AppSettings.isFirstPolicy(HomeActivity.this)){
                    AdManager.loadNativeAdButtonFallback(HomeActivity.this,AppSettings.getAdmobNativeId5(HomeActivity.this),AppSettings.getNativeAdBannerCallback(HomeActivity.this),findViewById(R.id.fl_adplaceholder),false);
                }else {
                    AdManager.loadNativeAdForButton(HomeActivity.this,AppSettings.getAdmobNativeId5(HomeActivity.this),AppSettings.getNativeAdBannerCallback(HomeActivity.this),findViewById(R.id.fl_adplaceholder),false);
                }
            }else {
                AdManager.loadNativeAdForButton(HomeActivity.this,AppSettings.getAdmobNativeId5(HomeActivity.this),AppSettings.getNativeAdBannerCallback(HomeActivity.this),findViewById(R.id.fl_adplaceholder),false);
            }
        }else {
            // GONE removes the placeholder from the layout, unlike the banner area below, which is
            // only made INVISIBLE and keeps its space.
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        }

        if(AppSettings.isBannerEnabled(HomeActivity.this)){
            SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
            // The suffix-3 banner id is read from "Minigame", with an empty string as default.
            AdManager.loadBannerAd(HomeActivity.this,prefs.getString("admob_banner_id3", ""), findViewById(R.id.bannerAdContainer), findViewById(R.id.banner_rl));
        }else {
            findViewById(R.id.mainlayout).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
        AppSettings.isInterstitialEnabled(HomeActivity.this);
        // This screen uses interstitial ids with suffix 4. They are reloaded on each resume so one
        // is ready after returning from CategoryActivity.
        AdManager.loadFragmentInterstitial(HomeActivity.this,prefs.getString("admob_interstitial_id4", ""),AppSettings.getInterstitialAdsBanner(HomeActivity.this));
        AdManager.loadInterstitialAd(HomeActivity.this,prefs.getString("admob_interstitial_back_id4", ""),AppSettings.getInterstitialAdsBanner(HomeActivity.this),AppSettings.isBackInterstitialEnabled(HomeActivity.this));
    }

    /**
     * Same ad flow as free, sending "premium" instead; the interstitial flags are read at click
     * time.
     */
    public void premium(View view) {
        AdManager.showFragmentInterstitial(this,AppSettings.isInterstitialEnabled(HomeActivity.this),AppSettings.isBackupInterstitialEnabled(HomeActivity.this), new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(HomeActivity.this,CategoryActivity.class);
                intent.putExtra("plan","premium");
                startActivity(intent);
            }
        });
    }

}
