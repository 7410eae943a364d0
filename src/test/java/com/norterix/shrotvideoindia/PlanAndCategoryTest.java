/*
 * Taps the plan and category buttons and checks that each opened screen receives the plan and ref
 * extras. The setup writes enable_backup_interstial false into the Minigame preferences after the
 * app starts, so the ad step finishes within tap's 2 s wait. Another test sets a custom-tab URL in
 * the same preferences before HomeActivity is built, and checks that the URL is opened exactly
 * once.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.click;
import static com.norterix.shrotvideoindia.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norterix.shrotvideoindia.Activity.CategoryActivity;
import com.norterix.shrotvideoindia.Activity.HomeActivity;
import com.norterix.shrotvideoindia.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plan picker and the category screen, through the fragment interstitial with backups off. */
@RunWith(RobolectricTestRunner.class)
public class PlanAndCategoryTest {

    @Before
    public void setUp() {
        TestSupport.startApp();
        // The test writes to Minigame, the preferences file the ad layer reads, so the setting
        // holds for every screen built later.
        RuntimeEnvironment.getApplication().getSharedPreferences("Minigame", 0).edit()
                .putBoolean("enable_backup_interstial", false).commit();
    }

    /** Taps the button, waits out the ad layer's 2 s and returns the screen it opened. */
    private static Intent tap(Activity screen, String button, Class<?> opened) {
        click(screen, button);
        idleFor(2);
        // getNextStartedActivity consumes the intent, so the checks in each loop pass see only the
        // screen opened by that tap.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(opened.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void freeAndPremiumOpenTheCategoriesWithThePlan() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both plans are tapped on the same HomeActivity, and each tap must start CategoryActivity
        // with its own plan string.
        for (String plan : new String[]{"free", "premium"}) {
            assertEquals(plan, tap(home, plan, CategoryActivity.class).getStringExtra("plan"));
        }
    }

    @Test
    public void homeOpensItsConfiguredCustomTabOnce() {
        // Both keys are written before HomeActivity is built, because the screen reads them during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("Minigame", 0).edit()
                .putBoolean("enable_custom_tab_url_homeactivity_2", true)
                .putString("custom_tab_url_homeactivity_2", "http://127.0.0.1:18765/page/home").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("http://127.0.0.1:18765/page/home", shadowOf(home).getNextStartedActivity().getDataString());
        // A second null proves that setup opened the custom tab only once.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void categoriesOpenTheListWithRefAndPlan() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("plan", "premium");
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, launch).setup().get();
        for (String ref : new String[]{"aesthetic", "modern", "popular"}) {
            // Each category button must open MainActivity, carrying the tapped ref and the plan
            // the category screen received.
            Intent list = tap(category, ref, MainActivity.class);
            assertEquals(ref, list.getStringExtra("ref"));
            assertEquals("premium", list.getStringExtra("plan"));
        }
    }
}
