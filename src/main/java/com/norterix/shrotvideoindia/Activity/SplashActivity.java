/*
 * Runs the launch screen. It fetches a remote JSON config, decrypts an AES-encrypted server entry
 * inside it and stores everything through AppSettings, then either starts and binds the SOCKS VPN
 * service or loads splash ads before handing over to ExtrastartActivity. On a first run,
 * fetchConfig reads the primary host, asks a location service for the user's country, and passes
 * control to applyCountryConfig. That method either fetches again through fetchConfigForBypass
 * from the bypass host, or copies the stored server fields into the VpnSettings profile and picks
 * the next step. Two ServiceConnections share the vpnService, vpnRunning and vpnStarted fields,
 * and the flow moves on through onAdDismissed, the no-internet dialog, a VPN consent request
 * answered in onActivityResult, or the ad callbacks.
 */
package com.norterix.shrotvideoindia.Activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdActionListener;
import app.ads.AdManager;
import app.ads.AppSettings;
import app.ads.InterstitialBannerTask;
import app.ads.InterstitialLoadCallback;
import app.ads.TintFilterFactory;
import base.BaseActivity;
import callbacks.JsonResponseListener;
import errors.RequestError;
import http.HttpClient;
import listeners.DialogButtonClickListener;
import app.prefs.VpnSettings;
import app.prefs.VpnUtils;
import request.HttpRequest;
import request.RequestPriority;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.norterix.shrotvideoindia.BaseApplication;
import com.norterix.shrotvideoindia.Constant;
import com.norterix.shrotvideoindia.R;
import com.yandex.metrica.YandexMetrica;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.typeblog.socks.IVpnService;
import net.typeblog.socks.SocksVpnService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three AdActionListener callbacks at the bottom are the hooks that ad code, given this
 * activity as host or listener, calls to report a dismissal, a click or a closed dialog.
 */
public class SplashActivity extends BaseActivity implements AdActionListener {

    // Activity fields
    public static IVpnService sharedVpnService;

    /**
     * Holds this activity itself. The auto-VPN checks pass it to AppSettings.isAutoVpnEnabled and
     * isFirstTimeVpnEnabled.
     */
    public Context appContext;

    /**
     * Root view of the splash layout. Its handler is the one that runs stateTicker every 2
     * seconds.
     */
    public ConstraintLayout splashLayout;

    /**
     * The "savefile" preferences. Their "ss" flag is written true in onStart and read in onStop to
     * decide whether the whole task is closed.
     */
    public SharedPreferences savePrefs;
    /**
     * Editor kept for the "ss" writes in onStart.
     */
    public SharedPreferences.Editor saveEditor;

    /**
     * Static editor for the "Live Chat" preferences, where "your_country" is stored. The location
     * callbacks create a fresh editor before each write and commit it at once.
     */
    public static SharedPreferences.Editor liveChatEditor;

    /**
     * The "profile" preferences that back configStore.
     */
    public SharedPreferences profilePrefs;

    // VPN / service state
    public boolean vpnRunning = false;
    /**
     * Latches true once a connected VPN service reports that it is running, and is never set back
     * to false here. isVpnStarted reads it, so a true value makes the decision trees skip the
     * start of the VPN and go to ads or onward.
     */
    public boolean vpnStarted = false;
    /**
     * The VPN profile handed to VpnUtils.startVpnService. fetchConfigForBypass fills it through
     * setters, and applyCountryConfig fills it by writing cfg.prefs under cfg.scopedKey keys.
     */
    public VpnSettings configStore;
    /**
     * AIDL proxy for SocksVpnService. It stays null until one of the two connections receives a
     * binder and goes back to null on disconnect. A non-null value stops the start paths from
     * starting and binding the service a second time.
     */
    public IVpnService vpnService;

    /**
     * Holds the load callback created by the latest loadAppOpenAd call.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenCallback;

    // ---- ServiceConnection: checks if the VPN is already running ----

    public final ServiceConnection stateServiceConnection = new ServiceConnection() {

        // Called only while SocksVpnService exists, because onCreate binds with flags 0, which do
        // not create the service. It records the state and never triggers ads or navigation.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the AIDL proxy so isRunning can be called across processes.
            vpnService = IVpnService.Stub.asInterface(service);
            // isRunning is a remote call. A failure is only logged here, and vpnRunning keeps its
            // previous value.
            try {
                vpnRunning = vpnService.isRunning();
                Log.d("TAG", "onServiceConnected:............................ " + vpnRunning);
                if (vpnRunning) {
                    // A service that is already up counts as started, so the later config code
                    // will not ask for VPN consent or start the service again.
                    vpnStarted = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-reads the state through updateState, which also turns a failing remote call into
            // false.
            if (vpnRunning) {
                updateState(SplashActivity.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the proxy lets a later start path bind again and makes updateState report
            // false.
            vpnService = null;
        }
    };

    /**
     * Bound only right after VpnUtils.startVpnService. Unlike stateServiceConnection, it decides
     * what happens once the VPN service is reachable.
     */
    public final ServiceConnection vpnServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The proxy is stored both per instance and in the static sharedVpnService.
            vpnService = IVpnService.Stub.asInterface(service);
            sharedVpnService = vpnService;
            try {
                vpnRunning = vpnService.isRunning();
                Log.d("TAG", "onServiceConnected:............................ " + vpnRunning);
                // A service that is bound but not running means the splash goes on without waiting
                // for the VPN: with splash ads enabled, the interstitial and app-open ad are both
                // requested; otherwise onAdDismissed opens the next screen. If isRunning throws,
                // the catch only logs, so this callback takes no next step.
                if (!vpnRunning) {
                    if (AppSettings.isSplashAdEnabled(SplashActivity.this)) {
                        loadInterstitialAd();
                        loadAppOpenAd();
                    } else {
                        onAdDismissed();
                    }
                } else {
                    // When the VPN is already running, only the latch is set, and this callback
                    // neither loads ads nor navigates.
                    vpnStarted = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (vpnRunning) {
                updateState(SplashActivity.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };

    /** Polls VPN state every 2 seconds. */
    public final Runnable stateTicker = new Runnable() {
        // Reposts itself on each run, so the single post in onCreate turns into a refresh of
        // vpnRunning every 2000 ms. It only updates the flag and never acts on it.
        @Override
        public void run() {
            updateState(SplashActivity.this);
            splashLayout.postDelayed(this, 2000);
        }
    };

    /** Queries the VPN service for its current running state. */
    public static void updateState(SplashActivity activity) {
        // No proxy means not running. For example, before any connection, or after
        // onServiceDisconnected, vpnRunning becomes false even if it was true before.
        if (activity.vpnService == null) {
            activity.vpnRunning = false;
        } else {
            // A remote failure is treated the same as a stopped VPN rather than being passed on to
            // the caller.
            try {
                activity.vpnRunning = activity.vpnService.isRunning();
            } catch (Exception e) {
                activity.vpnRunning = false;
            }
        }
        Log.d("TAG", "updateState:................. " + activity.vpnRunning);
    }

    // ---- Lifecycle ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById below can return parent_layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Stored so the static applyCountryConfig can reach a Context through the activity
        // instance.
        appContext = this;

        // Live-chat prefs editor
        liveChatEditor = getSharedPreferences("Live Chat", Context.MODE_PRIVATE).edit();

        // savefile prefs
        savePrefs = getSharedPreferences("savefile", Context.MODE_PRIVATE);
        // One editor is kept and reused for every "ss" write.
        saveEditor = savePrefs.edit();

        // Profile / VPN prefs
        profilePrefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
        // The VpnSettings profile lives in the "profile" preferences, so the setter calls and the
        // direct cfg.prefs writes in applyCountryConfig land in the same file.
        configStore = new VpnSettings(profilePrefs, "pd");

        // Root layout consumes clicks without doing anything
        splashLayout = findViewById(R.id.parent_layout);
        // An empty listener makes the root view clickable, so taps on the splash are consumed and
        // go nowhere.
        splashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The first state refresh runs 2 seconds after creation; after that, stateTicker keeps
        // reposting itself.
        splashLayout.postDelayed(stateTicker, 2000);

        // Bind to VpnService solely to read its running state
        Intent vpnIntent = new Intent(this, SocksVpnService.class);
        // Flags 0 omit BIND_AUTO_CREATE, so this binding never starts the VPN. It only connects if
        // SocksVpnService is already running or is started later.
        bindService(vpnIntent, stateServiceConnection, 0);

        // Check network and trigger config load
        if (!AppSettings.isNetworkConnected(this)) {
            // Without a network no request is made, and the dialog's Close is the only way on.
            showNoInternetDialog();
        } else if (getSharedPreferences("Minigame", Context.MODE_PRIVATE)
                .getBoolean("first time", false)) {
            // When the "first time" flag in "Minigame" is true, the location lookup is skipped:
            // the stored "Is By Passed" flag alone chooses the bypass host or the primary host.
            Log.d("TAGTAG", "Calling already mycountry " + AppSettings.isByPassed(this));
            // For example, with "Is By Passed" stored true, fetchConfigForBypass(true) requests
            // Constant.gethostbypass().
            fetchConfigForBypass(AppSettings.isByPassed(this));
        } else {
            Log.d("TAGTAG", "Calling mycountry");
            // A first run goes through fetchConfig, which also resolves the country and then calls
            // applyCountryConfig.
            fetchConfig();
        }
    }

    /** The dialog for a config that cannot be had; its Close ends the app. */
    public final void showNoInternetDialog() {
        // A new Dialog is built on every call. Both the no-network branch in onCreate and a failed
        // primary fetch use it.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_no_internet);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so Back and outside taps leave it open and the Close button's
        // DialogButtonClickListener is the only exit.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.btn_close)).setOnClickListener(
                new DialogButtonClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // apply updates the in-memory preferences at once, so a read in onStop already sees this
        // value even if it has not yet reached disk.
        saveEditor.putBoolean("ss", true);
        saveEditor.apply();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart always writes true before a stop can happen, and the default is also true.
        // finishAffinity therefore runs only when "ss" has been set to false between onStart and
        // onStop.
        if (!savePrefs.getBoolean("ss", true)) {
            finishAffinity();
        }
    }

    // ---- Config / location fetching ----

    /**
     * Fetches the app config from the primary (non-bypass) host, stores it via
     * AppSettings, then gets the user's country and applies the correct config.
     */
    public final void fetchConfig() {
        // The same primary host is requested on every first run; the bypass host is only reached
        // through applyCountryConfig or the stored flag.
        Log.d("Delete", Constant.gethost());
        // The request targets the primary host and runs asynchronously. Both listener methods are
        // called back later, after onCreate has returned.
        HttpRequest.Builder builder =
                new HttpRequest.Builder<>(Constant.gethost());
        // Set directly on the builder field before the request object is built from it.
        builder.priority = RequestPriority.HIGH;
        HttpRequest request = new HttpRequest<>(builder);
        request.getAsJsonObject(new JsonResponseListener() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Left null when decryption or parsing fails. The serverObj.getString calls in the
                // argument list then throw NullPointerException, which the outer catch turns into
                // a parse error.
                JSONObject serverObj;
                try {
                    // The "decrypt" field is Base64 AES ciphertext. Its plaintext is wrapped in
                    // brackets so it parses as a JSON array whose first element is the server
                    // entry. For example, a plaintext {"server_name":"a",...} becomes
                    // [{"server_name":"a",...}], and element 0 is that object. The bracketed text
                    // is also kept in BaseApplication.serverListJson.
                    BaseApplication.serverListJson = "[" + decryptAes(jsonObject.getString("decrypt"),
                            makeAesKey(Constant.getAesKey())) + "]";
                    // Only element 0 is used; any further comma-separated entries in the plaintext
                    // stay in serverListJson alone.
                    serverObj = new JSONArray(BaseApplication.serverListJson).getJSONObject(0);
                } catch (InvalidKeySpecException | NoSuchPaddingException | NoSuchAlgorithmException
                        | InvalidParameterSpecException | InvalidAlgorithmParameterException
                        | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                        | UnsupportedEncodingException | JSONException e) {
                    // A bad key, bad padding or malformed JSON is only logged here; the failure
                    // surfaces in the next block through the null serverObj.
                    e.printStackTrace();
                    serverObj = null;
                }
                try {
                    // The result is discarded, so the call works only as a check: a response
                    // without "admob_reward_id2" throws JSONException before saveAppSettings. Java
                    // evaluates every argument before the call, so a single missing key or a null
                    // serverObj leaves nothing stored. The arguments are positional and must stay
                    // in the exact order saveAppSettings declares, including the custom tab URLs
                    // that alternate with their flags.
                    jsonObject.getString("admob_reward_id2");

                    // Save all config values via AppSettings
                    AppSettings.saveAppSettings(SplashActivity.this,
                            jsonObject.getString("privacy_policy_url"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_lock_glteam")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_spin_win_dialog")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_ad_loading_dialog")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_in_app_review")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_2_native_ad")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_auto_vpn")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_splash_ad")),
                            jsonObject.getString("custom_tab_url"),
                            jsonObject.getString("custom_tab_play_game"),
                            jsonObject.getString("custom_tab_play_win"),
                            jsonObject.getString("custom_tab_play_Earn"),
                            jsonObject.getString("custom_tab_url_1"),
                            jsonObject.getString("custom_tab_url_2"),
                            jsonObject.getString("custom_tab_url_extrastartactivity_1"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_extrastartactivity_1")),
                            jsonObject.getString("custom_tab_url_homeactivity_2"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_homeactivity_2")),
                            jsonObject.getString("custom_tab_url_wallcateactivity_3"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_wallcateactivity_3")),
                            jsonObject.getString("custom_tab_url_new_4"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_4")),
                            jsonObject.getString("custom_tab_url_new_5"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_5")),
                            jsonObject.getString("custom_tab_url_new_6"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_6")),
                            jsonObject.getString("custom_tab_url_new_7"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_7")),
                            jsonObject.getString("custom_tab_url_new_8"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_8")),
                            jsonObject.getString("custom_tab_url_new_9"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_9")),
                            jsonObject.getString("custom_tab_url_new_10"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_10")),
                            jsonObject.getString("custom_tab_url_new_11"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_11")),
                            jsonObject.getString("custom_tab_url_new_12"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_12")),
                            jsonObject.getString("custom_tab_url_new_13"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_13")),
                            jsonObject.getString("custom_tab_url_new_14"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_14")),
                            jsonObject.getString("custom_tab_url_new_15"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_15")),
                            jsonObject.getString("custom_tab_url_new_16"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_16")),
                            jsonObject.getString("custom_tab_url_new_17"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_17")),
                            jsonObject.getString("custom_tab_url_new_18"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_18")),
                            jsonObject.getString("custom_tab_url_new_19"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_firsttime_native")),
                            jsonObject.getString("custom_tab_url_new_20"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_firsttime_custom_tab")),
                            jsonObject.getString("custom_tab_url_new_21"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_firstimevpn")),
                            jsonObject.getString("base_url"),
                            jsonObject.getString("admob_reward_id1"),
                            jsonObject.getString("admob_native_id1"),
                            jsonObject.getString("admob_native_id2"),
                            jsonObject.getString("admob_native_id3"),
                            jsonObject.getString("admob_native_id4"),
                            jsonObject.getString("admob_native_id5"),
                            jsonObject.getString("admob_native_id6"),
                            jsonObject.getString("admob_native_id7"),
                            jsonObject.getString("admob_native_id8"),
                            jsonObject.getString("admob_native_id9"),
                            jsonObject.getString("admob_native_id10"),
                            jsonObject.getString("admob_native_id11"),
                            jsonObject.getString("admob_native_id12"),
                            jsonObject.getString("admob_native_id13"),
                            jsonObject.getString("admob_native_id14"),
                            jsonObject.getString("admob_native_id15"),
                            jsonObject.getString("admob_native_id16"),
                            jsonObject.getString("admob_native_id17"),
                            jsonObject.getString("admob_native_id18"),
                            jsonObject.getString("admob_native_id19"),
                            jsonObject.getString("admob_native_id20"),
                            // native ad sets 2-3 (IDs 1-10 again)
                            jsonObject.getString("admob_native_id1"),
                            jsonObject.getString("admob_native_id2"),
                            jsonObject.getString("admob_native_id3"),
                            jsonObject.getString("admob_native_id4"),
                            jsonObject.getString("admob_native_id5"),
                            jsonObject.getString("admob_native_id6"),
                            jsonObject.getString("admob_native_id7"),
                            jsonObject.getString("admob_native_id8"),
                            jsonObject.getString("admob_native_id9"),
                            jsonObject.getString("admob_native_id10"),
                            jsonObject.getString("admob_native_id1"),
                            jsonObject.getString("admob_native_id2"),
                            jsonObject.getString("admob_native_id3"),
                            jsonObject.getString("admob_native_id4"),
                            jsonObject.getString("admob_native_id5"),
                            jsonObject.getString("admob_native_id6"),
                            jsonObject.getString("admob_native_id7"),
                            jsonObject.getString("admob_native_id8"),
                            jsonObject.getString("admob_native_id9"),
                            jsonObject.getString("admob_native_id10"),
                            jsonObject.getString("admob_open_id1"),
                            jsonObject.getString("admob_open_id2"),
                            // interstitial IDs 1-20
                            jsonObject.getString("admob_interstitial_id1"),
                            jsonObject.getString("admob_interstitial_id2"),
                            jsonObject.getString("admob_interstitial_id3"),
                            jsonObject.getString("admob_interstitial_id4"),
                            jsonObject.getString("admob_interstitial_id5"),
                            jsonObject.getString("admob_interstitial_id6"),
                            jsonObject.getString("admob_interstitial_id7"),
                            jsonObject.getString("admob_interstitial_id8"),
                            jsonObject.getString("admob_interstitial_id9"),
                            jsonObject.getString("admob_interstitial_id10"),
                            jsonObject.getString("admob_interstitial_id11"),
                            jsonObject.getString("admob_interstitial_id12"),
                            jsonObject.getString("admob_interstitial_id13"),
                            jsonObject.getString("admob_interstitial_id14"),
                            jsonObject.getString("admob_interstitial_id15"),
                            jsonObject.getString("admob_interstitial_id16"),
                            jsonObject.getString("admob_interstitial_id17"),
                            jsonObject.getString("admob_interstitial_id18"),
                            jsonObject.getString("admob_interstitial_id19"),
                            jsonObject.getString("admob_interstitial_id20"),
                            // interstitial back IDs 1-20
                            jsonObject.getString("admob_interstitial_back_id1"),
                            jsonObject.getString("admob_interstitial_back_id2"),
                            jsonObject.getString("admob_interstitial_back_id3"),
                            jsonObject.getString("admob_interstitial_back_id4"),
                            jsonObject.getString("admob_interstitial_back_id5"),
                            jsonObject.getString("admob_interstitial_back_id6"),
                            jsonObject.getString("admob_interstitial_back_id7"),
                            jsonObject.getString("admob_interstitial_back_id8"),
                            jsonObject.getString("admob_interstitial_back_id9"),
                            jsonObject.getString("admob_interstitial_back_id10"),
                            jsonObject.getString("admob_interstitial_back_id11"),
                            jsonObject.getString("admob_interstitial_back_id12"),
                            jsonObject.getString("admob_interstitial_back_id13"),
                            jsonObject.getString("admob_interstitial_back_id14"),
                            jsonObject.getString("admob_interstitial_back_id15"),
                            jsonObject.getString("admob_interstitial_back_id16"),
                            jsonObject.getString("admob_interstitial_back_id17"),
                            jsonObject.getString("admob_interstitial_back_id18"),
                            jsonObject.getString("admob_interstitial_back_id19"),
                            jsonObject.getString("admob_interstitial_back_id20"),
                            jsonObject.getString("admob_banner_id1"),
                            jsonObject.getString("admob_banner_id2"),
                            jsonObject.getString("admob_banner_id3"),
                            jsonObject.getString("admob_banner_id4"),
                            jsonObject.getString("admob_banner_id5"),
                            jsonObject.getBoolean("enable_reward_ad"),
                            jsonObject.getBoolean("enable_backup_interstial"),
                            jsonObject.getBoolean("enable_interstial"),
                            jsonObject.getBoolean("enable_banner"),
                            jsonObject.getBoolean("enable_back_interstial"),
                            jsonObject.getBoolean("enable_open_ad"),
                            jsonObject.getBoolean("enable_customtab_or_interstitial"),
                            jsonObject.getBoolean("first_rate_dialog"),
                            jsonObject.getBoolean("small_ad_btn"),
                            jsonObject.getString("first_backup_native"),
                            jsonObject.getString("play_win"),
                            jsonObject.getString("interstitial_ads_banner"),
                            jsonObject.getString("interstitial_ads_banner_callback"),
                            jsonObject.getString("native_ad_banner"),
                            jsonObject.getString("open_ad_banner"),
                            jsonObject.getString("open_ad_banner_callback"),
                            jsonObject.getBoolean("countdown_timer_interstitital"),
                            jsonObject.getString("countdown_time"),
                            jsonObject.getString("yodo_appkey"),
                            jsonObject.getString("analytic_api_key"),
                            jsonObject.getBoolean("enable_yodoad"),
                            jsonObject.getBoolean("enable_yodoad_banner"),
                            jsonObject.getBoolean("enable_vpn_disconnect_btn"),
                            jsonObject.getBoolean("isAppCloseVpnClose"),
                            serverObj.getString("server_name"),
                            serverObj.getString("server_ip"),
                            serverObj.getInt("server_port"),
                            serverObj.getString("server_username"),
                            serverObj.getString("server_password"),
                            serverObj.getString("server_route"),
                            serverObj.getString("dns"),
                            serverObj.getInt("dnsPort"),
                            serverObj.getBoolean("isUserPw"),
                            serverObj.getBoolean("perApp"),
                            serverObj.getBoolean("appBypass"),
                            serverObj.getString("appList"),
                            serverObj.getBoolean("ipv6"),
                            serverObj.getString("udpgw"),
                            jsonObject.getString("bypasscountry"),
                            jsonObject.getString("location_app"),
                            jsonObject.getString("location_field"));

                    // Now fetch the user's country from the location service
                    HttpRequest.Builder locBuilder =
                            HttpClient.newBuilder(AppSettings.getLocationApp(SplashActivity.this));

                    // The location URL comes from AppSettings.getLocationApp, which reads the
                    // "location_app" value saved by the call just above, so this must run after
                    // saveAppSettings.
                    locBuilder.setPriority(RequestPriority.HIGH);
                    // build turns the configured builder into the request; the result is again
                    // delivered asynchronously.
                    HttpRequest locRequest = locBuilder.build();
                    // The country lookup runs inside the config callback, so it starts only once a
                    // config has been stored.
                    locRequest.getAsJsonObject(new JsonResponseListener() {

                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // Every outcome of this lookup, whether success, a parse failure or a
                            // request failure, ends in applyCountryConfig, so the splash always
                            // moves on from here.
                            try {
                                // A fresh editor replaces the static one before writing, so edits
                                // from other code are not mixed into this commit.
                                liveChatEditor = getSharedPreferences("Live Chat", Context.MODE_PRIVATE).edit();
                                // The response field to read is named by the "location_field"
                                // value in "Minigame". If the response lacks a field of that name,
                                // getString throws and the catch stores "US" instead. For example,
                                // with "location_field" stored as "countryCode", a response
                                // {"countryCode":"IN"} stores "IN".
                                liveChatEditor.putString("your_country",
                                        jsonObject.getString(SplashActivity.this
                                                .getSharedPreferences("Minigame", Context.MODE_PRIVATE)
                                                .getString("location_field", "")));
                                // commit writes synchronously, so the new country is on disk
                                // before the log and applyCountryConfig below read it.
                                liveChatEditor.commit();
                                Log.d("TAGTAG", "UIActivity: .............Country...................................."
                                        + AppSettings.getYourCountry(SplashActivity.this));
                                // Compares the country against the bypass list and chooses between
                                // a second fetch and the VPN or ad step.
                                SplashActivity.applyCountryConfig(SplashActivity.this);
                            } catch (Exception e) {
                                // Any failure in the success path falls back to "US", so
                                // applyCountryConfig always receives a country value.
                                e.printStackTrace();
                                liveChatEditor = getSharedPreferences("Live Chat", Context.MODE_PRIVATE).edit();
                                // "US" is the fixed fallback for a response that cannot be read.
                                liveChatEditor.putString("your_country", "US");
                                liveChatEditor.commit();
                                Log.d("TAGTAG", "UIActivity: .............Country...................................."
                                        + AppSettings.getYourCountry(SplashActivity.this));
                                Log.d("TAGTAG", "OpenAppAds 1: ................................................." + e.toString());
                                // The fallback path continues exactly like the success path.
                                SplashActivity.applyCountryConfig(SplashActivity.this);
                            }
                        }

                        @Override
                        public void onError(RequestError anError) {
                            liveChatEditor = getSharedPreferences("Live Chat", Context.MODE_PRIVATE).edit();
                            // Same fallback country as in the parse-failure path above.
                            liveChatEditor.putString("your_country", "US");
                            liveChatEditor.commit();
                            Log.d("TAGTAG", "UIActivity: .............Country...................................."
                                    + AppSettings.getYourCountry(SplashActivity.this));
                            Log.d("TAGTAG", "OpenAppAds 2: ................................................." + anError.toString());
                            // With "US" stored, the bypass check runs against that value.
                            SplashActivity.applyCountryConfig(SplashActivity.this);
                        }
                    });

                } catch (Exception exx) {
                    // Reached for a missing config key, a null serverObj or a failure in
                    // saveAppSettings; the country lookup never starts in that case.
                    exx.printStackTrace();
                    Log.d("TAGTAG", "OpenAppAds 3: ................................................." + exx.toString());
                    // A config that cannot be read or stored counts as a failed request.
                    onError(new RequestError(RequestError.PARSE_ERROR, 0, exx.toString(), exx));
                }
            }

            @Override
            public void onError(RequestError anError) {
                // Reached both for a network failure and for the parse error built in the catch
                // above.
                Log.d("TAGTAG", "OpenAppAds 4: ................................................." + anError.toString());
                // With no config stored yet the app cannot go on: the same dialog as with no
                // network.
                showNoInternetDialog();
            }
        });
    }

    /**
     * Variant of fetchConfig that selects between the bypass host and the primary host.
     *
     * @param isBypass true → use bypass host, false → use primary host
     */
    public final void fetchConfigForBypass(boolean isBypass) {
        // Called from onCreate on later runs and from applyCountryConfig when the country is in
        // the bypass list; it never calls applyCountryConfig itself, so the two cannot loop.
        Log.d("TAGTAG", "loadDataFromJsonByPass : " + isBypass);
        // true selects Constant.gethostbypass(), false selects Constant.gethost(), the same host
        // fetchConfig uses.
        String hostUrl = isBypass ? Constant.gethostbypass() : Constant.gethost();

        HttpRequest.Builder builder =
                new HttpRequest.Builder<>(hostUrl);
        // Same HIGH priority as the primary fetch.
        builder.priority = RequestPriority.HIGH;
        HttpRequest request = new HttpRequest<>(builder);
        // Asynchronous; unlike fetchConfig, this listener goes on to the VPN or ad step itself
        // without a location lookup.
        request.getAsJsonObject(new JsonResponseListener() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Left null on decryption or parse failure, which turns into a parse error through
                // the outer catch.
                JSONObject serverObj;
                try {
                    // Same decryption and bracket wrapping as in fetchConfig, so serverListJson is
                    // overwritten with this host's server entry.
                    BaseApplication.serverListJson = "[" + decryptAes(
                            jsonObject.getString("decrypt"),
                            makeAesKey(Constant.getAesKey())) + "]";
                    // Only the first server entry feeds the settings.
                    serverObj = new JSONArray(BaseApplication.serverListJson).getJSONObject(0);
                } catch (InvalidKeySpecException | NoSuchPaddingException | NoSuchAlgorithmException
                        | InvalidParameterSpecException | InvalidAlgorithmParameterException
                        | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                        | UnsupportedEncodingException | JSONException e) {
                    // Only logged; the null serverObj makes the argument list below throw.
                    e.printStackTrace();
                    // Null here means saveAppSettings is never reached for this response.
                    serverObj = null;
                }
                try {
                    // Rejects a response without "admob_reward_id2" before any setting is stored,
                    // as in fetchConfig.
                    jsonObject.getString("admob_reward_id2");

                    // Same positional argument list as in fetchConfig. Every argument is read
                    // before the call, so a missing key stores nothing and ends in onError.
                    AppSettings.saveAppSettings(SplashActivity.this,
                            jsonObject.getString("privacy_policy_url"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_lock_glteam")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_spin_win_dialog")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_ad_loading_dialog")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_in_app_review")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_2_native_ad")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_auto_vpn")),
                            Boolean.valueOf(jsonObject.getBoolean("enable_splash_ad")),
                            jsonObject.getString("custom_tab_url"),
                            jsonObject.getString("custom_tab_play_game"),
                            jsonObject.getString("custom_tab_play_win"),
                            jsonObject.getString("custom_tab_play_Earn"),
                            jsonObject.getString("custom_tab_url_1"),
                            jsonObject.getString("custom_tab_url_2"),
                            jsonObject.getString("custom_tab_url_extrastartactivity_1"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_extrastartactivity_1")),
                            jsonObject.getString("custom_tab_url_homeactivity_2"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_homeactivity_2")),
                            jsonObject.getString("custom_tab_url_wallcateactivity_3"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_wallcateactivity_3")),
                            jsonObject.getString("custom_tab_url_new_4"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_4")),
                            jsonObject.getString("custom_tab_url_new_5"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_5")),
                            jsonObject.getString("custom_tab_url_new_6"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_6")),
                            jsonObject.getString("custom_tab_url_new_7"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_7")),
                            jsonObject.getString("custom_tab_url_new_8"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_8")),
                            jsonObject.getString("custom_tab_url_new_9"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_9")),
                            jsonObject.getString("custom_tab_url_new_10"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_10")),
                            jsonObject.getString("custom_tab_url_new_11"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_11")),
                            jsonObject.getString("custom_tab_url_new_12"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_12")),
                            jsonObject.getString("custom_tab_url_new_13"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_13")),
                            jsonObject.getString("custom_tab_url_new_14"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_14")),
                            jsonObject.getString("custom_tab_url_new_15"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_15")),
                            jsonObject.getString("custom_tab_url_new_16"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_16")),
                            jsonObject.getString("custom_tab_url_new_17"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_17")),
                            jsonObject.getString("custom_tab_url_new_18"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_custom_tab_url_new_18")),
                            jsonObject.getString("custom_tab_url_new_19"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_firsttime_native")),
                            jsonObject.getString("custom_tab_url_new_20"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_firsttime_custom_tab")),
                            jsonObject.getString("custom_tab_url_new_21"),
                            Boolean.valueOf(jsonObject.getBoolean("enable_firstimevpn")),
                            jsonObject.getString("base_url"),
                            jsonObject.getString("admob_reward_id1"),
                            jsonObject.getString("admob_native_id1"),
                            jsonObject.getString("admob_native_id2"),
                            jsonObject.getString("admob_native_id3"),
                            jsonObject.getString("admob_native_id4"),
                            jsonObject.getString("admob_native_id5"),
                            jsonObject.getString("admob_native_id6"),
                            jsonObject.getString("admob_native_id7"),
                            jsonObject.getString("admob_native_id8"),
                            jsonObject.getString("admob_native_id9"),
                            jsonObject.getString("admob_native_id10"),
                            jsonObject.getString("admob_native_id11"),
                            jsonObject.getString("admob_native_id12"),
                            jsonObject.getString("admob_native_id13"),
                            jsonObject.getString("admob_native_id14"),
                            jsonObject.getString("admob_native_id15"),
                            jsonObject.getString("admob_native_id16"),
                            jsonObject.getString("admob_native_id17"),
                            jsonObject.getString("admob_native_id18"),
                            jsonObject.getString("admob_native_id19"),
                            jsonObject.getString("admob_native_id20"),
                            // native ad sets 2-3 (IDs 1-10 again)
                            jsonObject.getString("admob_native_id1"),
                            jsonObject.getString("admob_native_id2"),
                            jsonObject.getString("admob_native_id3"),
                            jsonObject.getString("admob_native_id4"),
                            jsonObject.getString("admob_native_id5"),
                            jsonObject.getString("admob_native_id6"),
                            jsonObject.getString("admob_native_id7"),
                            jsonObject.getString("admob_native_id8"),
                            jsonObject.getString("admob_native_id9"),
                            jsonObject.getString("admob_native_id10"),
                            jsonObject.getString("admob_native_id1"),
                            jsonObject.getString("admob_native_id2"),
                            jsonObject.getString("admob_native_id3"),
                            jsonObject.getString("admob_native_id4"),
                            jsonObject.getString("admob_native_id5"),
                            jsonObject.getString("admob_native_id6"),
                            jsonObject.getString("admob_native_id7"),
                            jsonObject.getString("admob_native_id8"),
                            jsonObject.getString("admob_native_id9"),
                            jsonObject.getString("admob_native_id10"),
                            jsonObject.getString("admob_open_id1"),
                            jsonObject.getString("admob_open_id2"),
                            // interstitial IDs 1-20
                            jsonObject.getString("admob_interstitial_id1"),
                            jsonObject.getString("admob_interstitial_id2"),
                            jsonObject.getString("admob_interstitial_id3"),
                            jsonObject.getString("admob_interstitial_id4"),
                            jsonObject.getString("admob_interstitial_id5"),
                            jsonObject.getString("admob_interstitial_id6"),
                            jsonObject.getString("admob_interstitial_id7"),
                            jsonObject.getString("admob_interstitial_id8"),
                            jsonObject.getString("admob_interstitial_id9"),
                            jsonObject.getString("admob_interstitial_id10"),
                            jsonObject.getString("admob_interstitial_id11"),
                            jsonObject.getString("admob_interstitial_id12"),
                            jsonObject.getString("admob_interstitial_id13"),
                            jsonObject.getString("admob_interstitial_id14"),
                            jsonObject.getString("admob_interstitial_id15"),
                            jsonObject.getString("admob_interstitial_id16"),
                            jsonObject.getString("admob_interstitial_id17"),
                            jsonObject.getString("admob_interstitial_id18"),
                            jsonObject.getString("admob_interstitial_id19"),
                            jsonObject.getString("admob_interstitial_id20"),
                            // interstitial back IDs 1-20
                            jsonObject.getString("admob_interstitial_back_id1"),
                            jsonObject.getString("admob_interstitial_back_id2"),
                            jsonObject.getString("admob_interstitial_back_id3"),
                            jsonObject.getString("admob_interstitial_back_id4"),
                            jsonObject.getString("admob_interstitial_back_id5"),
                            jsonObject.getString("admob_interstitial_back_id6"),
                            jsonObject.getString("admob_interstitial_back_id7"),
                            jsonObject.getString("admob_interstitial_back_id8"),
                            jsonObject.getString("admob_interstitial_back_id9"),
                            jsonObject.getString("admob_interstitial_back_id10"),
                            jsonObject.getString("admob_interstitial_back_id11"),
                            jsonObject.getString("admob_interstitial_back_id12"),
                            jsonObject.getString("admob_interstitial_back_id13"),
                            jsonObject.getString("admob_interstitial_back_id14"),
                            jsonObject.getString("admob_interstitial_back_id15"),
                            jsonObject.getString("admob_interstitial_back_id16"),
                            jsonObject.getString("admob_interstitial_back_id17"),
                            jsonObject.getString("admob_interstitial_back_id18"),
                            jsonObject.getString("admob_interstitial_back_id19"),
                            jsonObject.getString("admob_interstitial_back_id20"),
                            jsonObject.getString("admob_banner_id1"),
                            jsonObject.getString("admob_banner_id2"),
                            jsonObject.getString("admob_banner_id3"),
                            jsonObject.getString("admob_banner_id4"),
                            jsonObject.getString("admob_banner_id5"),
                            jsonObject.getBoolean("enable_reward_ad"),
                            jsonObject.getBoolean("enable_backup_interstial"),
                            jsonObject.getBoolean("enable_interstial"),
                            jsonObject.getBoolean("enable_banner"),
                            jsonObject.getBoolean("enable_back_interstial"),
                            jsonObject.getBoolean("enable_open_ad"),
                            jsonObject.getBoolean("enable_customtab_or_interstitial"),
                            jsonObject.getBoolean("first_rate_dialog"),
                            jsonObject.getBoolean("small_ad_btn"),
                            jsonObject.getString("first_backup_native"),
                            jsonObject.getString("play_win"),
                            jsonObject.getString("interstitial_ads_banner"),
                            jsonObject.getString("interstitial_ads_banner_callback"),
                            jsonObject.getString("native_ad_banner"),
                            jsonObject.getString("open_ad_banner"),
                            jsonObject.getString("open_ad_banner_callback"),
                            jsonObject.getBoolean("countdown_timer_interstitital"),
                            jsonObject.getString("countdown_time"),
                            jsonObject.getString("yodo_appkey"),
                            jsonObject.getString("analytic_api_key"),
                            jsonObject.getBoolean("enable_yodoad"),
                            jsonObject.getBoolean("enable_yodoad_banner"),
                            jsonObject.getBoolean("enable_vpn_disconnect_btn"),
                            jsonObject.getBoolean("isAppCloseVpnClose"),
                            serverObj.getString("server_name"),
                            serverObj.getString("server_ip"),
                            serverObj.getInt("server_port"),
                            serverObj.getString("server_username"),
                            serverObj.getString("server_password"),
                            serverObj.getString("server_route"),
                            serverObj.getString("dns"),
                            serverObj.getInt("dnsPort"),
                            serverObj.getBoolean("isUserPw"),
                            serverObj.getBoolean("perApp"),
                            serverObj.getBoolean("appBypass"),
                            serverObj.getString("appList"),
                            serverObj.getBoolean("ipv6"),
                            serverObj.getString("udpgw"),
                            jsonObject.getString("bypasscountry"),
                            jsonObject.getString("location_app"),
                            jsonObject.getString("location_field"));

                    // Copy the server config into the VPN profile
                    VpnSettings cfg = SplashActivity.this.configStore;
                    // The profile is filled back from AppSettings, so it reflects the values just
                    // stored rather than reading the JSON a second time.
                    cfg.setServerName(AppSettings.getServerName(SplashActivity.this));
                    cfg.setServerIp(AppSettings.getServerIp(SplashActivity.this));
                    cfg.setServerPort(AppSettings.getServerPort(SplashActivity.this));
                    cfg.setServerRoute(AppSettings.getServerRoute(SplashActivity.this));
                    cfg.setDns(AppSettings.getDns(SplashActivity.this));
                    cfg.setDnsPort(AppSettings.getDnsPort(SplashActivity.this));
                    cfg.setPerApp(AppSettings.isPerApp(SplashActivity.this));
                    cfg.setUserPw(AppSettings.isUserPw(SplashActivity.this));
                    cfg.setIpv6(AppSettings.isIpv6Enabled(SplashActivity.this));
                    cfg.setUdpgw(AppSettings.getUdpgw(SplashActivity.this));
                    cfg.setAppBypass(AppSettings.isAppBypass(SplashActivity.this));
                    cfg.setAppList(AppSettings.getAppList(SplashActivity.this));
                    cfg.setUsername(AppSettings.getServerUsername(SplashActivity.this));
                    cfg.setPassword(AppSettings.getServerPassword(SplashActivity.this));
                    // After these setters, configStore holds a complete server profile for
                    // VpnUtils.startVpnService below.
                    cfg.setAppCloseVpnClose(AppSettings.isAppCloseVpnCloseEnabled(SplashActivity.this));

                    // With auto VPN off, splash ads or the next screen follow directly. With auto
                    // VPN on, the VPN is skipped only when the first-time VPN flag is on and
                    // isFirstPolicy is true, or when vpnStarted is already set. Example: auto VPN
                    // true, first-time VPN true, isFirstPolicy false, vpnStarted false leads to
                    // the consent check below.
                    if (AppSettings.isAutoVpnEnabled(SplashActivity.this.appContext)) {
                        // When first-time VPN is off, only vpnStarted decides between starting the
                        // VPN and showing ads.
                        if (AppSettings.isFirstTimeVpnEnabled(SplashActivity.this.appContext)) {
                            // isFirstPolicy true sends this branch to ads or onward without
                            // touching the VPN.
                            if (!AppSettings.isFirstPolicy(SplashActivity.this)) {
                                // The latch from the service connections prevents a second consent
                                // request or start.
                                if (!SplashActivity.isVpnStarted(SplashActivity.this)) {
                                    // VpnService.prepare returns null when this app already holds
                                    // VPN consent, and otherwise returns the Intent for the system
                                    // consent screen.
                                    Intent vpnPrepare = VpnService.prepare(getApplicationContext());
                                    if (vpnPrepare != null) {
                                        // Request code 11 is answered in onActivityResult, which
                                        // starts and binds the service on RESULT_OK.
                                        startActivityForResult(vpnPrepare, 11);
                                    } else if (SplashActivity.getVpnService(SplashActivity.this) == null) {
                                        // Runs only when consent is held and no proxy exists.
                                        // vpnServiceConnection then decides between ads and
                                        // onAdDismissed once the service connects. With a proxy
                                        // already present, this branch takes no step.
                                        VpnUtils.startVpnService(SplashActivity.this,
                                                SplashActivity.getConfigStore(SplashActivity.this));
                                        // Flags 0 are enough here because the service has just
                                        // been started above.
                                        SplashActivity.this.bindService(
                                                new Intent(SplashActivity.this, SocksVpnService.class),
                                                SplashActivity.getVpnServiceConnection(SplashActivity.this), 0);
                                    }
                                } else if (AppSettings.isSplashAdEnabled(SplashActivity.this)) {
                                    // The interstitial and app-open loads start together; either
                                    // one's callbacks carry the flow on.
                                    SplashActivity.runInterstitialLoad(SplashActivity.this);
                                    SplashActivity.this.loadAppOpenAd();
                                } else {
                                    // With splash ads off, the next screen opens at once.
                                    SplashActivity.this.onAdDismissed();
                                }
                            } else if (AppSettings.isSplashAdEnabled(SplashActivity.this)) {
                                // isFirstPolicy true: no VPN start, splash ads if enabled.
                                SplashActivity.runInterstitialLoad(SplashActivity.this);
                                SplashActivity.this.loadAppOpenAd();
                            } else {
                                // isFirstPolicy true and splash ads off: straight to the next
                                // screen.
                                SplashActivity.this.onAdDismissed();
                            }
                        } else if (!SplashActivity.isVpnStarted(SplashActivity.this)) {
                            // First-time VPN off and VPN not yet started: same consent check as
                            // above.
                            Intent vpnPrepare = VpnService.prepare(getApplicationContext());
                            if (vpnPrepare != null) {
                                // Same request code 11 as every consent request issued by this
                                // class.
                                startActivityForResult(vpnPrepare, 11);
                            } else if (SplashActivity.getVpnService(SplashActivity.this) == null) {
                                // Consent held and no proxy: the service is started and bound, and
                                // its connection picks the next step.
                                VpnUtils.startVpnService(SplashActivity.this,
                                        SplashActivity.getConfigStore(SplashActivity.this));
                                SplashActivity.this.bindService(
                                        new Intent(SplashActivity.this, SocksVpnService.class),
                                        SplashActivity.getVpnServiceConnection(SplashActivity.this), 0);
                            }
                        } else if (AppSettings.isSplashAdEnabled(SplashActivity.this)) {
                            // VPN already started: splash ads when enabled.
                            SplashActivity.runInterstitialLoad(SplashActivity.this);
                            SplashActivity.this.loadAppOpenAd();
                        } else {
                            // VPN already started and splash ads off: next screen.
                            SplashActivity.this.onAdDismissed();
                        }
                    } else if (AppSettings.isSplashAdEnabled(SplashActivity.this)) {
                        // Auto VPN off: splash ads when enabled.
                        SplashActivity.runInterstitialLoad(SplashActivity.this);
                        SplashActivity.this.loadAppOpenAd();
                    } else {
                        // Auto VPN off and splash ads off: next screen without any ad.
                        SplashActivity.this.onAdDismissed();
                    }

                    // Runs after every branch of the decision above, so the banner download starts
                    // whatever path was taken.
                    String bannerUrl = AppSettings.getInterstitialAdsBanner(SplashActivity.this);
                    // Uses the "interstitial_ads_banner" URL just saved.
                    AppSettings.downloadInterstitialBanner(SplashActivity.this, bannerUrl);

                } catch (Exception exx) {
                    // Covers a missing key, a null serverObj and failures from the VPN step; all
                    // are routed to onError below.
                    exx.printStackTrace();
                    Log.d("TAGTAG", "OpenAppAds: ................................................." + exx.toString());
                    // This calls the listener's own onError, which moves on to the next screen
                    // rather than showing the no-internet dialog.
                    onError(new RequestError(RequestError.PARSE_ERROR, 0, exx.toString(), exx));
                }
            }

            @Override
            public void onError(RequestError anError) {
                // Both network failures and the parse error above end here.
                Log.d("TAGTAG", "OpenAppAds: ................................................." + anError.toString());
                // An earlier fetch has stored a config: the app goes on with it to the start screen.
                SplashActivity.this.onAdDismissed();
            }
        });
    }

    /**
     * Applies post-config logic: checks bypass-country list, sets prefs,
     * writes VpnSettings, decides whether to show splash ad or proceed.
     *
     * @param context the current Activity (used as Context)
     */
    public static void applyCountryConfig(SplashActivity context) {
        // The comma or space separated country list saved from "bypasscountry"; an absent value
        // reads as an empty string, which matches no country.
        String bypassCountries = context
                .getSharedPreferences("Minigame", Context.MODE_PRIVATE)
                .getString("bypasscountry", "");

        // A case-insensitive whole-word search for the quoted country code. For example, list
        // "IN,PK" with country "in" matches, since both sides of "IN" are word boundaries; country
        // "I" does not match "IN", because \b fails between "I" and "N". Pattern.quote keeps regex
        // characters in the country literal.
        if (bypassCountries.matches(String.format("(?i).*?\\b%s\\b.*?",
                Pattern.quote(AppSettings.getYourCountry(context))))) {
            // User country is in the bypass list – reload config from the bypass host
            Log.d("TAGTAG", "Country Found in list" + AppSettings.getYourCountry(context));
            // AppSettings.editor is a static editor shared with AppSettings; the flag is what
            // onCreate reads on later runs to pick the host.
            AppSettings.editor.putBoolean("Is By Passed", true);
            AppSettings.editor.apply();
            // The value read back is the one just applied, so it is true here.
            Log.d("TAGTAG", "Vaule is  " + AppSettings.isByPassed(context));
            // Fetches the config again from the bypass host, which replaces the settings stored by
            // the primary fetch.
            context.fetchConfigForBypass(AppSettings.isByPassed(context));
        } else {
            // Normal user – store config from Minigame prefs into VpnSettings
            Log.d("TAGTAG", "Country Not Found in list" + AppSettings.getYourCountry(context));
            // Stored false so later runs use the primary host.
            AppSettings.editor.putBoolean("Is By Passed", false);
            AppSettings.editor.apply();

            // Each field is copied from "Minigame" into the profile through cfg.scopedKey keys
            // with its own edit and apply. Missing strings become the text "null" and missing ints
            // become 0.
            VpnSettings cfg = context.configStore;
            cfg.prefs.edit().putString(cfg.scopedKey("name"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("server_name", "null")).apply();
            cfg.prefs.edit().putString(cfg.scopedKey("server"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("server_ip", "null")).apply();
            cfg.prefs.edit().putInt(cfg.scopedKey("port"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getInt("server_port", 0)).apply();
            cfg.prefs.edit().putString(cfg.scopedKey("route"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("server_route", "null")).apply();
            cfg.prefs.edit().putString(cfg.scopedKey("dns"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("dns", "null")).apply();
            cfg.prefs.edit().putInt(cfg.scopedKey("dns_port"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getInt("dnsPort", 0)).apply();
            cfg.prefs.edit().putBoolean(cfg.scopedKey("perapp"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getBoolean("perApp", false)).apply();
            cfg.prefs.edit().putBoolean(cfg.scopedKey("userpw"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getBoolean("isUserPw", false)).apply();
            cfg.prefs.edit().putBoolean(cfg.scopedKey("ipv6"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getBoolean("ipv6", false)).apply();
            cfg.prefs.edit().putString(cfg.scopedKey("udpgw"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("udpgw", "null")).apply();
            cfg.prefs.edit().putBoolean(cfg.scopedKey("appbypass"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getBoolean("appBypass", false)).apply();
            cfg.prefs.edit().putString(cfg.scopedKey("applist"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("appList", "null")).apply();
            cfg.prefs.edit().putString(cfg.scopedKey("username"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("server_username", "null")).apply();
            cfg.prefs.edit().putString(cfg.scopedKey("password"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("server_password", "null")).apply();
            cfg.prefs.edit().putBoolean(cfg.scopedKey("isAppCloseVpnClose"),
                    context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getBoolean("isAppCloseVpnClose", false)).apply();

            // Same decision tree as in fetchConfigForBypass, driven by the auto VPN, first-time
            // VPN, isFirstPolicy and vpnStarted flags.
            if (AppSettings.isAutoVpnEnabled(context.appContext)) {
                // First-time VPN on: isFirstPolicy decides whether the VPN step is considered.
                if (AppSettings.isFirstTimeVpnEnabled(context.appContext)) {
                    // isFirstPolicy false: the VPN is started unless it already runs.
                    if (!AppSettings.isFirstPolicy(context)) {
                        // The latch set by the service connections decides whether a start is
                        // needed.
                        if (!isVpnStarted(context)) {
                            // A null Intent means consent is already held.
                            Intent vpnPrepare = VpnService.prepare(context.getApplicationContext());
                            if (vpnPrepare != null) {
                                // Consent is asked with request code 11, handled in
                                // onActivityResult.
                                context.startActivityForResult(vpnPrepare, 11);
                            } else if (getVpnService(context) == null) {
                                // Consent held and no proxy: start, then bind, so
                                // vpnServiceConnection decides the next step.
                                VpnUtils.startVpnService(context, getConfigStore(context));
                                // Flags 0 suffice because the service was just started.
                                context.bindService(
                                        new Intent(context, SocksVpnService.class),
                                        getVpnServiceConnection(context), 0);
                            }
                        } else if (AppSettings.isSplashAdEnabled(context)) {
                            // VPN already started: both splash ads load together.
                            context.loadInterstitialAd();
                            context.loadAppOpenAd();
                        } else {
                            // VPN already started, splash ads off: next screen.
                            context.onAdDismissed();
                        }
                    } else if (AppSettings.isSplashAdEnabled(context)) {
                        // isFirstPolicy true: ads without a VPN start.
                        context.loadInterstitialAd();
                        context.loadAppOpenAd();
                    } else {
                        // isFirstPolicy true, splash ads off: next screen.
                        context.onAdDismissed();
                    }
                } else if (!isVpnStarted(context)) {
                    // First-time VPN off and VPN not started: consent check.
                    Intent vpnPrepare = VpnService.prepare(context.getApplicationContext());
                    if (vpnPrepare != null) {
                        // Same request code 11.
                        context.startActivityForResult(vpnPrepare, 11);
                    } else if (getVpnService(context) == null) {
                        // Consent held and no proxy yet: start and bind.
                        VpnUtils.startVpnService(context, getConfigStore(context));
                        // The binding's callback carries the flow on.
                        context.bindService(
                                new Intent(context, SocksVpnService.class),
                                getVpnServiceConnection(context), 0);
                    }
                } else if (AppSettings.isSplashAdEnabled(context)) {
                    // VPN already started: splash ads.
                    context.loadInterstitialAd();
                    context.loadAppOpenAd();
                } else {
                    // VPN already started, no splash ads: next screen.
                    context.onAdDismissed();
                }
            } else if (AppSettings.isSplashAdEnabled(context)) {
                // Auto VPN off: splash ads when enabled.
                context.loadInterstitialAd();
                context.loadAppOpenAd();
            } else {
                // Auto VPN off and splash ads off: next screen.
                context.onAdDismissed();
            }

            // Only the non-bypass branch downloads the banner here; the bypass branch does it at
            // the end of fetchConfigForBypass.
            String bannerUrl = AppSettings.getInterstitialAdsBanner(context);
            // The download runs as a Runnable on AsyncTask's background executor instead of the
            // main thread.
            AsyncTask.execute(new InterstitialBannerTask(bannerUrl, context));
        }
    }

    // ---- AdActionListener callbacks ----

    @Override
    public void onAdDismissed() {
        // The single place the splash hands over to the next screen. It is reached from the config
        // paths, the VPN connection and the ad callbacks.
        startActivity(new Intent(this, ExtrastartActivity.class));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onAdClicked() {
        // Opens the "native ad banner callback" URL from the stored config in a custom tab.
        AppSettings.openChromeCustomTab(this,
                AppSettings.getNativeAdBannerCallback(this));
    }

    @Override
    public void onDialogClosed() {
        // Opens the interstitial banner callback URL in a custom tab when the ad dialog closes.
        AppSettings.openChromeCustomTab(this,
                AppSettings.getInterstitialAdsBannerCallback(this));
    }

    // ---- VPN activity result ----

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 11 are treated the same. This class itself only issues 11.
        super.onActivityResult(requestCode, resultCode, data);
        // Consent granted: the service is started and bound unless a proxy already exists.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Guards against starting the service a second time when a connection is already in
            // place.
            if (vpnService == null) {
                VpnUtils.startVpnService(this, configStore);
                // vpnServiceConnection then loads ads or opens the next screen.
                bindService(new Intent(this, SocksVpnService.class), vpnServiceConnection, 0);
            }
            // Returning early skips the toast that is meant for a refused or unknown result.
            return;
        }
        // Same handling for the request code used by the config paths.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (vpnService == null) {
                // Starts the service with the profile filled earlier in the config flow.
                VpnUtils.startVpnService(this, configStore);
                bindService(new Intent(this, SocksVpnService.class), vpnServiceConnection, 0);
            }
            // Skips the toast below.
            return;
        }
        // Shown for a refused consent or any other request code. No next step is taken after it,
        // so the splash stays where it is.
        Toast.makeText(getApplicationContext(), "You need to give us Permission!", Toast.LENGTH_SHORT).show();
    }

    // ---- Interstitial ad load ----

    public final void loadInterstitialAd() {
        // The ad unit is the seventh stored interstitial ID; an absent value reads as an empty
        // string.
        String interstitialId = getSharedPreferences("Minigame", Context.MODE_PRIVATE)
                .getString("admob_interstitial_id7", "");
        // Passed to AdManager as the backup image when the interstitial is enabled.
        String bannerUrl = AppSettings.getInterstitialAdsBanner(this);
        // The stored interstitial flag. When it is false, this method does nothing after the log
        // line.
        Boolean interstitialEnabled = AppSettings.isInterstitialEnabled(this);

        Log.d("ADS_LOGS", "id........" + interstitialId);

        // Configure AdManager with our host activity before calling load
        AdManager.appContext = this;
        AdManager.host = this;

        // With interstitials off, only the app-open load started by the caller remains to move the
        // splash on.
        if (interstitialEnabled) {
            // Loading animation dialog
            LottieAnimationView splashLoader = new LottieAnimationView(AdManager.appContext);
            AdManager.splashLoader = splashLoader;
            // KeyPath "**" matches every layer, so the tint from TintFilterFactory applies to the
            // whole animation.
            splashLoader.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                    new TintFilterFactory());
            // Looped so the loader keeps playing for as long as the dialog is shown.
            AdManager.splashLoader.setAnimation("loader.json");
            AdManager.splashLoader.loop(true);
            // The dialog is built and handed to AdManager but not shown here.
            Dialog dialog = new Dialog(AdManager.appContext);
            AdManager.splashDialog = dialog;
            // The title feature must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            AdManager.splashDialog.setContentView(AdManager.splashLoader);
            AdManager.splashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so Back does not close the loader.
            AdManager.splashDialog.setCancelable(false);
            if (AdManager.splashDialog.isShowing()) {
                AdManager.splashDialog.dismiss();
            }

            // AdManager keeps the banner URL as the splash backup image.
            AdManager.splashBackupImage = bannerUrl;

            // The load result goes to InterstitialLoadCallback, which receives this activity as
            // listener and the enabled flag.
            AdManagerInterstitialAd.load(
                    AdManager.appContext,
                    interstitialId,
                    new AdManagerAdRequest.Builder().build(),
                    new InterstitialLoadCallback(this, interstitialEnabled));
        }
    }

    // ---- App-open ad load ----

    /** Loads the app-open ad shown on the splash screen. */
    public void loadAppOpenAd() {
        // A new callback is created on each call and replaces the one kept in appOpenCallback.
        Log.d("TAGTAG", "OpenAppAds: .................................................");
        // Built as an AppOpenLoadListener so SplashAdCallback can reach the activity through its
        // activity field.
        appOpenCallback = new AppOpenLoadListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // When the app-open ad fails, AdManager.showSplashInterstitial takes over with the
                // stored interstitial and backup interstitial flags.
                Log.d("TAGTAG", "onAdFailedToLoad: ................................................." + error);
                AdManager.showSplashInterstitial(
                        SplashActivity.this,
                        AppSettings.isInterstitialEnabled(SplashActivity.this),
                        AppSettings.isBackupInterstitialEnabled(SplashActivity.this));
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // The full-screen callback is attached before show so it receives the dismissal.
                Log.d("TAGTAG", "onAdLoaded: .................................................");
                // Here this is the listener, not the activity; SplashAdCallback reads the activity
                // from its activity field.
                appOpenAd.setFullScreenContentCallback(new SplashAdCallback(this));
                // Shown over this activity immediately after loading.
                appOpenAd.show(SplashActivity.this);
                // The event is reported with the reporter for the stored "analytic_api_key", right
                // after show is called.
                YandexMetrica.getReporter(
                        SplashActivity.this.getApplicationContext(),
                        SplashActivity.this.getSharedPreferences("Minigame", Context.MODE_PRIVATE)
                                .getString("analytic_api_key", ""))
                        .reportEvent("Splash open ad displayed.");
            }
        };
        // Uses the stored "admob_open_id2" unit. The 1 is this overload's orientation argument,
        // the SDK's portrait value.
        AppOpenAd.load(this,
                getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_open_id2", ""),
                new AdRequest.Builder().build(), 1, appOpenCallback);
    }

    /** The app-open load callback; SplashAdCallback reaches the activity through it. */
    public abstract class AppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
        /**
         * Captures the enclosing activity so code that is handed only the listener can still reach
         * it.
         */
        public final SplashActivity activity = SplashActivity.this;
    }

    // ---- Crypto helpers ----

    public static SecretKey makeAesKey(String rawKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The key bytes are the string's bytes in the platform default charset. AES accepts only
        // 16, 24 or 32 of them, and any other length fails later in cipher.init.
        return new SecretKeySpec(rawKey.getBytes(), "AES");
    }

    public static String decryptAes(String base64Encrypted, SecretKey key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        // ECB mode takes no IV, so only the key is needed; PKCS5 padding is removed by doFinal.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // init throws InvalidKeyException for a key of the wrong length.
        cipher.init(Cipher.DECRYPT_MODE, key);
        // NO_WRAP decodes a single Base64 string without line breaks.
        byte[] raw = Base64.decode(base64Encrypted, Base64.NO_WRAP);
        // A wrong key usually shows up as BadPaddingException here; the plaintext is decoded as
        // UTF-8.
        return new String(cipher.doFinal(raw), "UTF-8");
    }

    // ---- Accessors ----

    public static VpnSettings getConfigStore(SplashActivity activity) {
        // Static accessors like this one let applyCountryConfig and the anonymous listeners reach
        // instance state through an explicit activity argument.
        return activity.configStore;
    }

    public static ServiceConnection getVpnServiceConnection(SplashActivity activity) {
        // Returns the connection that picks the next step after the VPN service starts.
        return activity.vpnServiceConnection;
    }

    public static IVpnService getVpnService(SplashActivity activity) {
        // Null until one of the two service connections has connected.
        return activity.vpnService;
    }

    public static boolean isVpnStarted(SplashActivity activity) {
        // Reads the latch set by the service connections.
        return activity.vpnStarted;
    }

    public static void runInterstitialLoad(SplashActivity activity) {
        // Only forwards to the activity's loadInterstitialAd.
        activity.loadInterstitialAd();
    }
}
