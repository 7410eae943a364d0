/*
 * A Visibility transition that fades a disappearing view to transparent by animating its
 * transition alpha. captureStartValues records the view's current transition alpha, onDisappear
 * reads it back as the starting point, and createAnimation builds the animator. Two listeners
 * clean up afterwards: one per animator restores alpha and the layer type, and one per transition
 * clears the saved non-transition alpha. The hardware-layer handling only touches views that had
 * no layer, so a layer set elsewhere is left alone.
 */
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class FadeTransition extends Visibility {

    /**
     * Listener attached to each fade animator so that the view's temporary hardware layer and
     * alpha are undone once that animation finishes.
     */
    public static class FadeAnimatorListener extends AnimatorListenerAdapter {
        public final View view;
        public boolean layerTypeChanged = false;

        public FadeAnimatorListener(View view) {
            this.view = view;
        }

        /**
         * Alpha returns to 1 whether or not the fade completed, and the layer is reset only when
         * onAnimationStart set it.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            ViewUtils.setTransitionAlpha(view, 1.0f);
            if (layerTypeChanged) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // use a hardware layer while the attached view animates
            if (ViewCompat.hasOverlappingRendering(view) && view.getLayerType() == View.LAYER_TYPE_NONE) {
                // The flag marks that this listener set the layer, so onAnimationEnd undoes only
                // its own change.
                layerTypeChanged = true;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    public FadeTransition(int mode) {
        // Only the low two bits may be set; for example, mode 5 gives 5 & ~3 = 4, which is
        // non-zero, so it throws.
        if ((mode & ~3) != 0) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        setMode(mode);
    }

    public FadeTransition() {
    }

    /**
     * Returns null when both alphas match, so no animator is created for a fade that would not
     * change anything.
     */
    public final Animator createAnimation(View view, float startAlpha, float endAlpha) {
        if (startAlpha == endAlpha) {
            return null;
        }
        // ObjectAnimator given one value animates from the property's current value, so the start
        // alpha is set first.
        ViewUtils.setTransitionAlpha(view, startAlpha);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, ViewUtils.TRANSITION_ALPHA, endAlpha);
        animator.addListener(new FadeAnimatorListener(view));
        // The listener removes itself on transition end, so each created animation adds exactly
        // one cleanup that runs once.
        addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                ViewUtils.setTransitionAlpha(view, 1.0f);
                ViewUtils.clearNonTransitionAlpha(view);
                transition.removeListener(this);
            }
        });
        return animator;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        // Stored under the same key that onDisappear reads back as the fade's starting alpha.
        transitionValues.values.put("android:fade:transitionAlpha", ViewUtils.getTransitionAlpha(transitionValues.view));
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        float startAlpha;
        // Saved before fading and cleared again in the transition-end listener that
        // createAnimation registers.
        ViewUtils.saveNonTransitionAlpha(view);
        // If no alpha was captured, the fade starts fully opaque. onDisappear always fades the view to 0.
        Object savedAlpha = startValues.values.get("android:fade:transitionAlpha");
        if (savedAlpha != null) {
            startAlpha = (Float) savedAlpha;
        } else {
            startAlpha = 1.0f;
        }
        return createAnimation(view, startAlpha, 0.0f);
    }
}
