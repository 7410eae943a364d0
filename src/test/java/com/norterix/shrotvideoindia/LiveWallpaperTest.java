/*
 * Runs LiveWallpaperActivity against a local Backend that serves placeholder video and image
 * files. Each test opens the screen with url, o_url, i_url and plan extras, then presses Set. The
 * tests check the download, the copy into files/file.mp4, the public Downloads copy, the picker
 * request and its toasts. Other tests cover the watch-ad path, with its countdown and its download
 * of the HD rendition, and the storage-permission request. open also checks that the player built
 * in onCreate is released once onResume builds a new one.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.click;
import static com.norterix.shrotvideoindia.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.norterix.shrotvideoindia.Activity.LiveWallpaperActivity;

import app.ads.AppSettings;

import backend.Backend;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live wallpaper screen downloads the video, copies it to files/file.mp4 and opens the picker. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    private Backend backend;
    private LiveWallpaperActivity activity;

    @Before
    public void setUp() throws Exception {
        // The app is started before any screen is built, and each test gets its own backend, which
        // tearDown stops.
        TestSupport.startApp();
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LiveWallpaperActivity open(boolean granted) {
        return open(granted, "270x585.mp4");
    }

    private LiveWallpaperActivity open(boolean granted, String video) {
        // The permission is granted only on request, so the no-permission test begins without
        // WRITE_EXTERNAL_STORAGE.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // url is the rendition that a plain Set downloads, and o_url is the source that the
        // watch-ad path downloads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveWallpaperActivity.class)
                .putExtra("url", backend.url() + "/files/video/1/" + video)
                .putExtra("o_url", backend.url() + "/files/video/1/1080x2340.mp4")
                .putExtra("i_url", backend.url() + "/files/png/3f51b5/270x585.png")
                .putExtra("plan", "premium");
        // The screen is created alone first, so the player from onCreate can be captured before
        // start and resume run.
        ActivityController<LiveWallpaperActivity> screen = Robolectric.buildActivity(LiveWallpaperActivity.class, intent).create();
        ExoPlayer created = screen.get().player;
        activity = screen.start().postCreate(null).resume().visible().get();
        // onResume must build a new player and release the one that onCreate built.
        assertNotSame(created, activity.player);
        assertTrue("the player onCreate built is released when onResume builds another", released(created));
        return activity;
    }

    private static boolean released(ExoPlayer player) {
        try {
            // The test reads a private field by reflection. Any reflective failure becomes an
            // AssertionError, so the test fails instead of reporting the player as not released.
            Field field = player.getClass().getDeclaredField("playerReleased");
            field.setAccessible(true);
            return field.getBoolean(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Dialog pressSet() {
        click(activity, "Set");
        // Returns null when Set opened no dialog; the permission test depends on this.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the picker and checks what reached files/file.mp4: the placeholder video of that rendition. */
    private Intent pickerAfterDownloadOf(String rendition) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(TestSupport.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The picker must be started for a result with request code 111.
        assertEquals(111, started.requestCode);
        // Reading the file as ISO-8859-1 maps each byte to one char, so the text marker can be
        // found inside binary bytes.
        String copied = new String(Files.readAllBytes(new File(activity.getFilesDir(), "file.mp4").toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(copied, copied.contains("placeholder video: wallpaper 1 " + rendition));
        return started.intent;
    }

    @Test
    public void setDownloadsCopiesAndOpensLiveWallpaperPicker() throws Exception {
        open(true);
        Dialog dialog = pressSet();
        // download2 is the dialog button for the plain download.
        dialog.findViewById(R.id.download2).performClick();

        Intent picker = pickerAfterDownloadOf("270x585");
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // The picker must name VideoLiveWallpaper as the live wallpaper to set.
        assertEquals(new ComponentName(activity, VideoLiveWallpaper.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A second copy, named after the rendition, must land under Downloads/LiveWallpaper.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "LiveWallpaper/270x585.mp4").isFile());
        // The activity must also send a broadcast whose action is ACTION_WALL_CHANGE.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "ACTION_WALL_CHANGE".equals(i.getAction())));

        // A cancelled result must show no toast. It runs before RESULT_OK so that the null check
        // is not hidden by the success toast.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadSaysSoAndOpensNoPicker() {
        // The backend serves no missing.mp4, so the download fails.
        open(true, "missing.mp4");
        pressSet().findViewById(R.id.download2).performClick();

        assertTrue(TestSupport.idleUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast())));
        // After the failure, no picker may be started.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void watchAdCountsDownThenDownloadsHdRenditionAfterTheAdFallback() throws Exception {
        // The backup interstitial is turned off, so the ad chain ends without it.
        AppSettings.editor.putBoolean("enable_backup_interstial", false).commit();
        open(true);
        Dialog dialog = pressSet();
        TextView time = dialog.findViewById(R.id.time);
        // Pressing watch must show the countdown view.
        dialog.findViewById(R.id.watch).performClick();
        assertEquals(View.VISIBLE, time.getVisibility());
        // After 4 s of idling, the countdown must read 1.
        idleFor(4);
        assertEquals("1", time.getText().toString());

        // no rewarded fill -> fragment interstitial (no fill, no backup) -> the download of o_url at 720x1280
        idleFor(4);
        // Once the ad chain ends, the countdown is hidden and the download from o_url goes ahead.
        assertEquals(View.GONE, time.getVisibility());
        pickerAfterDownloadOf("720x1280");
    }

    @Test
    public void setWithoutStoragePermissionAsksForItAndOpensNoDialog() {
        open(false);
        // Without the permission, Set opens no dialog and instead requests WRITE_EXTERNAL_STORAGE
        // with request code 1.
        assertNull(pressSet());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }
}
