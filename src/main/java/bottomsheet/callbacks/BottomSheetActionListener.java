/*
 * Accessibility command that moves a bottom sheet to one fixed state when invoked.
 */
package bottomsheet.callbacks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class BottomSheetActionListener implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;
    public final int targetState;

    public BottomSheetActionListener(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    /**
     * Ignores the view and arguments, sets targetState on the behavior and always reports the
     * action as handled.
     */
    @Override
    public boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        behavior.setState(targetState);
        return true;
    }
}
