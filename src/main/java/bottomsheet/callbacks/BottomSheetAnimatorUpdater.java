package bottomsheet.callbacks;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import m7.f_2;

/**
 * Forwards each animated value from the animator to the behavior's drawing object.
 */
public class BottomSheetAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorUpdater(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, because any other type fails this cast.
        float value = (Float) animation.getAnimatedValue();
        f_2 drawing = behavior.i;
        // The update is skipped while the behavior's field is null.
        if (drawing != null) {
            drawing.r(value);
        }
    }
}
