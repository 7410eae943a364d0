/*
 * Loads and shows Google Mobile Ads banner, native, interstitial and rewarded ads. When a load
 * fails or no ad is ready, it substitutes backup content: either a native-style card built from a
 * JSON string in AppSettings or a full-screen image popup whose close button appears after a
 * countdown. All state is held in static fields. Load methods build a Lottie loading dialog and
 * store the loaded ad and a backup image URL, and the matching show method reads them later, so a
 * show call relies on its load call having run first. Show methods put up the dialog, wait 2000 ms
 * on a Handler, then show the stored ad or fall back to the popup, host.onAdDismissed or a
 * Runnable.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.norterix.shrotvideoindia.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so each screen shares one set of dialogs, loaders and loaded ads, and a
 * later load call replaces whatever an earlier one left.
 */
public class AdManager {
    /**
     * Set only by loadInterstitialAd. showInterstitialAd uses it to show the ad and the popup and
     * for its isFinishing check, while host comes from the context passed to the show call.
     */
    public static Context activityContext;
    /**
     * Holds whatever context was passed most recently to several load and show methods. The Lottie
     * colour callbacks read it when a frame is drawn rather than when they are added, so they
     * resolve the colour against the latest value.
     */
    public static Context appContext;
    /**
     * interstitialDialog is built by loadInterstitialAd. splashDialog is rebuilt by
     * loadFragmentInterstitial and loadRewardedAd and is shared by the splash, fragment and
     * rewarded show paths.
     */
    public static Dialog interstitialDialog, splashDialog;
    /**
     * Each loader is the content view of the dialog with the matching prefix, and each is replaced
     * whenever that dialog is rebuilt.
     */
    public static LottieAnimationView interstitialLoader, splashLoader;

    /**
     * The context cast to AdActionListener. It is told onAdDismissed when an interstitial show
     * call has nothing to display and the backup popup is switched off.
     */
    public static AdActionListener host;

    /**
     * In each of these three fields, null means no ad is ready. The show methods test for null
     * twice: once when choosing a branch and again inside the delayed Runnable.
     */
    public static AdManagerInterstitialAd splashInterstitial = null;
    /**
     * Set by the load callback in loadInterstitialAd, and set back to null there when a load
     * fails.
     */
    public static AdManagerInterstitialAd interstitialAd = null;
    /**
     * Filled by loadFragmentInterstitial, which loadRewardedAd also calls when a rewarded load
     * fails.
     */
    public static AdManagerInterstitialAd fragmentInterstitial = null;
    /**
     * Set on a successful rewarded load and cleared straight after showRewardedAd calls show, so
     * each loaded rewarded ad is shown at most once.
     */
    public static RewardedAd rewardedAd;
    /**
     * Backup image URLs saved at load time. The popup uses them only when the cached banner file
     * is missing.
     */
    public static String splashBackupImage, interstitialBackupImage;
    /**
     * The most recent callback handed to showFragmentInterstitial or showRewardedAd. Listeners
     * that read it later run whichever callback was stored last.
     */
    public static Runnable adCallback;

    /**
     * Shows a card built from the first element of the JSON array that
     * AppSettings.getNativeAdBanner returns. isSmallNative picks the small layout (true) or the
     * big layout (false).
     */
    public static void showNativeBackup(Context con, String backup_id, LinearLayout adContainerForNative, Boolean isSmallNative) {
        try {
            YandexMetrica.reportEvent("BACKUP","NativeBackupShow");
            View decoratedAdView;
            if (isSmallNative) {
                decoratedAdView  = LayoutInflater.from(con).inflate(R.layout.b_banner_2025_admob,null,false);
            } else {
                decoratedAdView  = LayoutInflater.from(con).inflate(R.layout.backup_native_big,null,false);
            }

            ImageView icon = decoratedAdView.findViewById(R.id.native_app_install_ad_icon);
            TextView headline = decoratedAdView.findViewById(R.id.native_ad_headline);
            TextView body = decoratedAdView.findViewById(R.id.native_ad_body);
            TextView store = decoratedAdView.findViewById(R.id.native_ad_store);
            TextView callToAction = decoratedAdView.findViewById(R.id.native_action_button);
            RatingBar rating = decoratedAdView.findViewById(R.id.native_ad_star);

            // Any failure here is caught below: an unparseable string, an empty array, a missing
            // key or a non-numeric star value.
            String data = AppSettings.getNativeAdBanner(con);
            JSONArray jsonArray = new JSONArray(data);
            // Only index 0 is read, so further entries in the array never show up.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            Glide.with(con)
                    .load(jsonObject.get("native_app_install_icon").toString())
                    .into(icon);
            headline.setText(jsonObject.get("native_ad_headline").toString());
            body.setText(jsonObject.get("native_ad_body").toString());
            store.setText(jsonObject.get("native_ad_store").toString());
            callToAction.setText(jsonObject.get("native_ad_call_to_action_name").toString());
            callToAction.setOnClickListener(new DataCallToActionListener(con, jsonObject));
            // The star value goes through toString and parseFloat. A value such as "4.5" sets four
            // and a half stars, and text such as "n/a" throws NumberFormatException.
            rating.setRating(Float.parseFloat(jsonObject.get("native_ad_star").toString()));
            // The call-to-action button and the whole card each get their own listener, both built
            // from the same JSON object.
            decoratedAdView.setOnClickListener(new DataCallToActionTapListener(con, jsonObject));

            // The container is cleared only after every field has been filled, so when parsing
            // fails the container keeps what it already showed.
            adContainerForNative.removeAllViews();
            adContainerForNative.addView(decoratedAdView);
        } catch (Exception e) {
            YandexMetrica.reportEvent("BACKUP","NativeBackupShow .. fail...."+e.toString());
            Log.d("ADS_LOGS", "------------Ad faild to display--------------" + e.toString());
        }
    }

    /**
     * Does nothing unless defaultAd is true. In that case it builds the loading dialog, saves the
     * backup URL and requests an Ad Manager interstitial. The context must implement
     * AdActionListener, or the cast below throws.
     */
    public static void loadInterstitialAd(Context con, String id, String backupUrl, Boolean defaultAd) {
        activityContext = con;
        host = (AdActionListener) activityContext;
        interstitialLoader = new LottieAnimationView(activityContext);
        if (defaultAd) {
            // The "**" key path matches every layer, so the SRC_ATOP filter tints the whole
            // animation in the Progressloadercolor resource.
            interstitialLoader.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
                @Override
                public ColorFilter getValue(LottieFrameInfo<ColorFilter> lottieFrameInfo) {
                    return new PorterDuffColorFilter(ResourcesCompat.getColor(appContext.getResources(), R.color.Progressloadercolor, null), PorterDuff.Mode.SRC_ATOP);
                }
            });
            interstitialLoader.setAnimation("loader.json");
            interstitialLoader.loop(true);

            interstitialDialog = new Dialog(activityContext);
            interstitialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            interstitialDialog.setContentView(interstitialLoader);
            interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With cancelable set to false, back presses and outside taps cannot close the dialog.
            // Only the show path or a failed load cancels it.
            interstitialDialog.setCancelable(false);
            if (interstitialDialog.isShowing()) {
                interstitialDialog.dismiss();
            }

            // Stored for showInterstitialAd, which loads it only when the cached
            // interstitialAdBanner.png file does not exist yet.
            interstitialBackupImage = backupUrl;

            AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(activityContext, id, adManagerAdRequest,
                    new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AdManagerInterstitialAd ad) {
                            interstitialAd = ad;
                            // This callback governs what follows once the ad is shown and
                            // dismissed. showInterstitialAd itself never calls host after showing
                            // the ad.
                            interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this));
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            interstitialAd = null;
                            // If the show call has already put up the loading dialog and the load
                            // then fails, the dialog is cancelled here instead of waiting for the
                            // 2000 ms Runnable.
                            if (interstitialDialog.isShowing()) {
                                interstitialDialog.cancel();
                            }
                        }
                    });
        }
    }

    /**
     * Requires an earlier loadInterstitialAd with defaultAd true, since it uses
     * interstitialLoader, interstitialDialog and interstitialAd from that call. con must implement
     * AdActionListener and is used for host and for reading settings.
     */
    public static void showInterstitialAd(Context con, Boolean defaultAd, Boolean isBackUpEnabled) {
        appContext = con;
        host = (AdActionListener) appContext;
        // When ads are off, the host is told at once that the ad was dismissed, and no dialog or
        // timer is involved.
        if (!defaultAd) {
            host.onAdDismissed();
        } else {
            try {
                interstitialLoader.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> lottieFrameInfo) {
                        return new PorterDuffColorFilter(ResourcesCompat.getColor(appContext.getResources(), R.color.Progressloadercolor, null), PorterDuff.Mode.SRC_ATOP);
                    }
                });
                interstitialLoader.playAnimation();
                // Skipping show on a finishing Activity keeps a dialog window from being attached
                // to an Activity that is going away. The setting can also turn the dialog off
                // entirely.
                if (!((Activity) activityContext).isFinishing()) {
                    if (AppSettings.isAdLoadingDialogEnabled(appContext))
                        interstitialDialog.show();
                }

                // The branch is chosen now, at call time. If interstitialAd is null now but a load
                // succeeds within the 2000 ms, the backup branch still runs.
                if (interstitialAd != null)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialDialog.isShowing()) {
                                interstitialDialog.cancel();
                            }
                            // Checked again because a newer load may have failed and set the field
                            // to null during the delay.
                            if (interstitialAd != null) {
                                YandexMetrica.reportEvent("ADMOB","backShowInterstitialAd");
                                interstitialAd.show((Activity) activityContext);
                            }
                        }
                    }, 2000L);
                else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A loading dialog still up (no answer yet, or a load that failed
                            // before it was shown) is cancelled, then the backup popup or
                            // host.onAdDismissed follows.
                            if (interstitialDialog.isShowing()) {
                                interstitialDialog.cancel();
                            }
                            // Entering the backup path after a load failure: the failure callback
                            // may already have cancelled the dialog, the check here still passes,
                            // and the popup or onAdDismissed follows at the 2000 ms mark.
                            if (!interstitialDialog.isShowing()) {
                                if (!((Activity) activityContext).isFinishing()) {
                                    // Backup image popup shown when no interstitial is loaded
                                    Context context = activityContext;
                                    String imageUrl = interstitialBackupImage;
                                    YandexMetrica.reportEvent("BACKUP", "showInterstitialBack");
                                    // With the backup popup switched off, the host is told
                                    // directly so the caller can carry on as if an ad had closed.
                                    if (!isBackUpEnabled) {
                                        host.onAdDismissed();
                                    } else {
                                        View popupView = LayoutInflater.from(context).inflate(R.layout.backup_popup, null);
                                        ImageView bannerImage = popupView.findViewById(R.id.backup_popup_banner);
                                        ImageView closeButton = popupView.findViewById(R.id.backup_popup_close);
                                        LinearLayout countdownLayout = popupView.findViewById(R.id.backup_popup_countdown);
                                        TextView countdownText = popupView.findViewById(R.id.backup_popup_seconds);
                                        // The close button stays hidden until one of the countdown
                                        // timers shows it, so the popup cannot be closed straight
                                        // away.
                                        closeButton.setVisibility(View.GONE);
                                        // The setting is a count of seconds held as a string. For
                                        // example, "5" becomes 5000 ms with 1000 ms ticks, giving
                                        // five ticks before the timer finishes.
                                        long closeDelay = Integer.parseInt(AppSettings.getCountdownTime(appContext));
                                        // One setting chooses between a visible second-by-second
                                        // countdown in countdownLayout and a timer that only acts
                                        // on the close button.
                                        if (AppSettings.isCountdownTimerInterstitialEnabled(appContext)) {
                                            countdownLayout.setVisibility(View.VISIBLE);
                                            new LayoutCountdownTimer(closeDelay * 1000L, 1000L, countdownText, countdownLayout, closeButton).start();
                                        } else {
                                            new ImageCountdownTimer(closeDelay * 1000L, 1000L, closeButton).start();
                                        }
                                        Dialog popupDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                        if (popupView.getParent() != null) {
                                            ((ViewGroup) popupView.getParent()).removeView(popupView);
                                        }
                                        popupDialog.setContentView(popupView);
                                        // Since the popup cannot be cancelled, only the click
                                        // listeners on the banner and the close button can dismiss
                                        // it.
                                        popupDialog.setCancelable(false);
                                        // The cache file path is the same on every show path, so a
                                        // banner downloaded here is reused by the splash and
                                        // fragment popups as well.
                                        File bannerFile = new File(context.getCacheDir().getAbsolutePath()
                                                + "/interstitialAdBanner.png");
                                        Log.d("InterBanner", bannerFile.exists() + "  " + bannerFile.getAbsolutePath());
                                        // On the first run the file is missing. The download is
                                        // started and, for this showing, the image comes from the
                                        // URL with both Glide caches skipped.
                                        if (!bannerFile.exists()) {
                                            AppSettings.downloadInterstitialBanner(context, AppSettings.getInterstitialAdsBanner(context));
                                            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(bannerImage);
                                        } else {
                                            // Unlike the splash and fragment paths, the file is
                                            // loaded here with Glide's default caching.
                                            Glide.with(context).load(bannerFile.getAbsolutePath()).into(bannerImage);
                                        }
                                        // The banner tap and the close tap get different
                                        // listeners, so they can close the popup with different
                                        // follow-up actions.
                                        bannerImage.setOnClickListener(new DismissDialogAndCloseListener(popupDialog));
                                        closeButton.setOnClickListener(new DismissDialogOnlyListener(popupDialog));
                                        popupDialog.show();
                                    }
                                }
                            }
                        }
                    }, 2000L);
                }
            } catch (Exception e) {
                // This catch covers only the work done before the Runnable is posted. Anything the
                // delayed Runnable throws later is not caught here.
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts an AdMob BANNER-size AdView into liner and hides the adLoader placeholder on either
     * outcome. On failure, the AdView is replaced with the small native backup card.
     */
    public static void loadBannerAd(Activity activity, String id, LinearLayout liner, RelativeLayout adLoader) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(id);
        liner.removeAllViews();
        // The AdView is added before it loads, so the slot holds it while the request is pending.
        // showNativeBackup later clears the slot on failure.
        liner.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoader.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adLoader.setVisibility(View.GONE);
                // isSmallNative is true, so the backup card uses the small layout that fits a
                // banner slot. If the backup fails too, the empty AdView stays in liner.
                showNativeBackup(activity, null, liner, true);
            }
        });
    }

    /**
     * Builds the shared splash loading dialog and requests an Ad Manager interstitial into
     * fragmentInterstitial for showFragmentInterstitial. Calling it replaces splashDialog and
     * splashLoader, including any that loadRewardedAd built.
     */
    public static void loadFragmentInterstitial(Context con, String id, String backupUrl) {
        Log.d("ADS_LOGS", "id...fragment....."+id.toString());
        appContext = con;
        // This loader and dialog replace whatever showSplashInterstitial, showFragmentInterstitial
        // and showRewardedAd would otherwise cancel.
        splashLoader = new LottieAnimationView(appContext);
        splashLoader.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> lottieFrameInfo) {
                return new PorterDuffColorFilter(ResourcesCompat.getColor(appContext.getResources(), R.color.Progressloadercolor, null), PorterDuff.Mode.SRC_ATOP);
            }
        });
        splashLoader.setAnimation("loader.json");
        splashLoader.loop(true);

        splashDialog = new Dialog(appContext);
        splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        splashDialog.setContentView(splashLoader);
        splashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        splashDialog.setCancelable(false);
        if (splashDialog.isShowing()) {
            splashDialog.dismiss();
        }

        // Shared by the splash and fragment popups, since both read splashBackupImage.
        splashBackupImage = backupUrl;

        AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(appContext, id, adManagerAdRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        fragmentInterstitial = ad;
                        // This callback takes over after the fragment interstitial closes.
                        // showFragmentInterstitial does not run adCallback itself in the ad
                        // branch.
                        fragmentInterstitial.setFullScreenContentCallback(new AdDismissCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("ADS_LOGS", "The ad was failed."+adError.toString());
                        fragmentInterstitial = null;
                        // Closes the loading dialog early if a show call is already waiting on
                        // this load.
                        if (splashDialog.isShowing()) {
                            splashDialog.cancel();
                        }
                    }
                });
    }

    /**
     * Loads one native ad into layout. banner=true fills the small banner layout with no media
     * view, and false fills the full native layout through populateNativeAdView. On failure the
     * JSON backup card of the same size is shown.
     */
    @SuppressLint("MissingPermission")
    public static void loadNativeAdBanner(Context con, String id, String id2, LinearLayout layout, Boolean banner) {
        AdLoader adLoader = new AdLoader.Builder(con, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.d("ADS_LOGS", "------------native ad loaded called---------------");
                        NativeAdView nNativeAdView;
                        YandexMetrica.reportEvent("ADMOB","loadGoogleNativeAdBanner");
                        // The small layout is filled inline with the same null checks as
                        // populateNativeAdView but with no setMediaView call, so this path never
                        // binds a media view.
                        if (banner) {
                            nNativeAdView = (NativeAdView) LayoutInflater.from(con).inflate(R.layout.b_banner_2025_admob, null);
                            // Set other ad assets.
                            nNativeAdView.setHeadlineView(nNativeAdView.findViewById(R.id.native_ad_headline));
                            nNativeAdView.setBodyView(nNativeAdView.findViewById(R.id.native_ad_body));
                            nNativeAdView.setCallToActionView(nNativeAdView.findViewById(R.id.native_action_button));
                            nNativeAdView.setIconView(nNativeAdView.findViewById(R.id.native_app_install_ad_icon));
                            nNativeAdView.setStarRatingView(nNativeAdView.findViewById(R.id.native_ad_star));
                            nNativeAdView.setStoreView(nNativeAdView.findViewById(R.id.native_ad_store));

                            ((TextView) nNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

                            // In this inline path only the icon is set to GONE, which collapses
                            // its space. The other missing assets become INVISIBLE and keep their
                            // space, so the small layout keeps a fixed height.
                            if (nativeAd.getBody() == null) {
                                nNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                nNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                                Log.d("ADS_LOGS", "------------native ad loaded called---------------" + nativeAd.getCallToAction());
                                ((TextView) nNativeAdView.getBodyView()).setText(nativeAd.getBody());
                            }

                            if (nativeAd.getCallToAction() == null) {
                                nNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                nNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((TextView) nNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                                Log.e("hhhhhh", "populateNativeAdView200dp: " + nativeAd.getCallToAction());
                            }

                            if (nativeAd.getIcon() == null) {
                                nNativeAdView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) nNativeAdView.getIconView()).setImageDrawable(
                                        nativeAd.getIcon().getDrawable());

                                nNativeAdView.getIconView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getStore() == null) {
                                nNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                            } else {
                                nNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                                ((TextView) nNativeAdView.getStoreView()).setText(nativeAd.getStore());
                            }

                            if (nativeAd.getStarRating() == null) {
                                nNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                            } else {
                                ((RatingBar) nNativeAdView.getStarRatingView())
                                        .setRating(nativeAd.getStarRating().floatValue());
                                nNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                            }
                            // setNativeAd comes last, after every asset view is registered, so the
                            // SDK attaches its click and impression handling to the registered
                            // views.
                            nNativeAdView.setNativeAd(nativeAd);
                        } else {
                            // The non-banner path uses the full native layout, which must contain
                            // an ad_media view for populateNativeAdView.
                            nNativeAdView = (NativeAdView) LayoutInflater.from(con).inflate(R.layout.b_native_2025_admob, null);
                            populateNativeAdView(nativeAd, nNativeAdView);
                        }

                        // The loaded view replaces anything already in the layout, including a
                        // backup card shown by an earlier failed load.
                        layout.removeAllViews();
                        layout.addView(nNativeAdView);
                    }
                }
        ).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                YandexMetrica.reportEvent("ADMOB","loadGoogleNativeAdBanner....fail.."+adError.toString());
                // The banner flag is passed through, so a failed small ad falls back to the small
                // backup card and a failed large ad to the big one.
                showNativeBackup(con, id2, layout, banner);
                Log.d("ADS_LOGS", "------------ERROR--------------" + adError.toString());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("ADS_LOGS", "------------Ad is loaded, ready to display--------------");
            }
        }).build();

        // Each call builds a fresh AdLoader and requests exactly one ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Like loadNativeAdBanner, but both sizes go through populateNativeAdView, and a failure
     * builds a button-style backup card inline instead of calling showNativeBackup.
     */
    @SuppressLint("MissingPermission")
    public static void loadNativeAdForButton(Context con, String id, String id2, LinearLayout layout, Boolean banner) {
        AdLoader adLoader = new AdLoader.Builder(con, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d("ADS_LOGS", "------------native ad loaded called---------------");
                NativeAdView nNativeAdView;
                YandexMetrica.reportEvent("ADMOB","loadGoogleNativeAdForButton");
                // banner=true picks b_native_2025_admob, and false picks ad_native_big. Both go
                // through populateNativeAdView, so both layouts need the ad_media view.
                if (banner) {
                    nNativeAdView = (NativeAdView) LayoutInflater.from(con).inflate(R.layout.b_native_2025_admob, null);
                    populateNativeAdView(nativeAd, nNativeAdView);
                } else {
                    nNativeAdView = (NativeAdView) LayoutInflater.from(con).inflate(R.layout.ad_native_big, null);
                    populateNativeAdView(nativeAd, nNativeAdView);
                }

                layout.removeAllViews();
                layout.addView(nNativeAdView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                YandexMetrica.reportEvent("ADMOB","loadGoogleNativeAdForButton...fail.."+adError.toString());
                Log.d("DJK", "------------ERROR--------------" + adError.getMessage());
                // This try block covers the whole backup build. If the JSON is missing or
                // malformed, the event is reported and layout is left as it was.
                try {
                    YandexMetrica.reportEvent("BACKUP","loadNativeAdForButton...backup..");
                    View decoratedAdView;
                    if (banner) {
                        decoratedAdView = LayoutInflater.from(con).inflate(R.layout.b_button_2025_backup, null, false);
                    } else {
                        decoratedAdView = LayoutInflater.from(con).inflate(R.layout.b_button_big_2025_backup, null, false);
                    }

                    ImageView adLogo = decoratedAdView.findViewById(R.id.native_app_install_ad_icon);
                    TextView adHead = decoratedAdView.findViewById(R.id.native_ad_headline);
                    TextView adBody = decoratedAdView.findViewById(R.id.native_ad_body);
                    TextView adStore = decoratedAdView.findViewById(R.id.native_ad_store);
                    TextView callToAction = decoratedAdView.findViewById(R.id.native_action_button);
                    RatingBar rating = decoratedAdView.findViewById(R.id.native_ad_star);

                    // Reads the same JSON array as showNativeBackup, but inflates the button-style
                    // backup layouts chosen by banner.
                    String data = AppSettings.getNativeAdBanner(con);
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    Glide.with(con).load(jsonObject.get("native_app_install_icon").toString()).into(adLogo);
                    adHead.setText(jsonObject.get("native_ad_headline").toString());
                    adBody.setText(jsonObject.get("native_ad_body").toString());
                    adStore.setText(jsonObject.get("native_ad_store").toString());
                    callToAction.setText(jsonObject.get("native_ad_call_to_action_name").toString());
                    // Both listeners here receive the JSON object along with the context, unlike
                    // loadNativeAdButtonFallback, whose listeners receive only the context.
                    callToAction.setOnClickListener(new CallToActionOpenListener(con, jsonObject));
                    rating.setRating(Float.parseFloat(jsonObject.get("native_ad_star").toString()));
                    decoratedAdView.setOnClickListener(new CallToActionTapListener(con, jsonObject));

                    // Cleared only after every field has been filled, so a parse failure keeps the
                    // earlier content.
                    layout.removeAllViews();
                    layout.addView(decoratedAdView);
                } catch (Exception e) {
                    YandexMetrica.reportEvent("BACKUP","loadNativeAdForButton...backup..fail.."+e.toString());
                    Log.d("ADS_LOGS", "------------Ad faild to display--------------" + e.toString());
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("ADS_LOGS", "------------Ad is loaded, ready to display--------------");
            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Repeats loadNativeAdForButton step for step, including the same analytics event names. The
     * only difference is the pair of click listeners on the backup card.
     */
    @SuppressLint("MissingPermission")
    public static void loadNativeAdButtonFallback(Context con, String id, String id2, LinearLayout layout, Boolean banner) {
        AdLoader adLoader = new AdLoader.Builder(con, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d("ADS_LOGS", "------------native ad loaded called---------------");
                NativeAdView nNativeAdView;
                YandexMetrica.reportEvent("ADMOB","loadGoogleNativeAdForButton");
                if (banner) {
                    nNativeAdView = (NativeAdView) LayoutInflater.from(con).inflate(R.layout.b_native_2025_admob, null);
                    populateNativeAdView(nativeAd, nNativeAdView);
                } else {
                    nNativeAdView = (NativeAdView) LayoutInflater.from(con).inflate(R.layout.ad_native_big, null);
                    populateNativeAdView(nativeAd, nNativeAdView);
                }

                layout.removeAllViews();
                layout.addView(nNativeAdView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                YandexMetrica.reportEvent("ADMOB","loadGoogleNativeAdForButton...fail.."+adError.toString());
                Log.d("DJK", "------------ERROR--------------" + adError.getMessage());
                try {
                    View decoratedAdView;
                    YandexMetrica.reportEvent("BACKUP","loadNativeAdForButton...backup..");
                    if (banner) {
                        decoratedAdView = LayoutInflater.from(con).inflate(R.layout.b_button_2025_backup, null, false);
                    } else {
                        decoratedAdView = LayoutInflater.from(con).inflate(R.layout.b_button_big_2025_backup, null, false);
                    }

                    ImageView adLogo = decoratedAdView.findViewById(R.id.native_app_install_ad_icon);
                    TextView adHead = decoratedAdView.findViewById(R.id.native_ad_headline);
                    TextView adBody = decoratedAdView.findViewById(R.id.native_ad_body);
                    TextView adStore = decoratedAdView.findViewById(R.id.native_ad_store);
                    TextView callToAction = decoratedAdView.findViewById(R.id.native_action_button);
                    RatingBar rating = decoratedAdView.findViewById(R.id.native_ad_star);

                    String data = AppSettings.getNativeAdBanner(con);
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    Glide.with(con).load(jsonObject.get("native_app_install_icon").toString()).into(adLogo);
                    adHead.setText(jsonObject.get("native_ad_headline").toString());
                    adBody.setText(jsonObject.get("native_ad_body").toString());
                    adStore.setText(jsonObject.get("native_ad_store").toString());
                    callToAction.setText(jsonObject.get("native_ad_call_to_action_name").toString());
                    // These listeners are built from the context alone, so any target they open
                    // does not come from this JSON entry.
                    callToAction.setOnClickListener(new BackupNativeClickListener(con));
                    rating.setRating(Float.parseFloat(jsonObject.get("native_ad_star").toString()));
                    decoratedAdView.setOnClickListener(new BackupNativeOpenListener(con));

                    layout.removeAllViews();
                    layout.addView(decoratedAdView);
                } catch (Exception e) {
                    YandexMetrica.reportEvent("BACKUP","loadNativeAdForButton...backup..fail.."+e.toString());
                    Log.d("ADS_LOGS", "------------Ad faild to display--------------" + e.toString());
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("ADS_LOGS", "------------Ad is loaded, ready to display--------------");
            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Rebuilds the shared splash loading dialog and, when defaultAd is true, loads a rewarded ad.
     * When defaultAd is false it only clears rewardedAd, so showRewardedAd moves on to its
     * interstitial fallback.
     */
    public static void loadRewardedAd(Context con, String id, Boolean defaultAd) {

        appContext = con;

        // Built here as well because showRewardedAd cancels splashDialog and adds a colour
        // callback to splashLoader.
        splashLoader = new LottieAnimationView(appContext);
        splashLoader.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> lottieFrameInfo) {
                return new PorterDuffColorFilter(ResourcesCompat.getColor(appContext.getResources(), R.color.Progressloadercolor, null), PorterDuff.Mode.SRC_ATOP);
            }
        });
        splashLoader.setAnimation("loader.json");
        splashLoader.loop(true);

        splashDialog = new Dialog(appContext);
        splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        splashDialog.setContentView(splashLoader);
        splashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        splashDialog.setCancelable(false);

        if (splashDialog.isShowing()) {
            splashDialog.dismiss();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // The same AdRequest is used for the rewarded load only, since the interstitial fallback
        // builds its own request.
        if (defaultAd) {
            RewardedAd.load(con, id, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd = ad;
                    Log.d("ADMANAGER_AD", "Ad was loaded.");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.d("ADMANAGER_AD", adError.getMessage());
                    rewardedAd = null;
                    // The interstitial ad unit id is read from the "Minigame" preferences. The
                    // backup URL comes from AppSettings.
                    String interstitialId = con.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_interstitial_id13", "");
                    String backupUrl = AppSettings.getInterstitialAdsBanner(con);
                    // A failed rewarded load turns into a fragment interstitial load.
                    // showRewardedAd finds rewardedAd null and shows that interstitial through
                    // showFragmentInterstitial. This call also rebuilds splashDialog.
                    loadFragmentInterstitial(con, interstitialId, backupUrl);
                }
            });
        } else {
            rewardedAd = null;
        }
    }

    /**
     * Binds a NativeAd to a NativeAdView whose layout has views with the six asset ids plus
     * ad_media. Assets the ad lacks are hidden rather than left with stale content.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_action_button));
        adView.setIconView(adView.findViewById(R.id.native_app_install_ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.native_ad_star));
        adView.setStoreView(adView.findViewById(R.id.native_ad_store));

        // The media view must be registered before getMediaView is used below. A layout without
        // ad_media would fail at the media null check.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // INVISIBLE keeps the body's space in the layout. The icon and store below use GONE and
        // collapse instead.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            Log.d("ADS_LOGS", "------------native ad loaded called---------------" + nativeAd.getCallToAction());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // The media content is set before the view is made visible, so nothing empty shows in
        // between.
        if (nativeAd.getMediaContent() == null) {
            adView.getMediaView().setVisibility(View.INVISIBLE);
        } else {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            adView.getMediaView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            Log.e("hhhhhh", "populateNativeAdView200dp: " + nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Unlike the inline banner path, which makes a missing store INVISIBLE, this method
        // removes its space with GONE.
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Called after all assets are registered so that the SDK tracks impressions and clicks on
        // the views set above.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The splash-screen version of showInterstitialAd. It uses splashLoader and splashDialog from
     * loadFragmentInterstitial or loadRewardedAd, tests splashInterstitial for the ad branch, and
     * reads splashBackupImage for the popup. con must be an Activity that implements
     * AdActionListener.
     */
    public static void showSplashInterstitial(Context con, Boolean defaultAd, Boolean isBackUpEnabled) {
        appContext = con;
        // Unlike showInterstitialAd, this method uses the same context for host, the isFinishing
        // check, showing the ad and the popup.
        host = (AdActionListener) appContext;
        Log.d("ADS_LOGS", "value" + defaultAd);
        if (!defaultAd) {
            host.onAdDismissed();
        } else {

            try {

                splashLoader.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> lottieFrameInfo) {
                        return new PorterDuffColorFilter(ResourcesCompat.getColor(appContext.getResources(), R.color.Progressloadercolor, null), PorterDuff.Mode.SRC_ATOP);
                    }
                });
                splashLoader.playAnimation();
                if (!((Activity) appContext).isFinishing()) {
                    if (AppSettings.isAdLoadingDialogEnabled(appContext))
                        splashDialog.show();
                }


                // With splashInterstitial null at call time, the backup branch runs after 2000 ms
                // even if an ad arrives during the wait.
                if (splashInterstitial != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (splashDialog.isShowing()) {
                                splashDialog.cancel();
                            }
                            // Checked again after the delay, in case the field changed during the
                            // wait.
                            if (splashInterstitial != null) {
                                YandexMetrica.reportEvent("ADMOB","showInterstitialSplash");
                                splashInterstitial.show((Activity) appContext);
                            }
                        }
                    }, 2000L);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same rule as the interstitial path. A still-showing loading dialog
                            // is cancelled, then the backup popup or host.onAdDismissed follows.
                            if (splashDialog.isShowing()) {
                                splashDialog.cancel();
                            }
                            // This check after cancelling passes in every case reached here, so
                            // the Activity state and the backup flag decide what follows.
                            if (!splashDialog.isShowing()) {
                                if (!((Activity) appContext).isFinishing()) {
                                    // Backup image popup shown when no interstitial is loaded
                                    Context context = appContext;
                                    // The URL comes from the last loadFragmentInterstitial call
                                    // and is used only when interstitialAdBanner.png is not yet in
                                    // the cache.
                                    String imageUrl = splashBackupImage;
                                    YandexMetrica.reportEvent("BACKUP", "showInterstitialSplash");
                                    if (!isBackUpEnabled) {
                                        host.onAdDismissed();
                                    } else {
                                        View popupView = LayoutInflater.from(context).inflate(R.layout.backup_popup, null);
                                        ImageView bannerImage = popupView.findViewById(R.id.backup_popup_banner);
                                        ImageView closeButton = popupView.findViewById(R.id.backup_popup_close);
                                        LinearLayout countdownLayout = popupView.findViewById(R.id.backup_popup_countdown);
                                        TextView countdownText = popupView.findViewById(R.id.backup_popup_seconds);
                                        closeButton.setVisibility(View.GONE);
                                        // Same rule as the other popups: the setting is in
                                        // seconds, so "3" becomes 3000 ms in 1000 ms ticks before
                                        // the close button appears.
                                        long closeDelay = Integer.parseInt(AppSettings.getCountdownTime(appContext));
                                        if (AppSettings.isCountdownTimerInterstitialEnabled(appContext)) {
                                            countdownLayout.setVisibility(View.VISIBLE);
                                            new TextCountdownTimer(closeDelay * 1000L, 1000L, countdownText, countdownLayout, closeButton).start();
                                        } else {
                                            new ImageOnlyCountdownTimer(closeDelay * 1000L, 1000L, closeButton).start();
                                        }
                                        Dialog popupDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                        if (popupView.getParent() != null) {
                                            ((ViewGroup) popupView.getParent()).removeView(popupView);
                                        }
                                        popupDialog.setContentView(popupView);
                                        popupDialog.setCancelable(false);
                                        File bannerFile = new File(context.getCacheDir().getAbsolutePath()
                                                + "/interstitialAdBanner.png");
                                        Log.d("InterBanner", bannerFile.exists() + "  " + bannerFile.getAbsolutePath());
                                        if (!bannerFile.exists()) {
                                            AppSettings.downloadInterstitialBanner(context, AppSettings.getInterstitialAdsBanner(context));
                                            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(bannerImage);
                                        } else {
                                            // Both caches are skipped for the file too, so Glide
                                            // reads the current file each time instead of an entry
                                            // cached under the same path.
                                            Glide.with(context).load(bannerFile.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(bannerImage);
                                        }
                                        // These listener types belong to the splash path. The
                                        // interstitial and fragment paths attach their own pair.
                                        bannerImage.setOnClickListener(new DismissDialogClickListener(popupDialog));
                                        closeButton.setOnClickListener(new DismissDialogAdListener(popupDialog));
                                        popupDialog.show();
                                    }
                                }
                            }
                        }
                    }, 2000L);
                }


            } catch (Exception exception) {
                Log.d("ADS_LOGS", "----------exception ------" + exception);
            }
        }

    }

    /**
     * The fragment-screen version. It reports the outcome through a Runnable instead of host, so
     * con need not implement AdActionListener but must still be an Activity. It depends on
     * fragmentInterstitial and splashDialog from loadFragmentInterstitial.
     */
    public static void showFragmentInterstitial (Context con, Boolean defaultAd, Boolean isBackUpEnabled, Runnable callback) {
        appContext = con;
        // Stored statically so that the popup listeners and the ad's dismiss callback, which have
        // no access to this argument, can reach it later.
        adCallback = callback;
        Log.d("ADS_LOGS", "value" + defaultAd);
        // With ads off, the callback runs synchronously before this method returns.
        if (!defaultAd) {
            callback.run();
        } else {

            try {

                splashLoader.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> lottieFrameInfo) {
                        return new PorterDuffColorFilter(ResourcesCompat.getColor(appContext.getResources(), R.color.Progressloadercolor, null), PorterDuff.Mode.SRC_ATOP);
                    }
                });
                splashLoader.playAnimation();
                if (!((Activity) appContext).isFinishing()) {
                    if (AppSettings.isAdLoadingDialogEnabled(appContext))
                        splashDialog.show();
                }


                // The ad branch never runs the callback directly. The full-screen callback set in
                // loadFragmentInterstitial takes over once the ad is on screen.
                if (fragmentInterstitial != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (splashDialog.isShowing()) {
                                splashDialog.cancel();
                            }
                            if (fragmentInterstitial != null) {
                                YandexMetrica.reportEvent("ADMOB","showInterstitialAdForFragment");
                                fragmentInterstitial.show((Activity) appContext);
                            }
                        }
                    }, 2000L);
                } else {
                    // Chosen because fragmentInterstitial was null when the method was called.
                    // After 2000 ms this branch runs the callback or shows the popup.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A loading dialog still showing is cancelled, then the popup or
                            // adCallback follows.
                            if (splashDialog.isShowing()) {
                                splashDialog.cancel();
                            }
                            if (!splashDialog.isShowing()) {
                                if (!((Activity) appContext).isFinishing()) {
                                    // Backup image popup shown when no interstitial is loaded
                                    Context context = appContext;
                                    // The fragment popup shares splashBackupImage with the splash
                                    // popup, since loadFragmentInterstitial is what sets it.
                                    String imageUrl = splashBackupImage;
                                    YandexMetrica.reportEvent("BACKUP", "showInterstitial");
                                    Log.d("ADS_LOGS",
                                            "loadInterstitialBannerForFragment:............................................................................ ");
                                    if (!isBackUpEnabled) {
                                        // Reads the static field rather than the argument, so if
                                        // another call has replaced adCallback within the 2000 ms,
                                        // the newer callback is the one that runs.
                                        adCallback.run();
                                    } else {
                                        // From here the callback is not run. The popup's listeners
                                        // decide what happens when the user taps the banner or the
                                        // close button.
                                        View popupView = LayoutInflater.from(context).inflate(R.layout.backup_popup, null);
                                        ImageView bannerImage = popupView.findViewById(R.id.backup_popup_banner);
                                        ImageView closeButton = popupView.findViewById(R.id.backup_popup_close);
                                        LinearLayout countdownLayout = popupView.findViewById(R.id.backup_popup_countdown);
                                        TextView countdownText = popupView.findViewById(R.id.backup_popup_seconds);
                                        closeButton.setVisibility(View.GONE);
                                        long closeDelay = Integer.parseInt(AppSettings.getCountdownTime(appContext));
                                        if (AppSettings.isCountdownTimerInterstitialEnabled(appContext)) {
                                            countdownLayout.setVisibility(View.VISIBLE);
                                            new CountdownLayoutTimer(closeDelay * 1000L, 1000L, countdownText, countdownLayout, closeButton).start();
                                        } else {
                                            new CountdownImageTimer(closeDelay * 1000L, 1000L, closeButton).start();
                                        }
                                        Dialog popupDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                        if (popupView.getParent() != null) {
                                            ((ViewGroup) popupView.getParent()).removeView(popupView);
                                        }
                                        popupDialog.setContentView(popupView);
                                        popupDialog.setCancelable(false);
                                        File bannerFile = new File(context.getCacheDir().getAbsolutePath()
                                                + "/interstitialAdBanner.png");
                                        Log.d("InterBanner", bannerFile.exists() + "  " + bannerFile.getAbsolutePath());
                                        if (!bannerFile.exists()) {
                                            AppSettings.downloadInterstitialBanner(context, AppSettings.getInterstitialAdsBanner(context));
                                            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(bannerImage);
                                        } else {
                                            Glide.with(context).load(bannerFile.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(bannerImage);
                                        }
                                        bannerImage.setOnClickListener(new DialogDismissListener(popupDialog));
                                        closeButton.setOnClickListener(new DismissClickListener(popupDialog));
                                        popupDialog.show();
                                    }
                                }
                            }
                        }
                    }, 2000L);
                }


            } catch (Exception exception) {
                Log.d("ADS_LOGS", "----------exception ------" + exception);
            }
        }
    }

    /**
     * Shows the loaded rewarded ad, or, when none is ready, hands off to showFragmentInterstitial
     * with the interstitial and backup settings. con must be an Activity. Unlike the other show
     * methods, it does not set appContext.
     */
    public static void showRewardedAd (Context con, Boolean defaultAd, Runnable callback) {
        // In the fallback branch, showFragmentInterstitial overwrites adCallback with its wrapper,
        // and that wrapper runs this callback.
        adCallback = callback;
        // With ads off, the callback runs at once, the same way a rewarded grant would.
        if (!defaultAd) {
            callback.run();
        } else {

            try {

                // This callback reads con instead of appContext. splashLoader must already exist,
                // since a null loader throws here and the catch below only logs it.
                splashLoader.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> lottieFrameInfo) {
                        return new PorterDuffColorFilter(ResourcesCompat.getColor(con.getResources(), R.color.Progressloadercolor, null), PorterDuff.Mode.SRC_ATOP);
                    }
                });


                // There is no 2000 ms wait on this path. Any open loading dialog is closed and the
                // ad is shown at once.
                if (rewardedAd != null) {
                    if (splashDialog.isShowing()) {
                        splashDialog.cancel();
                    }
                    if (rewardedAd != null) {
                        // The callback runs only when the user earns the reward. Closing the ad
                        // early without earning it does not run the callback from this listener.
                        rewardedAd.show((Activity) con, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                YandexMetrica.reportEvent("ADMOB","showRewardAd");
                                // Reads the static field when the reward arrives, so it runs
                                // whichever callback was stored most recently.
                                adCallback.run();
                            }
                        });
                        // A rewarded ad shows once; the next call needs a new load.
                        rewardedAd = null;
                    }
                }

                else {
                    // A dialog still showing from the rewarded load is cancelled before
                    // showFragmentInterstitial may show splashDialog again.
                    if (splashDialog.isShowing()) {
                        splashDialog.cancel();
                    }
                    // Whether the interstitial and its backup popup appear comes from AppSettings,
                    // not from this call. If the interstitial is disabled, the wrapper runs and
                    // the original callback is called at once.
                    showFragmentInterstitial(con, AppSettings.isInterstitialEnabled(con), AppSettings.isBackupInterstitialEnabled(con), new Runnable() {
                                @Override
                                public void run() {
                                    callback.run();
                                }
                            });

                }

            } catch (Exception exception) {
                Log.d("ADS_LOGS", "----------exception ------" + exception);
            }
        }
    }
}
