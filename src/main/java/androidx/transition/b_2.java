package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class b_2 extends Visibility {

    public static class b_3 extends AnimatorListenerAdapter {
        public final View a;
        public boolean b = false;

        public b_3(View view) {
            this.a = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ViewUtils.setTransitionAlpha(a, 1.0f);
            // This restores the layer type only when onAnimationStart switched it, so a layer the
            // view already had is left untouched.
            if (b) {
                a.setLayerType(0, null);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            View view2 = a;
            // use a hardware layer while the attached view animates
            if (ViewCompat.hasOverlappingRendering(view2) && a.getLayerType() == 0) {
                b = true;
                a.setLayerType(2, null);
            }
        }
    }

    public b_2(int mode) {
        // Only the two low bits may be set. For example, 3 is accepted and 4 throws.
        if ((mode & ~3) != 0) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        setMode(mode);
    }

    public b_2() {
    }

    public final Animator O(View view, float startAlpha, float endAlpha) {
        // Equal start and end alphas need no animation, so no animator is returned.
        if (startAlpha == endAlpha) {
            return null;
        }
        // The view starts at startAlpha before the animator runs toward endAlpha.
        ViewUtils.setTransitionAlpha(view, startAlpha);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, ViewUtils.TRANSITION_ALPHA, endAlpha);
        ofFloat.addListener(new b_3(view));
        // When the transition ends, alpha is reset to 1 and this listener removes itself.
        addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                View view2 = view;
                ViewUtils.setTransitionAlpha(view2, 1.0f);
                ViewUtils.clearNonTransitionAlpha(view);
                transition.removeListener(this);
            }
        });
        return ofFloat;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        transitionValues.values.put("android:fade:transitionAlpha", ViewUtils.getTransitionAlpha(transitionValues.view));
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        float f;
        ViewUtils.saveNonTransitionAlpha(view);
        // If no alpha was captured, the fade starts fully opaque. onDisappear always fades the view to 0.
        Object obj = startValues.values.get("android:fade:transitionAlpha");
        if (obj != null) {
            f = ((Float) obj).floatValue();
        } else {
            f = 1.0f;
        }
        return O(view, f, 0.0f);
    }
}
