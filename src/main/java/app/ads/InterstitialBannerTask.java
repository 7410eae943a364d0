/*
 * Downloads one image from the URL it was built with, decodes it and re-encodes it as PNG into
 * interstitialAdBanner.png in the cache directory, replacing any earlier copy.
 * AppSettings.downloadInterstitialBanner queues it; every failure, from a bad URL to a write
 * error, is caught and only printed.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class InterstitialBannerTask implements Runnable {
    public final String interstitialAdsBanner;
    public final Context context;

    public InterstitialBannerTask(String interstitialAdsBanner, Context context) {
        this.interstitialAdsBanner = interstitialAdsBanner;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL(this.interstitialAdsBanner);
            File file = new File(this.context.getCacheDir().getAbsolutePath(), "interstitialAdBanner.png");
            Bitmap banner;
            try (InputStream in = url.openStream()) {
                banner = BitmapFactory.decodeStream(in);
            }
            // Decoding yields null when the answer is no image; the earlier copy then stays.
            if (banner != null) {
                // Opening the stream truncates the previous file before the new bytes arrive.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    banner.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
