package com.norterix.shrotvideoindia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AppSettings;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppSettings' keys (as saveAppSettings writes them) and the defaults the jobs rely on before any config is stored. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private static Object[] s(String key, Function<Context, Object> getter, Object unset, Object stored) {
        return new Object[]{key, getter, unset, stored};
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachSettingReadsItsKeyAndHasItsDefault() {
        TestSupport.startApp();
        Context app = RuntimeEnvironment.getApplication();
        // key, getter, default, a stored value
        Object[][] settings = {
                s("server_ip", AppSettings::getServerIp, "null", "10.0.0.2"),
                s("server_name", AppSettings::getServerName, "null", "India"),
                s("server_username", AppSettings::getServerUsername, "null", "user"),
                s("server_password", AppSettings::getServerPassword, "null", "secret"),
                s("server_route", AppSettings::getServerRoute, "null", "bypass"),
                s("dns", AppSettings::getDns, "null", "1.1.1.1"),
                s("udpgw", AppSettings::getUdpgw, "null", "127.0.0.1:7300"),
                s("appList", AppSettings::getAppList, "null", "a\nb"),
                s("countdown_time", AppSettings::getCountdownTime, "5", "3"),
                s("server_port", AppSettings::getServerPort, 0, 1080),
                s("dnsPort", AppSettings::getDnsPort, 0, 53),
                s("native_ad_banner", AppSettings::getNativeAdBanner, "", "[]"),
                s("interstitial_ads_banner", AppSettings::getInterstitialAdsBanner, "", "b.png"),
                s("location_app", AppSettings::getLocationApp, "", "http://127.0.0.1/l"),
                s("enable_interstial", AppSettings::isInterstitialEnabled, true, false),
                s("enable_back_interstial", AppSettings::isBackInterstitialEnabled, true, false),
                s("enable_backup_interstial", AppSettings::isBackupInterstitialEnabled, true, false),
                s("enable_banner", AppSettings::isBannerEnabled, true, false),
                s("enable_reward_ad", AppSettings::isRewardAdEnabled, true, false),
                s("countdown_timer_interstitital", AppSettings::isCountdownTimerInterstitialEnabled, true, false),
                s("enable_ad_loading_dialog", AppSettings::isAdLoadingDialogEnabled, false, true),
                s("enable_splash_ad", AppSettings::isSplashAdEnabled, false, true),
                s("enable_auto_vpn", AppSettings::isAutoVpnEnabled, false, true),
                s("enable_firstimevpn", AppSettings::isFirstTimeVpnEnabled, false, true),
                s("first policy", AppSettings::isFirstPolicy, false, true),
                s("enable_2_native_ad", AppSettings::isTwoNativeAdEnabled, false, true),
        };
        SharedPreferences.Editor editor = app.getSharedPreferences("Minigame", 0).edit();
        for (Object[] s : settings) {
            assertEquals((String) s[0], s[2], ((Function<Context, Object>) s[1]).apply(app));
            if (s[3] instanceof String) {
                editor.putString((String) s[0], (String) s[3]);
            } else if (s[3] instanceof Integer) {
                editor.putInt((String) s[0], (Integer) s[3]);
            } else {
                editor.putBoolean((String) s[0], (Boolean) s[3]);
            }
        }
        editor.commit();
        for (Object[] s : settings) {
            assertEquals((String) s[0], s[3], ((Function<Context, Object>) s[1]).apply(app));
        }
    }
}
