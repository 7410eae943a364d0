/*
 * Provides a live wallpaper that plays file.mp4 from the app's files directory, looped, muted and
 * cropped to fill the surface. Each engine creates a MediaPlayer when its surface appears and
 * releases it when the surface goes away, pausing and resuming with visibility in between. A
 * receiver for the "ACTION_WALL_CHANGE" action reloads the same file path into the current player,
 * so sending that broadcast after file.mp4 changes makes the new video play.
 */
package com.norterix.shrotvideoindia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoLiveWallpaper extends WallpaperService {


    public static final int DEFAULT_TYPE = 0;

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }
    /**
     * mediaPlayer is set in onSurfaceCreated and nulled in onSurfaceDestroyed, while the receiver
     * lives from onCreate to onDestroy.
     */
    public class LiveEngine extends Engine  {

        public BroadcastReceiver changeReceiver;
        public MediaPlayer mediaPlayer;
        // True once mediaPlayer has prepared file.mp4; only then may it start or pause.
        public boolean prepared;


        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            IntentFilter changeFilter = new IntentFilter("ACTION_WALL_CHANGE");
            changeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    resetWallpaper();
                }
            };
            // A broadcast that arrives while no surface exists finds mediaPlayer null in
            // resetWallpaper and is ignored.
            registerReceiver(changeReceiver,changeFilter);

        }

        // Reloads the video file into the running player after the wallpaper was changed.
        private void resetWallpaper(){

            if(mediaPlayer!=null) {
                try {
                    // reset() returns the player to the idle state, which setDataSource needs on a
                    // player that already has a source; prepared is cleared with it so a failed
                    // prepare leaves visibility changes with nothing to do.
                    mediaPlayer.reset();
                    prepared = false;
                    mediaPlayer.setDataSource(getFilesDir() + "/file.mp4");
                    Log.d("TAG", "resetWallpaper: .............setDataSource.............." + getFilesDir() + "/file.mp4");
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    mediaPlayer.prepare();
                    prepared = true;
                    mediaPlayer.start();
                    // Volume 0 on both channels keeps the wallpaper silent; both load paths set it
                    // right after start.
                    mediaPlayer.setVolume(0, 0);

                    if (mediaPlayer.isPlaying()) {
                        Log.d("TAG", "resetWallpaper: .............true..............");
                    } else {
                        Log.d("TAG", "resetWallpaper: ...............false............");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Null here when onSurfaceDestroyed has already released and cleared the player.
            if(mediaPlayer!=null)mediaPlayer.release();
            unregisterReceiver(changeReceiver);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // A new player is made for each surface and draws its frames onto this holder's
            // surface.
            mediaPlayer  = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());

            try {

                mediaPlayer.reset();
                prepared = false;
                mediaPlayer.setDataSource(getFilesDir() + "/file.mp4");
                mediaPlayer.setLooping(true);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // prepare() blocks until the file is ready. On IOException, such as a missing
                // file, the player stays unprepared and the error is only printed.
                mediaPlayer.prepare();
                prepared = true;
                mediaPlayer.start();
                mediaPlayer.setVolume(0, 0);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            // Releasing and nulling the player makes resetWallpaper and onVisibilityChanged skip
            // it until a new surface is created.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // No player between surface destruction and recreation, and none prepared after a
            // failed load: nothing to start or pause.
            if (mediaPlayer == null || !prepared)
                return;
            // start() resumes from the paused position, and pause() keeps that position for the
            // next time the wallpaper is shown.
            if (visible)
                mediaPlayer.start();
            else
                mediaPlayer.pause();
        }


    }

}
