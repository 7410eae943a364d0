/*
 * Supplies a Lottie colour filter that paints the layers it is attached to in the
 * Progressloadercolor resource, with SRC_ATOP keeping each layer's shape.
 */
package app.ads;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.norterix.shrotvideoindia.R;

public class TintFilterFactory implements SimpleLottieValueCallback<ColorFilter> {
    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
        // This reads AdManager.appContext on every call, so that field must be set before the
        // animation draws.
        int color = ResourcesCompat.getColor(AdManager.appContext.getResources(), R.color.Progressloadercolor, null);
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
