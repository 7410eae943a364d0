/*
 * Checks how the app opens links as custom tabs. The VIEW intent must carry the custom-tab session
 * extra, the toolbar colour and FLAG_ACTIVITY_NEW_TASK. It is pinned to Chrome's package only when
 * Robolectric's package manager lists Chrome. One test goes through ExtrastartActivity's Privacy
 * button with the policy URL taken from preferences. The other calls
 * AppSettings.openChromeCustomTab directly on the application.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.ads.AppSettings;

import com.norterix.shrotvideoindia.Activity.ExtrastartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Custom tabs open in Chrome when it is installed, else in any browser. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    /** A VIEW of url that browsers read as a custom tab: session key, toolbar colour, new task. */
    private static void assertCustomTab(String url, Intent tab) {
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(url, tab.getDataString());
        // Browsers treat the intent as a custom tab because of the session key; its value is not
        // checked.
        assertTrue(tab.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
        assertEquals(0xff0086fe, tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        // NEW_TASK is needed because the tab can be started from the application context, which
        // the second test does.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, tab.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void privacyOpensThePolicyInChromeWhenInstalled() {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        // After this, Robolectric's package manager reports Chrome as installed.
        shadowOf(app.getPackageManager()).installPackage(chrome);
        app.getSharedPreferences("Minigame", 0).edit().putString("privacy_policy_url", "http://127.0.0.1:18765/privacy").commit();
        ExtrastartActivity start = Robolectric.buildActivity(ExtrastartActivity.class).setup().get();

        click(start, "Privacy");
        Intent tab = shadowOf(start).getNextStartedActivity();
        assertCustomTab("http://127.0.0.1:18765/privacy", tab);
        assertEquals("com.android.chrome", tab.getPackage());
    }

    @Test
    public void withoutChromeAnyBrowserGetsTheTab() {
        AppSettings.openChromeCustomTab(app, "http://127.0.0.1:18765/page/x");
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertCustomTab("http://127.0.0.1:18765/page/x", tab);
        // A null package leaves the choice of browser to the system.
        assertNull(tab.getPackage());
    }
}
