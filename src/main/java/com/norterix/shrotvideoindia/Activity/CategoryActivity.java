/*
 * Shows a category screen whose buttons each open MainActivity with a "ref" extra naming the
 * category, along with the "plan" extra this screen received. Every navigation and every back
 * press goes through AdManager. The category handlers hand their navigation to
 * showFragmentInterstitial as a Runnable, and back handling calls showInterstitialAd. Ad unit ids
 * come from the "Minigame" SharedPreferences: the banner is loaded once in onCreate, and both
 * interstitials are loaded again on each onResume. The AdActionListener callbacks run default back
 * handling when an ad is dismissed, and open Custom Tabs for ad clicks and closed dialogs.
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

public class CategoryActivity extends AppCompatActivity implements AdActionListener {

    /**
     * Set in onCreate from the incoming "plan" extra, so it is null when the caller sent none, and
     * passed on unchanged to MainActivity by each category handler.
     */
    public String plan;
    /**
     * Follows the same pattern as modern and popular, with only the "ref" value differing;
     * starting MainActivity is left to the Runnable given to showFragmentInterstitial.
     */
    public void aesthetic(View view) {

        AdManager.showFragmentInterstitial(this, AppSettings.isInterstitialEnabled(CategoryActivity.this),AppSettings.isBackupInterstitialEnabled(CategoryActivity.this), new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
                intent.putExtra("ref","aesthetic");
                intent.putExtra("plan",plan);
                startActivity(intent);
            }
        });

    }

    /**
     * Serves the on-screen back button and does the same as onBackPressed, so both paths show the
     * back interstitial instead of leaving directly.
     */
    public void back(View view) {
        AdManager.showInterstitialAd(CategoryActivity.this,AppSettings.isBackInterstitialEnabled(CategoryActivity.this),AppSettings.isBackupInterstitialEnabled(CategoryActivity.this));
    }

    @Override
    public void onAdDismissed() {
        // Goes through the dispatcher rather than onBackPressed(), which this class overrides to
        // show the back ad again, so the default back handling runs.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onAdClicked() {
        AppSettings.openChromeCustomTab(CategoryActivity.this,AppSettings.getNativeAdBannerCallback(CategoryActivity.this));
    }

    @Override
    public void onDialogClosed() {
        AppSettings.openChromeCustomTab(CategoryActivity.this,AppSettings.getInterstitialAdsBannerCallback(this));

    }

    public void modern(View view) {

        AdManager.showFragmentInterstitial(this, AppSettings.isInterstitialEnabled(CategoryActivity.this),AppSettings.isBackupInterstitialEnabled(CategoryActivity.this), new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
                intent.putExtra("ref","modern");
                intent.putExtra("plan",plan);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialAd(CategoryActivity.this,AppSettings.isBackInterstitialEnabled(CategoryActivity.this),AppSettings.isBackupInterstitialEnabled(CategoryActivity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate);

        YandexMetrica.reportEvent("CategoryActivity  onCreate");
        Intent intent = getIntent();
        plan = intent.getStringExtra("plan");

        if(AppSettings.isBannerEnabled(CategoryActivity.this)){
            SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
            AdManager.loadBannerAd(CategoryActivity.this,prefs.getString("admob_banner_id1", ""), findViewById(R.id.bannerAdContainer), findViewById(R.id.banner_rl));
        }else {
            // INVISIBLE hides the banner area but keeps its space in the layout.
            findViewById(R.id.mainlayout).setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
        AppSettings.isInterstitialEnabled(CategoryActivity.this);
        // Uses the suffix-2 ids for this screen, with an empty string when a key is absent;
        // loading on every resume requests ads again after returning from MainActivity.
        AdManager.loadFragmentInterstitial(CategoryActivity.this,prefs.getString("admob_interstitial_id2", ""),AppSettings.getInterstitialAdsBanner(CategoryActivity.this));
        AdManager.loadInterstitialAd(CategoryActivity.this,prefs.getString("admob_interstitial_back_id2", ""),AppSettings.getInterstitialAdsBanner(CategoryActivity.this),AppSettings.isBackInterstitialEnabled(CategoryActivity.this));

    }

    public void popular(View view) {

        AdManager.showFragmentInterstitial(this, AppSettings.isInterstitialEnabled(CategoryActivity.this),AppSettings.isBackupInterstitialEnabled(CategoryActivity.this), new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
                intent.putExtra("ref","popular");
                intent.putExtra("plan",plan);
                startActivity(intent);
            }
        });


    }

}
