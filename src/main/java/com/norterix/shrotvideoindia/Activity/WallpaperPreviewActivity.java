/*
 * A second screen opened from WallpaperActivity with the same two extras. It layers two Glide
 * loads into separate views and preloads its own interstitials in onResume with different
 * preference keys. Its back handling also shows the back interstitial first and then navigates
 * through the dispatcher.
 */
package com.norterix.shrotvideoindia.Activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdActionListener;
import app.ads.AdManager;
import app.ads.AppSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norterix.shrotvideoindia.R;
import com.yandex.metrica.YandexMetrica;

import jp.wasabeef.glide.transformations.BlurTransformation;

import targets.WallpaperSetTarget;

/**
 * Shows a blurred "url" image behind the full o_url image. Set applies o_url through
 * WallpaperSetTarget, and back navigation matches WallpaperActivity.
 */
public class WallpaperPreviewActivity extends AppCompatActivity implements AdActionListener {

    /**
     * previewImageView holds the blurred background and fullImageView the sharp image.
     */
    ImageView previewImageView, fullImageView;

    WallpaperManager wallpaperManager;
    String url, originalUrl;

    public void back(View view) {
        AdManager.showInterstitialAd(this, AppSettings.isBackInterstitialEnabled(this), AppSettings.isBackupInterstitialEnabled(this));

    }

    @Override
    public void onAdDismissed() {
        // Uses the dispatcher rather than this class's onBackPressed, which would show the
        // interstitial again.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onAdClicked() {

        AppSettings.openChromeCustomTab(this, AppSettings.getNativeAdBannerCallback(this));

    }

    @Override
    public void onDialogClosed() {
        AppSettings.openChromeCustomTab(this, AppSettings.getInterstitialAdsBannerCallback(this));
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialAd(this, AppSettings.isBackInterstitialEnabled(this), AppSettings.isBackupInterstitialEnabled(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);
        YandexMetrica.reportEvent("WallpaperPreviewActivity  onCreate");

        previewImageView = findViewById(R.id.home_image);
        fullImageView = findViewById(R.id.full_image);
        url = getIntent().getStringExtra("url");
        originalUrl = getIntent().getStringExtra("o_url");
        Glide.with(this).load(url)
                .transform(new BlurTransformation(5, 3))
                .into(previewImageView);
        Glide.with(this).load(originalUrl).into(fullImageView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // These keys differ from WallpaperActivity's, so each screen loads its own ad units; a
        // missing id comes back as an empty string.
        String interstitial_admob_main_id=getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_interstitial_id11","");
        AppSettings.isInterstitialEnabled(this);
        AdManager.loadFragmentInterstitial(this, interstitial_admob_main_id, AppSettings.getInterstitialAdsBanner(this));
        String backupInterstitialId=getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_interstitial_back_id8","");
        AdManager.loadInterstitialAd(this, backupInterstitialId, AppSettings.getInterstitialAdsBanner(this), AppSettings.isBackInterstitialEnabled(this));

    }

    public void set(View view) {
        Toast.makeText(this, "Wallpaper Applying...", Toast.LENGTH_LONG).show();
        RequestBuilder<Bitmap>  request = Glide.with(this)
                .asBitmap()
                .load(originalUrl);
        // Loads originalUrl as a Bitmap and hands it to WallpaperSetTarget, as WallpaperActivity's
        // set does.
        request.into(new WallpaperSetTarget(this));
    }
}
