/*
 * Checks that banner images are downloaded into the cache directory under the file names the
 * backup popups read. The images come from a local Backend server, whose path names the PNG's
 * colour and size, as the assertions on dimensions and pixel show. One test reaches the download
 * through a backup popup that finds no cached banner. The other calls the two download helpers
 * directly.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.norterix.shrotvideoindia.Activity.WallpaperActivity;

import app.ads.AdManager;
import app.ads.AppSettings;

import backend.Backend;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Banner images are cached in the cache dir under the names the backup popups read. */
@RunWith(RobolectricTestRunner.class)
public class BannerCacheTest {

    private Backend backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        backend = Backend.start(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** True once the cache holds a complete image of that size under that name. */
    private boolean cached(String name, int width, int height) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header, filling outWidth and outHeight without
        // building a bitmap.
        size.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(new File(app.getCacheDir(), name).getPath(), size);
        } catch (RuntimeException stillBeingWritten) {
            return false;
        }
        // A missing or unreadable file leaves the sizes unmatched, so this returns false and the
        // polling continues.
        return size.outWidth == width && size.outHeight == height;
    }

    @Test
    public void backupPopupWithNoCachedBannerCachesTheConfiguredOne() {
        AppSettings.editor.putString("interstitial_ads_banner", backend.url() + "/files/png/e91e63/600x900.png").commit();
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // The popup's request for the banner starts the download; the test itself never downloads
        // anything.
        AdManager.showFragmentInterstitial(activity, true, true, () -> { });
        idleFor(3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The download finishes some time later, so the test polls the cache rather than waiting
        // for a fixed time.
        assertTrue(TestSupport.idleUntil(() -> cached("interstitialAdBanner.png", 600, 900)));
    }

    @Test
    public void eachBannerGoesToItsOwnFileAndAFailedDownloadWritesNone() {
        AppSettings.downloadInterstitialBanner(app, backend.url() + "/files/png/e91e63/missing.png");
        AppSettings.downloadOpenAdBanner(app, backend.url() + "/files/png/009688/300x500.png");
        // the downloads run one after another, so the open-ad banner's arrival means the first has ended
        assertTrue(TestSupport.idleUntil(() -> cached("openAdBanner.png", 300, 500)));
        // The failed download leaves no interstitial file at all, not even an empty one.
        assertFalse(new File(app.getCacheDir(), "interstitialAdBanner.png").exists());
        // The top-left pixel's RGB, with alpha masked off, must match the colour in the second
        // request's path, which shows this file came from that download.
        assertEquals(0x009688, BitmapFactory.decodeFile(new File(app.getCacheDir(), "openAdBanner.png").getPath()).getPixel(0, 0) & 0xffffff);
    }
}
