package bottomsheet.callbacks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import h0.d_2;

public class BottomSheetActionListener implements d_2 {

    public final BottomSheetBehavior behavior;
    public final int targetState;

    public BottomSheetActionListener(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    /**
     * Ignores the view and the arguments, passes the fixed target state to the behavior, and
     * always reports the action as handled.
     */
    @Override
    public boolean a(View child, d_2.a_2 arguments) {
        behavior.B(targetState);
        return true;
    }
}
