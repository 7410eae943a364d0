/*
 * Drives VideoLiveWallpaper's LiveEngine by hand through ShadowMediaPlayer. setUp builds the
 * service, a SurfaceView holder and the engine. Each test registers media info or an IOException
 * for the app's files/file.mp4 before the surface or a broadcast makes the engine load it. The
 * tests then read the player's data source, state, looping, volume and duration, and check that
 * visibility changes leave an unprepared or released player alone.
 */
package com.norterix.shrotvideoindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The wallpaper engine plays files/file.mp4 muted and looping, reloads it on ACTION_WALL_CHANGE. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveWallpaperTest {

    private VideoLiveWallpaper service;
    private VideoLiveWallpaper.LiveEngine engine;
    private SurfaceHolder holder;
    private DataSource video;

    @Before
    public void setUp() {
        service = Robolectric.buildService(VideoLiveWallpaper.class).create().get();
        // The path the engine is expected to load; ShadowMediaPlayer keys its fake media info and
        // exceptions by this data source.
        video = DataSource.toDataSource(service.getFilesDir() + "/file.mp4");
        holder = new SurfaceView(service).getHolder();
        engine = (VideoLiveWallpaper.LiveEngine) service.onCreateEngine();
        engine.onCreate(holder);
    }

    private ShadowMediaPlayer player() {
        // Reads the field anew on each call, since onSurfaceDestroyed sets it to null.
        return shadowOf(engine.mediaPlayer);
    }

    private void wallChange() {
        service.sendBroadcast(new Intent("ACTION_WALL_CHANGE"));
        // sendBroadcast only queues delivery; idling the main looper runs the engine's receiver
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enginePlaysTheFileMutedAndLoopingAndFollowsVisibilityAndChanges() {
        // 1000 ms of media with no preparation delay, so preparing succeeds at once.
        ShadowMediaPlayer.addMediaInfo(video, new MediaInfo(1000, 0));
        engine.onSurfaceCreated(holder);
        assertEquals(video, player().getDataSource());
        assertEquals(State.STARTED, player().getState());
        assertTrue(engine.mediaPlayer.isLooping());
        assertEquals(0f, player().getLeftVolume(), 0f);
        assertEquals(0f, player().getRightVolume(), 0f);

        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, player().getState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, player().getState());

        // a new file.mp4 (here: a longer one) is loaded into the running player
        ShadowMediaPlayer.addMediaInfo(video, new MediaInfo(7000, 0));
        wallChange();
        // A duration of 7000 ms instead of 1000 shows that the reload picked up the new media
        // info.
        assertEquals(7000, engine.mediaPlayer.getDuration());
        assertEquals(State.STARTED, player().getState());
        assertEquals(0f, player().getLeftVolume(), 0f);

        // a change while file.mp4 cannot be read leaves the player unprepared; visibility leaves it alone
        ShadowMediaPlayer.addException(video, new IOException("no file.mp4"));
        wallChange();
        assertVisibilityLeavesUnpreparedPlayerAlone();
    }

    /** Makes start and pause in a wrong state throw, as a device's player does, then turns visibility. */
    private void assertVisibilityLeavesUnpreparedPlayerAlone() {
        // ASSERT makes the shadow throw on start or pause outside a valid state, so an engine that
        // called them on an unprepared player would fail here.
        player().setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertFalse(engine.mediaPlayer.isPlaying());
    }

    @Test
    public void missingFileLeavesThePlayerStoppedAndChangesAfterTheSurfaceAreIgnored() {
        ShadowMediaPlayer.addException(video, new IOException("no file.mp4"));
        engine.onSurfaceCreated(holder);
        assertFalse(engine.mediaPlayer.isPlaying());
        assertVisibilityLeavesUnpreparedPlayerAlone();

        engine.onSurfaceDestroyed(holder);
        // With the surface gone the field is null; a later visibility change or broadcast must
        // neither recreate the player nor fail.
        assertNull(engine.mediaPlayer);
        engine.onVisibilityChanged(true);
        wallChange();
        assertNull(engine.mediaPlayer);
        engine.onDestroy();
    }
}
