package com.norterix.shrotvideoindia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import app.prefs.VpnSettings;
import app.prefs.VpnUtils;
import com.norterix.shrotvideoindia.Activity.ExtrastartActivity;
import com.norterix.shrotvideoindia.Activity.SplashActivity;

import net.typeblog.socks.SocksVpnService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The splash's VPN auto-start and the profile settings it sends to the VPN service. */
@RunWith(RobolectricTestRunner.class)
public class SplashVpnTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startApp();
    }

    /** Whether the app sent the VPN service a start intent (binds are recorded there too, with no extras). */
    private boolean vpnStartSent() {
        return shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.hasExtra("SOCKSSERV"));
    }

    /** The extras of the last start intent the app sent to the VPN service. */
    private Bundle startedServiceExtras() {
        return shadowOf(app).getAllStartedServices().stream().filter(i -> i.hasExtra("SOCKSSERV"))
                .reduce((first, last) -> last).get().getExtras();
    }

    /** A splash at its country step with auto VPN on (no network keeps it from fetching a config on its own). */
    private SplashActivity splashAskingForVpnConsent() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.getSharedPreferences("Minigame", 0).edit().putBoolean("enable_auto_vpn", true)
                .putString("bypasscountry", "IN").putString("server_name", "Tokyo")
                .putString("server_ip", "10.0.0.7").putInt("server_port", 1090).putString("dns", "9.9.9.9")
                .putInt("dnsPort", 5353).apply();
        app.getSharedPreferences("Live Chat", 0).edit().putString("your_country", "US").apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivity.applyCountryConfig(splash);
        return splash;
    }

    @Test
    public void autoVpnAsksConsentThenStartsServiceWithProfileAndGoesOn() {
        SplashActivity splash = splashAskingForVpnConsent();
        ShadowActivity.IntentForResult consent = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(11, consent.requestCode);
        assertFalse(vpnStartSent());

        // The service runs once started, so the splash's bind after the start reaches its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocksVpnService.class),
                Robolectric.buildService(SocksVpnService.class).create().get().onBind(new Intent()));
        shadowOf(splash).receiveResult(consent.intent, Activity.RESULT_OK, null);
        Bundle extras = startedServiceExtras();
        assertEquals("Tokyo", extras.getString("SOCKSNAME"));
        assertEquals("10.0.0.7", extras.getString("SOCKSSERV"));
        assertEquals(1090, extras.getInt("SOCKSPORT"));
        assertEquals("9.9.9.9", extras.getString("SOCKSDNS"));
        assertEquals(5353, extras.getInt("SOCKSDNSPORT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExtrastartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedVpnConsentShowsToastAndStartsNoService() {
        SplashActivity splash = splashAskingForVpnConsent();
        ShadowActivity.IntentForResult consent = shadowOf(splash).getNextStartedActivityForResult();

        shadowOf(splash).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You need to give us Permission!", ShadowToast.getTextOfLatestToast());
        assertFalse(vpnStartSent());
    }

    @Test
    public void profileKeysStayApartAndOptionalExtrasFollowTheirFlags() {
        SharedPreferences prefs = app.getSharedPreferences("profile", 0);
        VpnSettings spaced = new VpnSettings(prefs, "a b");
        VpnSettings underscored = new VpnSettings(prefs, "a_b");
        spaced.setServerPort(1081);
        underscored.setServerPort(1082);
        spaced.setUserPw(true);
        spaced.setUsername("user");
        spaced.setPassword("secret");
        spaced.setPerApp(true);
        spaced.setAppBypass(true);
        spaced.setAppList("com.a\ncom.b");
        spaced.setUdpgw("10.0.0.1:7300");
        prefs.edit().putBoolean(spaced.scopedKey("udp"), true).apply();

        VpnUtils.startVpnService(app, spaced);
        Bundle on = startedServiceExtras();
        assertEquals(1081, on.getInt("SOCKSPORT"));
        assertEquals("user", on.getString("SOCKSUNAME"));
        assertEquals("secret", on.getString("SOCKSPASSWD"));
        assertTrue(on.getBoolean("SOCKSAPPBYPASS"));
        assertArrayEquals(new String[]{"com.a", "com.b"}, on.getStringArray("SOCKSAPPLIST"));
        assertEquals("10.0.0.1:7300", on.getString("SOCKSUDPGW"));

        VpnUtils.startVpnService(app, underscored);
        Bundle off = startedServiceExtras();
        assertEquals(1082, off.getInt("SOCKSPORT"));
        for (String key : new String[]{"SOCKSUNAME", "SOCKSPASSWD", "SOCKSAPPBYPASS", "SOCKSAPPLIST", "SOCKSUDPGW"}) {
            assertFalse(key, off.containsKey(key));
        }
    }
}
