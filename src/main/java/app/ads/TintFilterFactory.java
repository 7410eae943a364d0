package app.ads;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import e2.b_2;
import e2.d_2;
import y.g_2;

public class TintFilterFactory implements d_2 {
    @Override
    public Object a(b_2 drawableContainerState) {
        // SRC_ATOP keeps the drawable's own alpha and paints the color over it, tinting only its
        // shape.
        int color = g_2.a(AdManager.appContext.getResources(), 2131100568, null);
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
