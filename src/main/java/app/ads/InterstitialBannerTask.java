package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Downloads the interstitial banner into interstitialAdBanner.png in the cache dir, replacing any
 * earlier copy.
 */
public class InterstitialBannerTask implements Runnable {
    public final String interstitialAdsBanner;
    public final Context context;

    public InterstitialBannerTask(String str, Context context) {
        this.interstitialAdsBanner = str;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL(this.interstitialAdsBanner);
            File file = new File(this.context.getCacheDir().getAbsolutePath(), "interstitialAdBanner.png");
            // If decoding yields null, the FileOutputStream is already opened when the
            // NullPointerException is thrown. The exception is caught, and the file is left empty.
            BitmapFactory.decodeStream(url.openStream()).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
