/*
 * Plays a looping preview of a wallpaper video passed in by intent over a blurred thumbnail, and
 * lets the user download a video and hand it to the system live wallpaper picker. set() checks
 * storage permission and whether the file already exists, then showDownloadDialog offers either a
 * direct download or a five-second countdown followed by a rewarded ad; both routes start
 * DownloadTask. The task streams the URL into Download/LiveWallpaper and writes the outer fileName
 * and downloadedPath fields. Its onPostExecute then scans the file and calls setWallpaper, which
 * copies it to private storage and opens the picker with request code 111, the code
 * onActivityResult checks. Back navigation shows an interstitial first, and onAdDismissed performs
 * the actual back step.
 */
package com.norterix.shrotvideoindia.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdActionListener;
import app.ads.AdManager;
import app.ads.AppSettings;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.norterix.shrotvideoindia.R;
import com.norterix.shrotvideoindia.VideoLiveWallpaper;
import com.yandex.metrica.YandexMetrica;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * The activity is also the ad listener; AdManager calls back here when an interstitial is
 * dismissed, an ad is clicked or an ad dialog closes.
 */
public class LiveWallpaperActivity extends AppCompatActivity implements AdActionListener {
    /**
     * Intent extra "url"; initPlayer plays it and the direct download button downloads it.
     */
    public String videoUrl;
    public ExoPlayer player;
    public String thumbnailUrl;
    public ImageView thumbnailView;
    /**
     * Intent extra "o_url"; set() and the rewarded download route both use it after replacing
     * "1080x2340" with "720x1280".
     */
    public String originalUrl;
    /**
     * Fixed path; nothing in this class reads it.
     */
    public String saveDir = "/storage/emulated/0/Download/LiveWallpaper/";
    /**
     * DownloadTask.doInBackground writes it as the last path segment of the downloaded URL, and
     * onPostExecute reads it for media scanning.
     */
    public String fileName = null;
    /**
     * Full path of the file the last download wrote; setWallpaper copies from it, so a download
     * must finish before that call.
     */
    public String downloadedPath;
    /**
     * A single dialog that every DownloadTask reuses; onPreExecute shows it and onPostExecute
     * dismisses it.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livewallpaper_activity);
        progressDialog = new Dialog(this);
        videoUrl = getIntent().getStringExtra("url");
        originalUrl = getIntent().getStringExtra("o_url");
        thumbnailUrl = getIntent().getStringExtra("i_url");
        thumbnailView = findViewById(R.id.thumbnail);
        // BlurTransformation takes a blur radius of 5 and a sampling of 3.
        Glide.with(this)
                .load(thumbnailUrl)
                .transform(new BlurTransformation(5, 3)).into(thumbnailView);
        initPlayer();
        // Makes sure Download/LiveWallpaper exists before any download writes into it; mkdir
        // creates only the last level, so Download itself must already exist.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/LiveWallpaper/";
        File folder = new File(path);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdir();
        }
        // success is true both when the folder already existed and when mkdir just created it, so
        // this log covers both cases; a failed mkdir logs nothing.
        if (success) {
            Log.d("Folder", "Already Created");
        }
    }

    /**
     * Loads the rewarded ad first so it may be ready when the countdown ends, then offers two
     * routes to DownloadTask, each of which dismisses the dialog.
     */
    public final void showDownloadDialog() {
        SharedPreferences prefs = getSharedPreferences("Minigame", Context.MODE_PRIVATE);
        // The ad unit id is read from the "Minigame" preferences; an empty string is passed when
        // the key is absent.
        AdManager.loadRewardedAd(this, prefs.getString("admob_reward_id1", ""), AppSettings.isRewardAdEnabled(this));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout);
        TextView downloadButton = dialog.findViewById(R.id.download2);
        TextView time = dialog.findViewById(R.id.time);
        downloadButton.setOnClickListener(view -> {
            dialog.dismiss();
            // The direct route downloads videoUrl, the same stream the preview plays.
            new DownloadTask(LiveWallpaperActivity.this).execute(new String[]{videoUrl});
        });
        LinearLayout linearLayout = dialog.findViewById(R.id.watch);
        // The rewarded route runs a five-second countdown, then shows the rewarded ad; the
        // Runnable passed with it starts the download.
        linearLayout.setOnClickListener(view -> {
            time.setVisibility(View.VISIBLE);
            // A 5000 ms timer with 1000 ms ticks; only seconds are shown, and min is always
            // 0 here. For example, 3999 ms left gives sec = 3.
            new CountDownTimer(5000, 1000) {

                public void onTick(long millisUntilFinished) {
                    NumberFormat format = new DecimalFormat("0");
                    long min = (millisUntilFinished / 60000) % 60;
                    long sec = (millisUntilFinished / 1000) % 60;
                    time.setText(format.format(sec));
                    Log.d("TAG", "onTick:.....bg.....1..... " + format.format(min) + ":" + format.format(sec));
                }

                public void onFinish() {
                    time.setVisibility(View.GONE);
                    dialog.dismiss();
                    AdManager.showRewardedAd(LiveWallpaperActivity.this, AppSettings.isRewardAdEnabled(LiveWallpaperActivity.this), new Runnable() {
                        @Override
                        public void run() {
                            // For example, ".../1080x2340/clip.mp4" becomes
                            // ".../720x1280/clip.mp4"; a URL without that substring is downloaded
                            // unchanged.
                            new LiveWallpaperActivity.DownloadTask(LiveWallpaperActivity.this).execute(new String[]{originalUrl.replace("1080x2340", "720x1280")});
                        }
                    });
                }
            }.start();
        });
        dialog.show();
    }

    /**
     * Click handler for the layout's back button; the actual back navigation waits for
     * onAdDismissed.
     */
    public void back(View ignored) {
        AdManager.showInterstitialAd(this, AppSettings.isBackInterstitialEnabled(this), AppSettings.isBackupInterstitialEnabled(this));
    }

    @Override
    public void onAdDismissed() {
        // Runs the dispatcher's back handling rather than this class's onBackPressed override, so
        // the interstitial is not shown a second time.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onAdClicked() {
        AppSettings.openChromeCustomTab(this, AppSettings.getNativeAdBannerCallback(this));
    }

    @Override
    public void onDialogClosed() {
        AppSettings.openChromeCustomTab(this, AppSettings.getInterstitialAdsBannerCallback(this));
    }

    /**
     * Layout click handler. If a file named after the URL's last path segment plus ".jpg" already
     * exists in the folder, only a toast is shown. Otherwise the download dialog opens, except
     * that on Android 6.0 and above storage permission is requested first.
     */
    public void set(View ignored) {
        Uri originalUri = Uri.parse(originalUrl.replace("1080x2340", "720x1280"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Code for Android versions below 6.0
            String imagePath = "/storage/emulated/0/Download/LiveWallpaper/" + originalUri.getLastPathSegment() + ".jpg";
            File file = new File(imagePath);
            if (file.exists()) {
                Toast.makeText(this, "Image is Already downloaded", Toast.LENGTH_SHORT).show();
            } else {
                showDownloadDialog();
            }
        } else {
            // Code for Android 6.0 and above
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted
                String imagePath = "/storage/emulated/0/Download/LiveWallpaper/" + originalUri.getLastPathSegment() + ".jpg";
                File file = new File(imagePath);
                if (file.exists()) {
                    Toast.makeText(this, "Image is Already downloaded...", Toast.LENGTH_SHORT).show();
                } else {
                    showDownloadDialog();
                }
            } else {
                // Permission is not granted yet
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the request code setWallpaper uses for the live wallpaper picker, and
        // RESULT_OK means the user confirmed the wallpaper.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            YandexMetrica.reportEvent("Live Wallpaper Set Successfully");
            Toast.makeText(this, "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause and onStop also release this same instance; onResume builds a new one.
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate also calls initPlayer; initPlayer releases the player it replaces.
        initPlayer();
        // admob_interstitial_id5 feeds the fragment interstitial, and admob_interstitial_back_id5
        // feeds the back interstitial that back() and onBackPressed show.
        String interstitialId = getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_interstitial_id5", "");
        String interstitialBanner = AppSettings.getInterstitialAdsBanner(LiveWallpaperActivity.this);
        AppSettings.isInterstitialEnabled(LiveWallpaperActivity.this);
        AdManager.loadFragmentInterstitial(LiveWallpaperActivity.this, interstitialId, interstitialBanner);
        AdManager.loadInterstitialAd(LiveWallpaperActivity.this, getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_interstitial_back_id5", ""), AppSettings.getInterstitialAdsBanner(LiveWallpaperActivity.this), AppSettings.isBackInterstitialEnabled(LiveWallpaperActivity.this));
    }

    @Override
    public void onBackPressed() {
        // Same as back(): navigation happens only once onAdDismissed runs.
        AdManager.showInterstitialAd(this, AppSettings.isBackInterstitialEnabled(this), AppSettings.isBackupInterstitialEnabled(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        player.release();
    }

    /**
     * A non-static inner class, so it can write the activity's fileName and downloadedPath and use
     * progressDialog. It is a raw AsyncTask, so params and results are cast by hand. A null result
     * means success; any string is an error message.
     */
    public class DownloadTask extends AsyncTask {

        public Context context;
        public PowerManager.WakeLock wakeLock;

        /**
         * The context is used in onPreExecute to get PowerManager.
         */
        public DownloadTask(Context context) {
            this.context = context;

        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast works because every caller passes a String[]; only the first URL is used.
            String[] urls = (String[]) params;
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 response becomes an error string, so onPostExecute shows the
                    // failure toast instead of saving an error page.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();
                // now extract the filename
                String[] segments = String.valueOf(urls[0]).split("/");
                for (int i = 0; i < segments.length; i++) {
                    fileName = segments[segments.length - 1];
                }
                // This is the same folder onCreate creates; an existing file with the same name is
                // overwritten.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/LiveWallpaper/", fileName);
                downloadedPath = file.toString();
                output = new FileOutputStream(file);
                byte[] data = new byte[100000];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a malformed URL or a failed file write, is returned as
                // its toString and reported as a failure.
                return e.toString();
            } finally {
                // The finally block closes the streams on success, on error and on the early
                // returns.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            super.onProgressUpdate((Integer[]) progress);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running with the screen off so the transfer
            // continues; onPostExecute releases it.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    DownloadTask.class.getName());
            wakeLock.acquire();
            WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
            progressDialog.setContentView(R.layout.custom_progress);
            // The dialog cannot be dismissed by back or by an outside touch, so it stays until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        @Override
        public void onPostExecute(Object result) {
            String error = (String) result;
            wakeLock.release();
            progressDialog.dismiss();
            // A failed download is reported to the user and sets nothing.
            if (error != null) {
                Toast.makeText(LiveWallpaperActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            YandexMetrica.reportEvent("Live Wallpaper Downloaded");
            // Scans the downloaded file so media apps can see it; the path is rebuilt from
            // fileName and points to the same file as downloadedPath.
            MediaScannerConnection.scanFile(LiveWallpaperActivity.this, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/LiveWallpaper/" + fileName}, null, new MediaScanListener());
            try {
                // Any exception from setWallpaper, such as no activity to handle the picker
                // intent, becomes the unsupported-device toast.
                setWallpaper();
            } catch (Exception e) {
                Toast.makeText(LiveWallpaperActivity.this, "Device is not Supported Live Wallpaper", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the downloaded video into app-private storage as file.mp4, then opens the system live
     * wallpaper picker for VideoLiveWallpaper; the result comes back to onActivityResult with code
     * 111.
     */
    public void setWallpaper() {
        String videoPath = downloadedPath;
        File file = new File(videoPath);
        // The name is fixed, so each new wallpaper replaces the previous copy.
        String copyPath = getFilesDir() + "/file.mp4";
        Log.d("TAG", "set_wallpaper: ................................." + copyPath);
        File copy = new File(copyPath);
        if (copy.exists()) {
            copy.delete();
        }
        // copyFile prints its own errors and does not throw, so the picker opens even if the copy
        // failed.
        try {
            copyFile(file, copy);
        } catch (Exception e) {
            e.printStackTrace();
        }

        VideoLiveWallpaper videoLiveWallpaper = new VideoLiveWallpaper();
        VideoLiveWallpaper.LiveEngine videoEngine = videoLiveWallpaper.new LiveEngine();
        int whichOne = VideoLiveWallpaper.DEFAULT_TYPE;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The component extra tells the picker which wallpaper service to preview.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, VideoLiveWallpaper.class));
        startActivityForResult(intent, 111);

        // Sent right after the picker is launched, before the user has confirmed anything.
        sendBroadcast(new Intent("ACTION_WALL_CHANGE"));
    }

    /**
     * Deletes and recreates dst, creating parent folders if needed, then copies all of src in one
     * transferFrom call. Errors are printed, not thrown, so the caller cannot tell that a copy
     * failed.
     */
    public void copyFile(File src, File dst) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        if (dst.exists()) {
            dst.delete();
        }
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();
        if (!dst.exists()) {
            try {
                dst.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies inChannel.size() bytes into dst, starting at position 0.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each channel is closed in its own try, so a failure closing the input still lets the
            // output close.
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a new player every call and overwrites the field, releasing the one it replaces;
     * onCreate and onResume both call it.
     */
    public final void initPlayer() {
        if (player != null) player.release();
        player = new ExoPlayer.Builder(this).build();
        PlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(videoUrl);
        // repeat all
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Replace the playlist with the single media item
        player.setMediaItem(mediaItem);
        player.prepare();
        // play sets the player to start as soon as prepare finishes loading the item.
        player.play();
    }
}
