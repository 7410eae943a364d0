package androidx.transition;

import a1.k_2;
import a1.q_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import g0.u_2;
import g0.x_2;

import java.util.WeakHashMap;

public class b_2 extends i_2 {

    public static class b_3 extends AnimatorListenerAdapter {
        public final View a;
        public boolean b = false;

        public b_3(View view) {
            this.a = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            k_2.a.e(a, 1.0f);
            // This restores the layer type only when onAnimationStart switched it, so a layer the
            // view already had is left untouched.
            if (b) {
                a.setLayerType(0, null);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            View view2 = a;
            WeakHashMap<View, x_2> weakHashMap = u_2.a;
            // use a hardware layer while the attached view animates
            if (u_2.d_2.h(view2) && a.getLayerType() == 0) {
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
        D = mode;
    }

    public b_2() {
    }

    public final Animator O(View view, float startAlpha, float endAlpha) {
        // Equal start and end alphas need no animation, so no animator is returned.
        if (startAlpha == endAlpha) {
            return null;
        }
        // The view starts at startAlpha before the animator runs toward endAlpha.
        k_2.a.e(view, startAlpha);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, k_2.b, endAlpha);
        ofFloat.addListener(new b_3(view));
        // When the transition ends, alpha is reset to 1 and this listener removes itself.
        a(new e_2() {
            @Override
            public void e(d_2 transition) {
                View view2 = view;
                q_2 platform = k_2.a;
                platform.e(view2, 1.0f);
                platform.a(view);
                transition.z(this);
            }
        });
        return ofFloat;
    }

    @Override
    public void h(a1.i_2 transitionValues) {
        L(transitionValues);
        transitionValues.a.put("android:fade:transitionAlpha", k_2.a(transitionValues.b));
    }

    @Override
    public Animator N(ViewGroup sceneRoot, View view, a1.i_2 startValues, a1.i_2 endValues) {
        float f;
        k_2.a.c(view);
        // If no alpha was captured, the fade starts fully opaque. N always fades the view to 0.
        Object obj = startValues.a.get("android:fade:transitionAlpha");
        if (obj != null) {
            f = ((Float) obj).floatValue();
        } else {
            f = 1.0f;
        }
        return O(view, f, 0.0f);
    }
}
