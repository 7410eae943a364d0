/*
 * Checks that the AppOpenManger registered by the application loads an app-open ad while a screen
 * starts. It also checks that the ad is used up when the app returns to the foreground. The test
 * reaches the manager through the application's activity lifecycle callbacks. It then moves a
 * CategoryActivity to the background and back, so that ProcessLifecycleOwner reports a fresh
 * process start.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.idleFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAdsStandIn;
import com.norterix.shrotvideoindia.Activity.CategoryActivity;
import com.norterix.shrotvideoindia.ad.AppOpenManger;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The app-open ad the application's AppOpenManger shows when the app comes back. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    @Before
    public void setUp() {
        TestSupport.startApp();
        // ProcessLifecycleOwner is a static that earlier tests' screens left started: back to a fresh process.
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // Zeroing the counters and marking pause and stop as already sent makes the next activity
        // start count as the process's first start.
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    @After
    public void tearDown() {
        MobileAdsStandIn.setFilling(false);
    }

    @Test
    public void adLoadedAtStartIsShownWhenTheAppComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        List<Application.ActivityLifecycleCallbacks> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        // The manager is taken from the application's private callback list. get throws if no
        // AppOpenManger was registered there.
        AppOpenManger manager = (AppOpenManger) callbacks.stream().filter(c -> c instanceof AppOpenManger).findFirst().get();

        MobileAdsStandIn.setFilling(true);
        ActivityController<CategoryActivity> screen = Robolectric.buildActivity(CategoryActivity.class).setup();
        // The ad is already loaded when setup returns, without any extra idling.
        assertNotNull(manager.appOpenAd);

        MobileAdsStandIn.setFilling(false); // a second ad can't load: after the show none is left
        screen.pause().stop();
        // Idling for a second lets ProcessLifecycleOwner's delayed stop event run, so the process
        // counts as being in the background.
        idleFor(1);
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A null ad means the manager showed and dropped it; with filling off it could not load a
        // replacement.
        assertNull(manager.appOpenAd);
    }
}
