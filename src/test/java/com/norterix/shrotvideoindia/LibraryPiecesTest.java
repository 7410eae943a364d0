/*
 * Checks three small helpers, each through the library that calls it. IntMath.mod is held to a
 * result that is never negative and to throwing on a divisor of zero or below. A FadeTransition is
 * run through TransitionManager one 20 ms frame at a time, and its alpha is sampled midway and at
 * the end. A BottomSheetBehavior is moved by firing a BottomSheetActionListener that is registered
 * as a view's expand accessibility action.
 */
package com.norterix.shrotvideoindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.Visibility;
import androidx.transition.FadeTransition;

import app.math.IntMath;

import bottomsheet.callbacks.BottomSheetActionListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The library-style pieces the app holds, each through the library call that uses it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void modIsNeverNegativeAndRefusesANonPositiveDivisor() {
        // Java's -7 % 3 is -1, but mod must give 2, so the result always lies in 0..divisor-1.
        assertEquals(2, IntMath.mod(-7, 3));
        assertEquals(1, IntMath.mod(7, 3));
        // An exact multiple gives 0 whatever the sign of the dividend.
        assertEquals(0, IntMath.mod(-6, 3));
        // A zero divisor and a negative divisor must both throw rather than return a value.
        assertThrows(ArithmeticException.class, () -> IntMath.mod(7, 0));
        assertThrows(ArithmeticException.class, () -> IntMath.mod(7, -3));
    }

    /** Runs the looper frame by frame (one idleFor jumps the clock, so an animation would see one frame only). */
    private static void frames(int millis) {
        // Each pass idles 20 ms, so frames(600) runs 30 steps. A count that is not a multiple of
        // 20 rounds up to the next whole step.
        for (int t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void fadeOutRunsTheTransitionAlphaDownThenRestoresIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View child = new View(activity);
        root.addView(child, 100, 100);
        activity.setContentView(root);
        // Layout must finish before the transition records the child's starting state.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        boolean[] ended = {false};
        Transition fade = new FadeTransition(Visibility.MODE_OUT).setDuration(1000).addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                ended[0] = true;
            }
        });
        ShadowChoreographer.setPaused(true); // frames follow the clock instead of running the animation at once

        TransitionManager.beginDelayedTransition(root, fade);
        // This visibility change, made after beginDelayedTransition, is what the out-mode fade
        // animates.
        child.setVisibility(View.GONE);
        frames(600);
        float midway = child.getTransitionAlpha();
        // The bounds are loose so the exact easing curve does not matter; the failure message
        // shows the measured alpha.
        assertTrue(String.valueOf(midway), midway > 0.1f && midway < 0.9f);

        // 1600 ms in all is well past the 1000 ms duration, so the end listener must have run.
        frames(1000);
        assertTrue(ended[0]);
        // After the fade, the transition alpha is back at 1 while the view stays GONE.
        assertEquals(1f, child.getTransitionAlpha(), 0f);
        assertEquals(View.GONE, child.getVisibility());
    }

    @Test
    public void bottomSheetActionMovesTheSheetToItsState() {
        View sheet = new View(RuntimeEnvironment.getApplication());
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        // The null label keeps the standard expand action and replaces only its handler with one
        // that targets STATE_EXPANDED.
        ViewCompat.replaceAccessibilityAction(sheet, AccessibilityActionCompat.ACTION_EXPAND, null,
                new BottomSheetActionListener(behavior, BottomSheetBehavior.STATE_EXPANDED));

        // The call must report the action as handled, and the behavior's state must then read
        // expanded.
        assertTrue(ViewCompat.performAccessibilityAction(sheet, AccessibilityActionCompat.ACTION_EXPAND.getId(), null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }
}
