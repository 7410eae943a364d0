package app.ui.profile;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    // Nothing to do; the dialog closes by itself.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
