/*
 * Shows a two-column grid of wallpapers fetched with Retrofit from the stored base_url, with ad
 * placeholders mixed in, and opens a detail screen for a tapped item through an interstitial.
 * onCreate reads the intent extras, sets up the banner and starts the request. The response
 * callback builds the item list and passes it to showList, which picks the adapter and the click
 * destination by plan. onResume reloads both interstitials. Back presses and the back view show
 * the back interstitial, and the screen is left only in onAdDismissed.
 */
package com.norterix.shrotvideoindia.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdActionListener;
import app.ads.AdManager;
import app.ads.AppSettings;
import app.api.ApiService;
import app.wallpaper.adapter.NativeAdWallpaperAdapter;
import app.wallpaper.adapter.WallpaperAdapter;

import com.norterix.shrotvideoindia.ApiModel.Example;
import com.norterix.shrotvideoindia.ApiModel.Item;
import com.norterix.shrotvideoindia.AppModel.WallpaperList;
import com.norterix.shrotvideoindia.R;
import com.yandex.metrica.YandexMetrica;

import interfaces.ItemClickListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wallpaper list opened by CategoryActivity with "ref" and "plan". Plan "premium" lists live
 * wallpapers, anything else still wallpapers.
 */
public class MainActivity extends AppCompatActivity implements AdActionListener {

    /**
     * A plan of "premium" picks the live-wallpaper adapter and destination. A null plan or any
     * other value falls through to still wallpapers.
     */
    public String ref, plan;
    public RecyclerView recyclerView;

    /**
     * Does the same as onBackPressed: it shows the back interstitial, and the screen is actually
     * left later, in onAdDismissed.
     */
    public void back(View view) {
        AdManager.showInterstitialAd(MainActivity.this,AppSettings.isBackInterstitialEnabled(MainActivity.this),AppSettings.isBackupInterstitialEnabled(MainActivity.this));
    }

    @Override
    public void onAdDismissed() {
        // Going through the dispatcher runs the default back handling instead of this class's
        // onBackPressed override, which would show the interstitial again.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onAdClicked() {
        // Opens the native-ad banner callback in a Chrome custom tab. onDialogClosed does the same
        // with the interstitial callback.
        AppSettings.openChromeCustomTab(MainActivity.this,AppSettings.getNativeAdBannerCallback(MainActivity.this));
    }

    @Override
    public void onDialogClosed() {
        AppSettings.openChromeCustomTab(MainActivity.this,AppSettings.getInterstitialAdsBannerCallback(this));
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialAd(MainActivity.this,AppSettings.isBackInterstitialEnabled(MainActivity.this),AppSettings.isBackupInterstitialEnabled(MainActivity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);

        YandexMetrica.reportEvent("MainActivity  onCreate");
        ref = getIntent().getStringExtra("ref");
        plan = getIntent().getStringExtra("plan");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // This file holds the ad unit ids and base_url. A missing entry is read as an empty
        // string.
        SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
        if(AppSettings.isBannerEnabled(MainActivity.this)){
            AdManager.loadBannerAd(MainActivity.this,prefs.getString("admob_banner_id4", ""), findViewById(R.id.bannerAdContainer), findViewById(R.id.banner_rl));
        }else {
            // With banners off, mainlayout is hidden with INVISIBLE, which keeps its space in the
            // layout.
            findViewById(R.id.mainlayout).setVisibility(View.INVISIBLE);
        }

        // Retrofit wants the stored base_url to end with "/".
        Retrofit retrofit = new Retrofit.Builder().baseUrl(prefs.getString("base_url", ""))
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(ContextCompat.getMainExecutor(this)).build();
        // Because the callback executor is the main executor, onResponse and onFailure run on the
        // main thread and can touch recyclerView directly.
        retrofit.create(ApiService.class).getLiveImages().enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                ArrayList<Object> items = new ArrayList<>();
                // A null body or item list leaves items empty, and it still goes to showList, so
                // an empty grid is shown.
                if (response.body() != null && response.body().getItems() != null) {
                    // With two native ads on, a placeholder is added whenever the list size is a
                    // multiple of 5. The first four items end up at 1 to 4 with a placeholder at
                    // 0. The size then reaches 5, so the next placeholder takes 5 and the fifth
                    // item moves to 6.
                    for (Item item : response.body().getItems()) {
                        // The adapters show an ad at 0, 5, 10 ...; a placeholder sits there so no wallpaper is hidden.
                        if (AppSettings.isTwoNativeAdEnabled(MainActivity.this) && items.size() % 5 == 0) {
                            items.add(new Object());
                        }
                        // Image and video URLs are both kept for every item, because the plan
                        // later decides which pair the detail screen gets.
                        items.add(new WallpaperList(item.getImageVariations().getPreviewSmall().getUrl(), item.getImageVariations().getAdapted().getUrl(),
                                item.getVideoVariations().getPreviewSmall().getUrl(), item.getVideoVariations().getAdapted().getUrl()));
                    }
                }
                showList(items);
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // On failure no adapter is set, so the grid stays empty.
                Toast.makeText(MainActivity.this, "Unable to load wallpapers", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showList(ArrayList<Object> items) {
        ItemClickListener listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ArrayList<Object> list) {
                // position indexes the list the adapter hands over. Only a WallpaperList entry can
                // be cast here.
                WallpaperList wallpaper = (WallpaperList) list.get(position);
                // The detail screen is started from this Runnable rather than directly, so
                // AdManager controls when it runs. plan is read when the Runnable runs.
                AdManager.showFragmentInterstitial(MainActivity.this, AppSettings.isInterstitialEnabled(MainActivity.this),AppSettings.isBackupInterstitialEnabled(MainActivity.this), new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;
                        // Premium sends the video thumb, the video original, the image thumb and
                        // the plan to LiveWallpaperActivity. Otherwise only the image thumb and
                        // original go to WallpaperActivity.
                        if ("premium".equals(plan)) {
                            intent = new Intent(MainActivity.this, LiveWallpaperActivity.class);
                            intent.putExtra("url", wallpaper.getVideo_thumb());
                            intent.putExtra("o_url", wallpaper.getVideo_orignal());
                            intent.putExtra("i_url", wallpaper.getImage_thumb());
                            intent.putExtra("plan", plan);
                        } else {
                            intent = new Intent(MainActivity.this, WallpaperActivity.class);
                            intent.putExtra("url", wallpaper.getImage_thumb());
                            intent.putExtra("o_url", wallpaper.getImage_orignal());
                        }
                        startActivity(intent);
                    }
                });
            }
        };
        // The adapter is chosen by the same plan test as the destination, and both adapters share
        // one listener.
        if ("premium".equals(plan)) {
            NativeAdWallpaperAdapter adapter = new NativeAdWallpaperAdapter(this, items);
            adapter.listener = listener;
            recyclerView.setAdapter(adapter);
        } else {
            WallpaperAdapter adapter = new WallpaperAdapter(this, items);
            adapter.listener = listener;
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("Minigame", MODE_PRIVATE);
        // Both interstitials are loaded here rather than in onCreate, so they are loaded again
        // each time the screen returns, for example after a detail screen closes.
        AdManager.loadFragmentInterstitial(MainActivity.this,prefs.getString("admob_interstitial_id6", ""),AppSettings.getInterstitialAdsBanner(MainActivity.this));
        AdManager.loadInterstitialAd(MainActivity.this,prefs.getString("admob_interstitial_back_id6", ""),AppSettings.getInterstitialAdsBanner(MainActivity.this),AppSettings.isBackInterstitialEnabled(MainActivity.this));
    }

}
