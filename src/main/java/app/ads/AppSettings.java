/*
 * Keeps the app's remotely supplied configuration in the private "Minigame" SharedPreferences file
 * and offers static helpers to read it back, along with small device helpers for connectivity,
 * opening a link as a browser tab and caching two banner images. saveAppSettings writes the ad,
 * custom-tab and tunnel-server values in one editor batch. Most getters reopen the same file by
 * name and supply their own fallback when a key is absent, so the defaults live in the getters,
 * not in the writer. Boolean flags are read through PrefsKt.readPrefBoolean, while strings and
 * ints are read through SharedPreferences directly. The two download methods queue work on
 * AsyncTask's executor and write PNG files into the cache directory for other code to load.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.norterix.shrotvideoindia.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Every member is static and the class keeps no per-instance state; the only shared state is the
 * editor field below.
 */
public class AppSettings {

    /**
     * This is created once, when the class is first loaded, from the application singleton, so
     * BaseApplication.getInstance() must already return the running application by then; any
     * static access to this class triggers that load. Android hands out one SharedPreferences
     * object per file name within a process, so this editor and the ones opened by the getters and
     * by saveAppSettings all act on the same "Minigame" data. In this class only saveFirstTime
     * writes through it.
     */
    public static SharedPreferences.Editor editor = BaseApplication.getInstance()
            .getSharedPreferences("Minigame", Context.MODE_PRIVATE)
            .edit();


    /**
     * No method in this class writes the "first policy" key, so this reads false until something
     * else stores it; the key contains a space and must match exactly.
     */
    public static Boolean isFirstPolicy(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "first policy", false);
    }

    /**
     * This reads the flag that saveAppSettings stores from its isUserPw argument, and is false
     * before the first save.
     */
    public static Boolean isUserPw(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "isUserPw", false);
    }

    /**
     * This gives the empty string, not null, when saveAppSettings has never run; the stored value
     * comes from its locationApp argument.
     */
    public static String getLocationApp(Context context) {
        return context.getSharedPreferences("Minigame", Context.MODE_PRIVATE)
                .getString("location_app", "");
    }

    /**
     * This reads the value saved from the nativeAdBanner argument, with the empty string when
     * absent.
     */
    public static String getNativeAdBanner(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("native_ad_banner", "");
    }

    /**
     * saveAppSettings stores native_ad_banner but not native_ad_banner_callback, so this stays
     * empty unless another writer sets that key.
     */
    public static String getNativeAdBannerCallback(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("native_ad_banner_callback", "");
    }

    /**
     * This is backed by the perApp argument of saveAppSettings and is false before the first save.
     */
    public static Boolean isPerApp(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "perApp", false);
    }

    /**
     * Unlike most flags here, the fallback is true, so the reward-ad flag reads as enabled before
     * any configuration has been saved.
     */
    public static Boolean isRewardAdEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_reward_ad", true);
    }

    /**
     * The server getters fall back to the four-letter text "null", not to a null reference, so a
     * caller that checks for a missing value must compare against that string; a test against null
     * never matches.
     */
    public static String getServerIp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("server_ip", "null");
    }

    public static String getServerName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("server_name", "null");
    }

    public static String getServerPassword(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("server_password", "null");
    }

    /**
     * This is stored with putInt by saveAppSettings, so the key must keep its int type, because
     * getInt throws ClassCastException if the stored value has another type. Zero means nothing
     * has been saved.
     */
    public static int getServerPort(Context context) {
        return context.getSharedPreferences("Minigame", Context.MODE_PRIVATE)
                .getInt("server_port", 0);
    }

    public static String getServerRoute(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("server_route", "null");
    }

    public static String getServerUsername(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("server_username", "null");
    }

    public static String getUdpgw(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("udpgw", "null");
    }

    /**
     * This is the only getter that opens the "Live Chat" file instead of "Minigame". Nothing in
     * this class writes your_country, and it reads as empty when absent.
     */
    public static String getYourCountry(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Live Chat", Context.MODE_PRIVATE);
        return sharedPreferences.getString("your_country", "");
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which the null check
     * turns into false. A network that exists but is still connecting also gives false. The call
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context context) {
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * This opens the URL as a Custom Tab by setting the Custom Tabs extras by hand instead of
     * through the androidx builder. Every step sits inside one try block, so a missing handler, a
     * null URL or a rejected intent only prints a stack trace, and the method returns normally
     * without telling the caller.
     */
    public static void openChromeCustomTab(Context context, String customTabUrl) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only signal used; the returned info is discarded. On Android 11 and
            // later, a package the manifest does not declare as visible also looks uninstalled.
            PackageManager pm = context.getPackageManager();
            boolean installed;
            try {
                pm.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }

            // Open the tab in Chrome when it is installed, otherwise let the system pick a browser
            if (installed) {
                // The full URL is written to the debug log on each call.
                Log.d("TAG", "openChromeCustomTabUrl: .............." + customTabUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ORing with 0xff000000 forces full opacity. parseColor("#0086fe") already returns
                // 0xff0086fe, because a six-digit colour gets alpha ff, so the OR leaves the value
                // unchanged. As a boxed Integer built here, the value is never null, so the
                // toolbar colour is always set.
                Integer colorInt = 0xff000000 | Color.parseColor("#0086fe");
                // A newly built Intent has no extras, so this test is always true and the session
                // extra is always added. Putting the session key with a null binder marks a Custom
                // Tabs intent that has no live session, which lets a supporting browser open it as
                // a tab instead of a plain page.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // putExtras merges this bundle's keys into the extras already on the intent
                // instead of replacing them, so the session and instant-app extras survive.
                Bundle toolbarBundle = new Bundle();
                if (colorInt != null) {
                    toolbarBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                }
                intent.putExtras(toolbarBundle);
                // Zero is the default share state, which leaves the share action up to the
                // browser.
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                // Pinning the package routes the intent to Chrome alone, so no chooser appears; if
                // Chrome cannot take it, the exception lands in the outer catch.
                intent.setPackage("com.android.chrome");
                // This flag is needed because the context may not be an Activity, and starting an
                // activity from a non-Activity context without a new task can throw.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(customTabUrl));

                // With null options this behaves as a plain context.startActivity.
                androidx.core.content.ContextCompat.startActivity(context, intent, null);
            } else {
                // This branch builds the same extras as the Chrome branch but calls no setPackage,
                // so the system picks among any apps that handle ACTION_VIEW for the URL. A
                // browser that understands Custom Tabs honours the extras, and other apps ignore
                // them.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // -16777216 is 0xff000000 read as a signed int, so this gives the same opaque
                // colour as the Chrome branch.
                Integer colorInt = Color.parseColor("#0086fe") | -16777216;
                Bundle bundle = new Bundle();
                // As in the Chrome branch, the new intent has no extras yet, so the null-binder
                // session extra is always added.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                Bundle toolbarBundle = new Bundle();
                if (colorInt != null) {
                    toolbarBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                }
                intent.putExtras(toolbarBundle);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(customTabUrl));
                androidx.core.content.ContextCompat.startActivity(context, intent, null);
            }
        } catch (Exception e) {
            // Any failure stops here: it is printed and not rethrown, so the caller cannot tell
            // whether a tab opened.
            e.printStackTrace();
        }
    }


    /**
     * This writes through the shared static editor and applies at once. apply updates the
     * in-memory preferences immediately, so a read that follows in the same process already sees
     * the value. A null argument throws NullPointerException when it is unboxed for putBoolean.
     */
    public static void saveFirstTime(Boolean firstTime) {
        editor.putBoolean("first time", firstTime);
        editor.apply();
    }

    /**
     * The parameters are positional and must be passed in exactly this order. Many neighbours
     * share a type, so swapping two Strings or two Booleans still compiles but stores values under
     * the wrong keys. Each Boolean handed straight to putBoolean is unboxed, so a null there
     * throws NullPointerException before apply runs, and nothing from that call is saved.
     * serverPort and dnsPort go in with putInt and must be read back with getInt.
     */
    public static void saveAppSettings(final Context context, final String privacyPolicyUrl, final Boolean enableLockGlteam, final Boolean enableSpinWinDialog, final Boolean enableAdLoadingDialog, final Boolean enableInAppReview, final Boolean enableCustomTab, final Boolean enable2NativeAd, final Boolean enableAutoVpn, final Boolean enableSplashAd, final String customTabUrl, final String customTabPlayGame, final String customTabPlayWin, final String customTabPlayEarn, final String customTabUrl1, final String customTabUrl2, final String customTabUrlExtraStartActivity1, final Boolean enableCustomTabUrlExtraStartActivity1, final String customTabUrlHomeActivity2, final Boolean enableCustomTabUrlHomeActivity2, final String customTabUrlWallCateActivity3, final Boolean enableCustomTabUrlWallCateActivity3, final String customTabUrlNew4, final Boolean enableCustomTabUrlNew4, final String customTabUrlNew5, final Boolean enableCustomTabUrlNew5, final String customTabUrlNew6, final Boolean enableCustomTabUrlNew6, final String customTabUrlNew7, final Boolean enableCustomTabUrlNew7, final String customTabUrlNew8, final Boolean enableCustomTabUrlNew8, final String customTabUrlNew9, final Boolean enableCustomTabUrlNew9, final String customTabUrlNew10, final Boolean enableCustomTabUrlNew10, final String customTabUrlNew11, final Boolean enableCustomTabUrlNew11, final String customTabUrlNew12, final Boolean enableCustomTabUrlNew12, final String customTabUrlNew13, final Boolean enableCustomTabUrlNew13, final String customTabUrlNew14, final Boolean enableCustomTabUrlNew14, final String customTabUrlNew15, final Boolean enableCustomTabUrlNew15, final String customTabUrlNew16, final Boolean enableCustomTabUrlNew16, final String customTabUrlNew17, final Boolean enableCustomTabUrlNew17, final String customTabUrlNew18, final Boolean enableCustomTabUrlNew18, final String customTabUrlNew19, final Boolean enableFirsttimeNative, final String customTabUrlNew20, final Boolean enableFirsttimeCustomTab, final String customTabUrlNew21, final Boolean enableFirstimeVpn,

                                      final String baseUrl,

                                      final String admobRewardId1,
                                      // Native Ad Unit 1 IDs
                                      final String admobNativeId1, final String admobNativeId2, final String admobNativeId3, final String admobNativeId4, final String admobNativeId5, final String admobNativeId6, final String admobNativeId7, final String admobNativeId8, final String admobNativeId9, final String admobNativeId10, final String admobNativeId11, final String admobNativeId12, final String admobNativeId13, final String admobNativeId14, final String admobNativeId15, final String admobNativeId16, final String admobNativeId17, final String admobNativeId18, final String admobNativeId19, final String admobNativeId20,
                                      // Native Ad Unit 2 IDs
                                      final String admobNativeIdB1, final String admobNativeIdB2, final String admobNativeIdB3, final String admobNativeIdB4, final String admobNativeIdB5, final String admobNativeIdB6, final String admobNativeIdB7, final String admobNativeIdB8, final String admobNativeIdB9, final String admobNativeIdB10,
                                      // Native Ad Unit 3 IDs
                                      final String admobNativeIdC1, final String admobNativeIdC2, final String admobNativeIdC3, final String admobNativeIdC4, final String admobNativeIdC5, final String admobNativeIdC6, final String admobNativeIdC7, final String admobNativeIdC8, final String admobNativeIdC9, final String admobNativeIdC10,
                                      // Open Ad IDs
                                      final String admobOpenId1, final String admobOpenId2,
                                      // Interstitial Ad Unit 1 IDs
                                      final String admobInterstitialId1, final String admobInterstitialId2, final String admobInterstitialId3, final String admobInterstitialId4, final String admobInterstitialId5, final String admobInterstitialId6, final String admobInterstitialId7, final String admobInterstitialId8, final String admobInterstitialId9, final String admobInterstitialId10, final String admobInterstitialId11, final String admobInterstitialId12, final String admobInterstitialId13, final String admobInterstitialId14, final String admobInterstitialId15, final String admobInterstitialId16, final String admobInterstitialId17, final String admobInterstitialId18, final String admobInterstitialId19, final String admobInterstitialId20,
                                      // Interstitial Ad Unit 2 IDs
                                      final String admobInterstitialBackId1, final String admobInterstitialBackId2, final String admobInterstitialBackId3, final String admobInterstitialBackId4, final String admobInterstitialBackId5, final String admobInterstitialBackId6, final String admobInterstitialBackId7, final String admobInterstitialBackId8, final String admobInterstitialBackId9, final String admobInterstitialBackId10, final String admobInterstitialBackId11, final String admobInterstitialBackId12, final String admobInterstitialBackId13, final String admobInterstitialBackId14, final String admobInterstitialBackId15, final String admobInterstitialBackId16, final String admobInterstitialBackId17, final String admobInterstitialBackId18, final String admobInterstitialBackId19, final String admobInterstitialBackId20,
                                      // Banner Ad Unit IDs
                                      final String admobBannerId1, final String admobBannerId2, final String admobBannerId3, final String admobBannerId4, final String admobBannerId5,

                                      final Boolean enableRewardAd, final Boolean enableBackupInterstial, final Boolean enableInterstial, final Boolean enableBanner, final Boolean enableBackInterstial, final Boolean enableOpenAd, final Boolean enableCustomtabOrInterstitial, final Boolean firstRateDialog,
                                      final Boolean smallAdBtn, final String firstBackupNative,
                                      final String playWin, final String interstitialAdsBanner,
                                      final String interstitialAdsBannerCallback, final String nativeAdBanner, final String openAdBanner,
                                      final String openAdBannerCallback, final Boolean countdownTimerInterstitial, final String countdownTime,
                                      final String yodoAppkey, final String analyticApiKey,

                                      final Boolean enableYodoad, final Boolean enableYodoadBanner,

                                      final Boolean enableVpnDisconnectBtn,
                                      final Boolean isAppCloseVpnClose,
                                      final String serverName,
                                      final String serverIp, final int serverPort, final String serverUsername,
                                      final String serverPassword, final String serverRoute,
                                      final String dns, final int dnsPort, final Boolean isUserPw, final Boolean perApp,
                                      final Boolean appBypass, final String appList, final Boolean ipv6, final String udpgw, final String bypassCountry, final String locationApp, final String locationField) {

        // This is a fresh local editor that shadows the static field. Its changes become visible
        // only when apply runs at the end, so every key below lands together.
        SharedPreferences sharedPrefs = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // enable_lock_glteam and privacy_policy_url have no getter in this class; other readers
        // must use these exact names.
        editor.putBoolean("enable_lock_glteam", enableLockGlteam);
        editor.putString("privacy_policy_url", privacyPolicyUrl);

        editor.putBoolean("enable_spin_win_dialog", enableSpinWinDialog);
        editor.putBoolean("enable_ad_loading_dialog", enableAdLoadingDialog);
        editor.putBoolean("enable_in_app_review", enableInAppReview);
        editor.putBoolean("enable_custom_tab", enableCustomTab);
        editor.putBoolean("enable_2_native_ad", enable2NativeAd);


        editor.putBoolean("enable_splash_ad", enableSplashAd);
        // isRewardAdEnabled reads this key and falls back to true when it is missing.
        editor.putBoolean("enable_reward_ad", enableRewardAd);
        // These keys keep the spelling "interstial", and the getters below use the same spelling.
        // Renaming only one side makes the getter fall back to its default of true.
        editor.putBoolean("enable_backup_interstial", enableBackupInterstial);
        editor.putBoolean("enable_interstial", enableInterstial);
        editor.putBoolean("enable_banner", enableBanner);
        editor.putBoolean("enable_back_interstial", enableBackInterstial);
        editor.putBoolean("enable_open_ad", enableOpenAd);
        editor.putBoolean("enable_customtab_or_interstitial", enableCustomtabOrInterstitial);
        editor.putBoolean("first_rate_dialog", firstRateDialog);
        editor.putBoolean("small_ad_btn", smallAdBtn);

        editor.putBoolean("enable_yodoad", enableYodoad);
        editor.putBoolean("enable_yodoad_banner", enableYodoadBanner);


        // isAutoVpnEnabled reads this key back, with false as its fallback.
        editor.putBoolean("enable_auto_vpn", enableAutoVpn);

        editor.putString("custom_tab_url", customTabUrl);
        editor.putString("custom_tab_play_game", customTabPlayGame);
        editor.putString("custom_tab_play_win", customTabPlayWin);
        // custom_tab_play_Earn has a capital E, and preference keys are case sensitive, so readers
        // must use it exactly.
        editor.putString("custom_tab_play_Earn", customTabPlayEarn);
        editor.putString("custom_tab_url_1", customTabUrl1);
        editor.putString("custom_tab_url_2", customTabUrl2);


        // PrefEditorKt.saveStringAndBoolean receives this same editor, so whatever it puts on the
        // editor joins the batch that is applied at the end.
        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_extrastartactivity_1", customTabUrlExtraStartActivity1, enableCustomTabUrlExtraStartActivity1, "enable_custom_tab_url_extrastartactivity_1");

        // getCustomTabUrlHomeActivity2 reads this URL key back and falls back to the empty string.
        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_homeactivity_2", customTabUrlHomeActivity2, enableCustomTabUrlHomeActivity2, "enable_custom_tab_url_homeactivity_2");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_wallcateactivity_3", customTabUrlWallCateActivity3, enableCustomTabUrlWallCateActivity3, "enable_custom_tab_url_wallcateactivity_3");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_4", customTabUrlNew4, enableCustomTabUrlNew4, "enable_custom_tab_url_new_4");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_5", customTabUrlNew5, enableCustomTabUrlNew5, "enable_custom_tab_url_new_5");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_6", customTabUrlNew6, enableCustomTabUrlNew6, "enable_custom_tab_url_new_6");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_7", customTabUrlNew7, enableCustomTabUrlNew7, "enable_custom_tab_url_new_7");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_8", customTabUrlNew8, enableCustomTabUrlNew8, "enable_custom_tab_url_new_8");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_9", customTabUrlNew9, enableCustomTabUrlNew9, "enable_custom_tab_url_new_9");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_10", customTabUrlNew10, enableCustomTabUrlNew10, "enable_custom_tab_url_new_10");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_11", customTabUrlNew11, enableCustomTabUrlNew11, "enable_custom_tab_url_new_11");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_12", customTabUrlNew12, enableCustomTabUrlNew12, "enable_custom_tab_url_new_12");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_13", customTabUrlNew13, enableCustomTabUrlNew13, "enable_custom_tab_url_new_13");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_14", customTabUrlNew14, enableCustomTabUrlNew14, "enable_custom_tab_url_new_14");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_15", customTabUrlNew15, enableCustomTabUrlNew15, "enable_custom_tab_url_new_15");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_16", customTabUrlNew16, enableCustomTabUrlNew16, "enable_custom_tab_url_new_16");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_17", customTabUrlNew17, enableCustomTabUrlNew17, "enable_custom_tab_url_new_17");

        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_18", customTabUrlNew18, enableCustomTabUrlNew18, "enable_custom_tab_url_new_18");

        // From here on, the Boolean paired with each URL is no longer an enable_custom_tab_url
        // flag. The new_19, new_20 and new_21 URLs travel with the first-time native, custom-tab
        // and VPN flags, which isFirstTimeCustomTabEnabled and isFirstTimeVpnEnabled read back.
        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_19", customTabUrlNew19, enableFirsttimeNative, "enable_firsttime_native");


        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_20", customTabUrlNew20, enableFirsttimeCustomTab, "enable_firsttime_custom_tab");


        // enable_firstimevpn drops one "t" compared with enable_firsttime_custom_tab, and
        // isFirstTimeVpnEnabled reads this exact spelling.
        PrefEditorKt.saveStringAndBoolean(editor, "custom_tab_url_new_21", customTabUrlNew21, enableFirstimeVpn, "enable_firstimevpn");

        // base_url has no getter in this class.
        editor.putString("base_url", baseUrl);


        // Ad unit IDs are stored as plain strings with no check that they are non-null or well
        // formed.
        editor.putString("admob_reward_id1", admobRewardId1);
        // Save Native Ad Unit 1 IDs
        editor.putString("admob_native_id1", admobNativeId1);
        // getAdmobNativeId1 and getAdmobNativeId5 read two of these keys, each falling back to the
        // empty string.
        editor.putString("admob_native_id2", admobNativeId2);
        editor.putString("admob_native_id3", admobNativeId3);
        editor.putString("admob_native_id4", admobNativeId4);
        editor.putString("admob_native_id5", admobNativeId5);
        editor.putString("admob_native_id6", admobNativeId6);
        editor.putString("admob_native_id7", admobNativeId7);
        editor.putString("admob_native_id8", admobNativeId8);
        editor.putString("admob_native_id9", admobNativeId9);
        editor.putString("admob_native_id10", admobNativeId10);
        editor.putString("admob_native_id11", admobNativeId11);
        editor.putString("admob_native_id12", admobNativeId12);
        editor.putString("admob_native_id13", admobNativeId13);
        editor.putString("admob_native_id14", admobNativeId14);
        editor.putString("admob_native_id15", admobNativeId15);
        editor.putString("admob_native_id16", admobNativeId16);
        editor.putString("admob_native_id17", admobNativeId17);
        editor.putString("admob_native_id18", admobNativeId18);
        editor.putString("admob_native_id19", admobNativeId19);
        editor.putString("admob_native_id20", admobNativeId20);

        // Save Native Ad Unit 2 IDs
        editor.putString("admob_native_id1", admobNativeIdB1);
        editor.putString("admob_native_id2", admobNativeIdB2);
        editor.putString("admob_native_id3", admobNativeIdB3);
        editor.putString("admob_native_id4", admobNativeIdB4);
        editor.putString("admob_native_id5", admobNativeIdB5);
        editor.putString("admob_native_id6", admobNativeIdB6);
        editor.putString("admob_native_id7", admobNativeIdB7);
        editor.putString("admob_native_id8", admobNativeIdB8);
        editor.putString("admob_native_id9", admobNativeIdB9);
        editor.putString("admob_native_id10", admobNativeIdB10);

        // Save Native Ad Unit 3 IDs
        editor.putString("admob_native_id1", admobNativeIdC1);
        editor.putString("admob_native_id2", admobNativeIdC2);
        editor.putString("admob_native_id3", admobNativeIdC3);
        editor.putString("admob_native_id4", admobNativeIdC4);
        editor.putString("admob_native_id5", admobNativeIdC5);
        editor.putString("admob_native_id6", admobNativeIdC6);
        editor.putString("admob_native_id7", admobNativeIdC7);
        editor.putString("admob_native_id8", admobNativeIdC8);
        editor.putString("admob_native_id9", admobNativeIdC9);
        editor.putString("admob_native_id10", admobNativeIdC10);

        // Save Open Ad IDs
        editor.putString("admob_open_id1", admobOpenId1);
        // This getter-less group of open-ad and interstitial IDs is read elsewhere by key name, so
        // the numbered suffixes must stay in step with those readers.
        editor.putString("admob_open_id2", admobOpenId2);

        // Save Interstitial Ad Unit 1 IDs
        editor.putString("admob_interstitial_id1", admobInterstitialId1);
        editor.putString("admob_interstitial_id2", admobInterstitialId2);
        editor.putString("admob_interstitial_id3", admobInterstitialId3);
        editor.putString("admob_interstitial_id4", admobInterstitialId4);
        editor.putString("admob_interstitial_id5", admobInterstitialId5);
        editor.putString("admob_interstitial_id6", admobInterstitialId6);
        editor.putString("admob_interstitial_id7", admobInterstitialId7);
        editor.putString("admob_interstitial_id8", admobInterstitialId8);
        editor.putString("admob_interstitial_id9", admobInterstitialId9);
        editor.putString("admob_interstitial_id10", admobInterstitialId10);
        editor.putString("admob_interstitial_id11", admobInterstitialId11);
        editor.putString("admob_interstitial_id12", admobInterstitialId12);
        editor.putString("admob_interstitial_id13", admobInterstitialId13);
        editor.putString("admob_interstitial_id14", admobInterstitialId14);
        editor.putString("admob_interstitial_id15", admobInterstitialId15);
        editor.putString("admob_interstitial_id16", admobInterstitialId16);
        editor.putString("admob_interstitial_id17", admobInterstitialId17);
        editor.putString("admob_interstitial_id18", admobInterstitialId18);
        editor.putString("admob_interstitial_id19", admobInterstitialId19);
        editor.putString("admob_interstitial_id20", admobInterstitialId20);

        // Save Interstitial Ad Unit 2 IDs
        editor.putString("admob_interstitial_back_id1", admobInterstitialBackId1);
        editor.putString("admob_interstitial_back_id2", admobInterstitialBackId2);
        editor.putString("admob_interstitial_back_id3", admobInterstitialBackId3);
        editor.putString("admob_interstitial_back_id4", admobInterstitialBackId4);
        editor.putString("admob_interstitial_back_id5", admobInterstitialBackId5);
        editor.putString("admob_interstitial_back_id6", admobInterstitialBackId6);
        editor.putString("admob_interstitial_back_id7", admobInterstitialBackId7);
        editor.putString("admob_interstitial_back_id8", admobInterstitialBackId8);
        editor.putString("admob_interstitial_back_id9", admobInterstitialBackId9);
        editor.putString("admob_interstitial_back_id10", admobInterstitialBackId10);
        editor.putString("admob_interstitial_back_id11", admobInterstitialBackId11);
        editor.putString("admob_interstitial_back_id12", admobInterstitialBackId12);
        editor.putString("admob_interstitial_back_id13", admobInterstitialBackId13);
        editor.putString("admob_interstitial_back_id14", admobInterstitialBackId14);
        editor.putString("admob_interstitial_back_id15", admobInterstitialBackId15);
        editor.putString("admob_interstitial_back_id16", admobInterstitialBackId16);
        editor.putString("admob_interstitial_back_id17", admobInterstitialBackId17);
        editor.putString("admob_interstitial_back_id18", admobInterstitialBackId18);
        editor.putString("admob_interstitial_back_id19", admobInterstitialBackId19);
        editor.putString("admob_interstitial_back_id20", admobInterstitialBackId20);

        // Save Banner Ad Unit IDs
        editor.putString("admob_banner_id1", admobBannerId1);
        editor.putString("admob_banner_id2", admobBannerId2);
        editor.putString("admob_banner_id3", admobBannerId3);

        // These keys follow the same admob_banner_id numbering as the three above.
        editor.putString("admob_banner_id4", admobBannerId4);
        editor.putString("admob_banner_id5", admobBannerId5);

        // first_backup_native and play_win have no getter in this class.
        editor.putString("first_backup_native", firstBackupNative);
        editor.putString("play_win", playWin);
        // Only the banner URL is kept here. downloadInterstitialBanner is a separate call that
        // fetches the image, so saving a new URL does not refresh the cached file by itself.
        editor.putString("interstitial_ads_banner", interstitialAdsBanner);
        editor.putString("interstitial_ads_banner_callback", interstitialAdsBannerCallback);
        // getNativeAdBanner reads this key back, with the empty string as its fallback.
        editor.putString("native_ad_banner", nativeAdBanner);
        // As with the interstitial banner, the open-ad image is fetched only by a separate
        // downloadOpenAdBanner call.
        editor.putString("open_ad_banner", openAdBanner);

        // The countdown flag travels with the open-ad callback URL. Its key keeps the spelling
        // countdown_timer_interstitital, which isCountdownTimerInterstitialEnabled reads.
        PrefEditorKt.saveStringAndBoolean(editor, "open_ad_banner_callback", openAdBannerCallback, countdownTimerInterstitial, "countdown_timer_interstitital");

        // countdown_time is stored as text and getCountdownTime falls back to "5", so callers turn
        // the string into a number themselves.
        editor.putString("countdown_time", countdownTime);
        editor.putString("yodo_appkey", yodoAppkey);

        // The VPN disconnect-button flag travels with the analytics key; yodo_appkey above has no
        // getter in this class.
        PrefEditorKt.saveStringAndBoolean(editor, "analytic_api_key", analyticApiKey, enableVpnDisconnectBtn, "enable_vpn_disconnect_btn");
        // isAppCloseVpnCloseEnabled reads this key back, with false as its fallback.
        editor.putBoolean("isAppCloseVpnClose", isAppCloseVpnClose);

        // The server getters read these keys back and fall back to the text "null" for strings and
        // 0 for server_port.
        editor.putString("server_name", serverName);
        editor.putString("server_ip", serverIp);
        editor.putInt("server_port", serverPort);
        editor.putString("server_username", serverUsername);
        editor.putString("server_password", serverPassword);
        editor.putString("server_route", serverRoute);
        // getDns falls back to "null" and getDnsPort to 0.
        editor.putString("dns", dns);
        editor.putInt("dnsPort", dnsPort);
        // isUserPw, perApp and appBypass are read back by their getters, each with false as the
        // fallback.
        editor.putBoolean("isUserPw", isUserPw);
        editor.putBoolean("perApp", perApp);
        editor.putBoolean("appBypass", appBypass);
        // appList travels with the ipv6 flag. getAppList falls back to the text "null" and
        // isIpv6Enabled to false.
        PrefEditorKt.saveStringAndBoolean(editor, "appList", appList, ipv6, "ipv6");

        editor.putString("udpgw", udpgw);
        // bypasscountry is all lower case, and no getter in this class reads it.
        editor.putString("bypasscountry", bypassCountry);
        editor.putString("location_app", locationApp);
        editor.putString("location_field", locationField);


        // apply publishes the whole batch in memory at once and writes it to disk in the
        // background. It returns before the disk write and reports no failure.
        editor.apply();
    }

    /**
     * This returns immediately. AsyncTask.execute(Runnable) queues the task on AsyncTask's default
     * serial executor, so it runs off the main thread and after any earlier AsyncTask work in the
     * process. Completion is not signalled; readers simply find the cache file updated later. The
     * context stays referenced until the task ends.
     */
    public static void downloadInterstitialBanner(Context context, String interstitialAdsBanner) {
        AsyncTask.execute(new InterstitialBannerTask(interstitialAdsBanner, context));

    }

    /**
     * Each image that decodes overwrites the same openAdBanner.png in the cache dir. Failures are only logged.
     */
    public static void downloadOpenAdBanner(final Context context, final String bannerUrl) {
        // This uses the same default serial executor as downloadInterstitialBanner, so the two
        // downloads run one after the other.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A malformed or empty URL throws here and ends in the catch below, so no file
                    // is touched.
                    URL url = new URL(bannerUrl);

                    Bitmap icon;
                    // The network read must happen off the main thread, which the executor
                    // provides. try-with-resources closes the stream even when decoding throws.
                    try (InputStream in = url.openStream()) {
                        icon = BitmapFactory.decodeStream(in);
                    }

                    // The file name is fixed, and readers must look it up under the same name in
                    // getCacheDir().
                    File file = new File(context.getCacheDir().getAbsolutePath(), "openAdBanner.png");
                    // A null icon leaves the earlier file as it was. PNG is lossless and ignores
                    // the quality value 100.
                    if (icon != null) {
                        // Opening the stream truncates any earlier openAdBanner.png before the new
                        // bytes are written.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    }

                } catch (Exception e) {
                    // Failures go only to the log and the stack trace; the caller is never told.
                    Log.d("DownloadImage", "...." + e.toString());
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * This falls back to the text "null", like the server getters.
     */
    public static String getAppList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("appList", "null");
    }
    /**
     * This falls back to the empty string, which a caller must treat as "no ID".
     */
    public static String getAdmobNativeId1(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("admob_native_id1", "");
    }

    /**
     * This reads the fifth native ID key, again with the empty string as the fallback.
     */
    public static String getAdmobNativeId5(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("admob_native_id5", "");
    }
    /**
     * This reads appBypass, which is a different key from the "Is By Passed" flag read by
     * isByPassed.
     */
    public static Boolean isAppBypass(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "appBypass", false);
    }

    /**
     * This fallback is true, like the other interstitial and banner flags below.
     */
    public static Boolean isBackInterstitialEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_back_interstial", true);
    }

    public static Boolean isBackupInterstitialEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_backup_interstial", true);
    }

    public static Boolean isBannerEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_banner", true);
    }

    /**
     * The default comes back as the string "5", not as an int.
     */
    public static String getCountdownTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("countdown_time", "5");
    }

    /**
     * This reads the URL saved with the homeactivity_2 pair, or the empty string.
     */
    public static String getCustomTabUrlHomeActivity2(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("custom_tab_url_homeactivity_2", "");
    }

    /**
     * This falls back to the text "null", not to a null reference.
     */
    public static String getDns(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("dns", "null");
    }

    /**
     * This is read with getInt to match the putInt in saveAppSettings, and is 0 when absent.
     */
    public static int getDnsPort(Context context) {
        return context.getSharedPreferences("Minigame", Context.MODE_PRIVATE)
                .getInt("dnsPort", 0);
    }

    /**
     * This flag and the ones that follow up to isSplashAdEnabled default to false, so their
     * features stay off before the first save.
     */
    public static Boolean isTwoNativeAdEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_2_native_ad", false);
    }

    public static Boolean isAdLoadingDialogEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_ad_loading_dialog", false);
    }

    public static Boolean isAutoVpnEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_auto_vpn", false);
    }

    public static Boolean isFirstTimeVpnEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_firstimevpn", false);
    }

    public static Boolean isFirstTimeCustomTabEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_firsttime_custom_tab", false);
    }

    public static Boolean isSplashAdEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_splash_ad", false);
    }

    /**
     * Defaults to true, like the interstitial, banner and backup flags.
     */
    public static Boolean isCountdownTimerInterstitialEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "countdown_timer_interstitital", true);
    }

    /**
     * This fallback is true, so interstitials count as enabled before any configuration is saved.
     */
    public static Boolean isInterstitialEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "enable_interstial", true);
    }

    /**
     * This returns the banner URL, not the cached image, and is empty when nothing has been saved.
     */
    public static String getInterstitialAdsBanner(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("interstitial_ads_banner", "");
    }

    /**
     * saveAppSettings writes this key from its interstitialAdsBannerCallback argument, and it is
     * empty when absent.
     */
    public static String getInterstitialAdsBannerCallback(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("interstitial_ads_banner_callback", "");
    }

    /**
     * This is read back from the value paired with appList in saveAppSettings, with false as the
     * fallback.
     */
    public static Boolean isIpv6Enabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "ipv6", false);
    }

    /**
     * This reads the isAppCloseVpnClose flag, with false as the fallback.
     */
    public static Boolean isAppCloseVpnCloseEnabled(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "isAppCloseVpnClose", false);
    }

    /**
     * No method in this class writes "Is By Passed", so this is false until something else stores
     * that key, spaces included.
     */
    public static Boolean isByPassed(Context context) {
        return PrefsKt.readPrefBoolean(context, "Minigame", Context.MODE_PRIVATE, "Is By Passed", false);
    }
}
