package com.norterix.shrotvideoindia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.ads.AppSettings;

import backend.Backend;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What every test needs as the app itself would have it: the process lifecycle, fresh settings, the backend. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Installs the lifecycle-process provider (Robolectric creates no manifest provider) and points
     * AppSettings' static editor at this test's application (it is built once per class load). */
    public static void startApp() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.norterix.shrotvideoindia.lifecycle-process");
        AppSettings.editor = BaseApplication.getInstance().getSharedPreferences("Minigame", 0).edit();
    }

    /** Starts the replacement backend where the app's settings look for it. */
    public static Backend startBackend() throws IOException {
        return Backend.start(Backend.appPort());
    }

    /** Runs the main looper (and real time, for background work) until the condition holds or 10 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Clicks the layout's view with this text that takes clicks, so its android:onClick runs as a tap would run it. */
    public static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the main looper through this much simulated time (the ad layer's 2 s wait, countdowns). */
    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
