/*
 * Holds a bottom sheet behavior together with a flag for whether it should expand, and defines no
 * behavior itself.
 */
package bottomsheet.callbacks;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetSettleCallback {

    public final BottomSheetBehavior behavior;
    public final boolean shouldExpand;

    public BottomSheetSettleCallback(BottomSheetBehavior behavior, boolean shouldExpand) {
        this.behavior = behavior;
        this.shouldExpand = shouldExpand;
    }
}
