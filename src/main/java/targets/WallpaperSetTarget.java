package targets;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;

/**
 * Receives the still wallpaper's bitmap from Glide and sets it as the device wallpaper.
 */
public class WallpaperSetTarget extends CustomTarget<Bitmap> {
    public final Activity activity;

    public WallpaperSetTarget(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        try {
            WallpaperManager.getInstance(activity).setBitmap(resource);
            Toast.makeText(activity, "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Toast.makeText(activity, "Wallpaper could not be loaded", Toast.LENGTH_SHORT).show();
    }

    // Nothing holds the bitmap after it is set, so there is nothing to release.
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
