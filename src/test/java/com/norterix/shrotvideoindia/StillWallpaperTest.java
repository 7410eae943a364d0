/*
 * Exercises WallpaperActivity and WallpaperPreviewActivity against a Backend on a free port. Each
 * test opens a screen with "url" (a 270x585 PNG) and "o_url" (a 1080x2340 PNG) as extras, taps
 * buttons by their text, and uses idleUntil to wait for toasts, loaded drawables or the system
 * wallpaper. Downloads are read from Downloads/LiveWallpaper and compared byte for byte with what
 * the backend serves for the same address. setUp grants write storage permission, so only the last
 * test withholds it, and tearDown stops the backend after each test.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.click;
import static com.norterix.shrotvideoindia.TestSupport.idleFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.norterix.shrotvideoindia.Activity.WallpaperActivity;
import com.norterix.shrotvideoindia.Activity.WallpaperPreviewActivity;

import app.ads.AppSettings;

import backend.Backend;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The still wallpaper screen (download, preview, set) and its preview screen (set, back). */
@RunWith(RobolectricTestRunner.class)
public class StillWallpaperTest {

    private Backend backend;
    private String url;
    private String originalUrl;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // Port 0 lets the OS choose a free port, which need not be the one config_host names; the
        // screens here reach the backend only through the url extras.
        backend = Backend.start(0);
        // The path sets the colour and size, so the preview is 270x585 and the original is
        // 1080x2340; setAndExpectWallpaper checks the original's size on the applied bitmap.
        url = backend.url() + "/files/png/e91e63/270x585.png";
        originalUrl = backend.url() + "/files/png/e91e63/1080x2340.png";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Takes the screen through its full start lifecycle with the current url and o_url, so a test
     * that changes url must do so before calling this.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("url", url).putExtra("o_url", originalUrl);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static File saved(String name) {
        // The place a finished download is expected: the LiveWallpaper folder under the public
        // Downloads directory, with the last path segment of the downloaded address as the file
        // name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LiveWallpaper/" + name);
    }

    /**
     * Fetches the address directly, so a saved file can be compared with exactly the bytes the
     * backend sends.
     */
    private byte[] served(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Presses Set and waits for Glide to hand the o_url bitmap to the WallpaperManager. */
    private void setAndExpectWallpaper(Activity screen) {
        click(screen, "Set");
        // The first toast appears at once on the tap; the success toast appears only after the
        // image load finishes, hence idleUntil with its 10 s limit.
        assertEquals("Wallpaper Applying...", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.idleUntil(() -> "Wallpaper Set Successfully".equals(ShadowToast.getTextOfLatestToast())));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // A size of 1080x2340 shows that the bitmap came from o_url and not from the 270x585 url
        // image.
        assertEquals(1080, wallpaper.getWidth());
        assertEquals(2340, wallpaper.getHeight());
    }

    @Test
    public void wallpaperScreenShowsDownloadsPreviewsAndSets() throws Exception {
        WallpaperActivity activity = open(WallpaperActivity.class);
        ImageView shown = activity.findViewById(R.id.home_image);
        assertTrue(TestSupport.idleUntil(() -> shown.getDrawable() != null));

        click(activity, "Download");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The orginal_download button saves the image named by url, as the 270x585.png check below
        // shows.
        dialog.findViewById(R.id.orginal_download).performClick();
        assertTrue(TestSupport.idleUntil(() -> "Download complete.".equals(ShadowToast.getTextOfLatestToast())));
        assertArrayEquals(served(url), Files.readAllBytes(saved("270x585.png").toPath()));

        click(activity, "Preview");
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(url, preview.getStringExtra("url"));
        assertEquals(originalUrl, preview.getStringExtra("o_url"));

        setAndExpectWallpaper(activity);
    }

    @Test
    public void failedDownloadSaysSoAndAnEmptyPermissionAnswerIsIgnored() {
        // "missing" is not a WxH size, so the backend's PNG pattern does not match and it answers
        // 404, which should end in the failure toast.
        url = backend.url() + "/files/png/e91e63/missing.png";
        WallpaperActivity activity = open(WallpaperActivity.class);
        // An empty answer, which Android gives for an interrupted request, must not crash the
        // screen, and the Download flow must still run afterwards.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]); // an interrupted request

        click(activity, "Download");
        ShadowDialog.getLatestDialog().findViewById(R.id.orginal_download).performClick();
        assertTrue(TestSupport.idleUntil(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void previewScreenShowsBothImagesAndSets() {
        WallpaperPreviewActivity activity = open(WallpaperPreviewActivity.class);
        ImageView blurred = activity.findViewById(R.id.home_image);
        ImageView full = activity.findViewById(R.id.full_image);
        assertTrue(TestSupport.idleUntil(() -> blurred.getDrawable() != null && full.getDrawable() != null));

        setAndExpectWallpaper(activity);
    }

    @Test
    public void watchAdDownloadSavesTheOriginalAfterTheCountdownAndAdFallback() throws Exception {
        // Turns backup interstitials off through AppSettings' editor, which startApp pointed at
        // the same preferences.
        AppSettings.editor.putBoolean("enable_backup_interstial", false).commit();
        WallpaperActivity activity = open(WallpaperActivity.class);
        click(activity, "Download");
        ShadowDialog.getLatestDialog().findViewById(R.id.blur_download).performClick();
        idleFor(4);
        // Four seconds after the tap the original is not yet saved; four more make eight in total,
        // after which the download is expected to complete.
        assertFalse(saved("1080x2340.png").exists());

        idleFor(4);
        assertTrue(TestSupport.idleUntil(() -> "Download complete.".equals(ShadowToast.getTextOfLatestToast())));
        // blur_download saves the o_url original, 1080x2340.png, unlike the other option.
        assertArrayEquals(served(originalUrl), Files.readAllBytes(saved("1080x2340.png").toPath()));
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndOpensNoDialog() {
        // Overrides the grant made in setUp, for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperActivity activity = open(WallpaperActivity.class);
        click(activity, "Download");
        assertNull(ShadowDialog.getLatestDialog());
        // Request code 1 is the same code the interrupted answer used in the failed-download test.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("Please Allow this Permission For Download Image..", ShadowToast.getTextOfLatestToast());
    }
}
