/*
 * Shows one wallpaper image passed in by intent and lets the user download it, set it as the
 * wallpaper, or open a preview. dwd checks storage permission and whether the file exists, then
 * opens a dialog. The dialog either downloads the "url" image at once, or runs a five-second
 * countdown, shows a rewarded ad and downloads the "o_url" image. DownloadTask writes the file on
 * a background thread and feeds a progress dialog. Back presses show an interstitial first, and
 * onAdDismissed completes the navigation. Ad unit ids come from the "Minigame" shared preferences.
 */
package com.norterix.shrotvideoindia.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.ads.AdActionListener;
import app.ads.AdManager;
import app.ads.AppSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norterix.shrotvideoindia.R;
import com.yandex.metrica.YandexMetrica;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import targets.WallpaperSetTarget;

public class WallpaperActivity extends AppCompatActivity implements AdActionListener {

    /**
     * Shows the originalUrl image, loaded in onCreate.
     */
    ImageView imageView;

    WallpaperManager wallpaperManager;
    /**
     * Both are set from intent extras in onCreate. originalUrl drives the shown image, the
     * existing-file check, set and the countdown download. url is downloaded by the dialog's other
     * button and forwarded to the preview.
     */
    String url, originalUrl;

    public void back(View view) {
        // Shows the back interstitial loaded in onResume instead of leaving at once; the back
        // navigation itself happens in onAdDismissed.
        AdManager.showInterstitialAd(this, AppSettings.isBackInterstitialEnabled(this), AppSettings.isBackupInterstitialEnabled(this));

    }

    public void dwd(View view) {

        // Runtime permissions start at API 23, so older devices only check whether the file
        // already exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The file name is the last path segment of originalUrl, for example cat.jpg from
            // .../img/cat.jpg.
            File file = new File("/storage/emulated/0/Download/LiveWallpaper/" + Uri.parse(originalUrl).getLastPathSegment());
            if (file.exists()) {
                Toast.makeText(this, "Image is Already downloaded", Toast.LENGTH_SHORT).show();

            } else {
                showDownloadDialog();
            }
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                File file = new File("/storage/emulated/0/Download/LiveWallpaper/" + Uri.parse(originalUrl).getLastPathSegment());
                if (file.exists()) {
                    Toast.makeText(this, "Image is Already downloaded...", Toast.LENGTH_SHORT).show();

                } else {
                    showDownloadDialog();
                }

            } else {
                // Request code 1 goes to onRequestPermissionsResult, which starts no download, so
                // the user taps again and dwd checks again.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                Toast.makeText(this, "Please Allow this Permission For Download Image..", Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void onAdDismissed() {
        // Goes through the dispatcher rather than this class's onBackPressed, which would show the
        // interstitial again.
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

    @Override
    public void onBackPressed() {
        // The system back key takes the same interstitial path as the back button.
        AdManager.showInterstitialAd(this, AppSettings.isBackInterstitialEnabled(this), AppSettings.isBackupInterstitialEnabled(this));

    }

    /**
     * Saves the given URL into Downloads/LiveWallpaper, named after its last path segment, with a
     * 0–100 progress dialog. The returned message tells whether the download completed or
     * failed.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Created in onPreExecute on the UI thread, then updated by onProgressUpdate and closed by
         * onPostExecute.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(WallpaperActivity.this);
            progressDialog.setTitle("Download in progress...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Only the first argument is used; both callers pass one URL.
            String imageUrl = urls[0];
            Log.i("Info: path", imageUrl);
            // Download the image from the URL into Downloads/LiveWallpaper
            int file_length = 0;

            Uri uri = Uri.parse(imageUrl);

            try {

                URL url = new URL(imageUrl);

                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                // getContentLength returns -1 when the server sends no length, which the progress
                // formula below handles.
                file_length = urlConnection.getContentLength();

                File new_folder = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS) + "/LiveWallpaper/");
                if (!new_folder.exists()) {
                    new_folder.mkdirs();
                }

                // The output name is the URL's last path segment inside the LiveWallpaper folder.
                File outputFile = new File(new_folder, uri.getLastPathSegment());
                // If the segment resolves outside the folder, the IOException ends the task with
                // "Download failed." and nothing is written.
                if (!isInsideFolder(new_folder, outputFile)) {
                    throw new IOException("File name resolves outside the download folder: " + uri.getLastPathSegment());
                }
                // createNewFile returns false for an existing file, and the FileOutputStream below
                // then overwrites it.
                outputFile.createNewFile();
                Log.e("file_path_new : ", "" + outputFile.getAbsolutePath());

                FileOutputStream fos = new FileOutputStream(outputFile);
                // url.openStream opens a second connection; the first one only supplied the
                // content length.
                BufferedInputStream bis = new BufferedInputStream(url.openStream(), 8192);


                byte[] data = new byte[1024];
                int total = 0;
                int count;
                while ((count = bis.read(data)) != -1) {
                    total += count;

                    fos.write(data, 0, count);

                    // Example: 51200 of 102400 bytes gives 51200 * 100 / 102400 = 50. total * 100
                    // is int arithmetic, valid while total is under Integer.MAX_VALUE / 100, about
                    // 21.4 MB. A length the server did not report (-1) leaves the progress at 0.
                    int progress = file_length > 0 ? (int) ((total * 100) / file_length) : 0;
                    publishProgress(progress);
                    Log.i("Info", "Progress: " + Integer.toString(progress));
                }
                bis.close();
                fos.close();

                Log.i("Info", "file_length: " + Integer.toString(file_length));

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both failure paths return the same message, which onPostExecute tells apart from
                // the success string.
                return "Download failed.";
            } catch (IOException e) {
                e.printStackTrace();
                return "Download failed.";
            }
            return "Download complete.";
        }

        /**
         * Compares canonical paths, so ".." and symlinks are resolved. The trailing separator
         * keeps a sibling such as /x/LiveWallpaperOld from matching base /x/LiveWallpaper/. A
         * segment of ".." resolves to /x and fails the check.
         */
        private boolean isInsideFolder(File folder, File file) throws IOException {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Receives the 0–100 value computed in doInBackground, matching the dialog's max of
            // 100.
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Success is recognised only by an exact match with the literal doInBackground
            // returns.
            if ("Download complete.".equals(result))
                YandexMetrica.reportEvent("Wallpaper Download complete");
            // Scans the folder path after success or failure.
            MediaScannerConnection.scanFile(WallpaperActivity.this
                    , new String[]{"/storage/emulated/0/Download/LiveWallpaper/"}
                    , null
                    , new MediaScanListener());

            // Shows the fragment interstitial loaded in onResume; EmptyRunnable means nothing
            // follows once it closes.
            AdManager.showFragmentInterstitial(WallpaperActivity.this, AppSettings.isInterstitialEnabled(WallpaperActivity.this),
                    AppSettings.isBackupInterstitialEnabled(WallpaperActivity.this), new EmptyRunnable());
            Toast.makeText(WallpaperActivity.this, "" + result, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        YandexMetrica.reportEvent("WallpaperActivity  onCreate");

            imageView = findViewById(R.id.home_image);
        // Either extra is null when the starting intent does not carry it.
        url = getIntent().getStringExtra("url");
        originalUrl = getIntent().getStringExtra("o_url");
        Glide.with(this).load(originalUrl).into(imageView);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; no download starts here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An id missing from preferences comes back as an empty string.
        String interstitial_admob_main_id=getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_interstitial_id10","");
        AppSettings.isInterstitialEnabled(this);
        // The fragment interstitial is shown by DownloadTask after a download finishes.
        AdManager.loadFragmentInterstitial(this, interstitial_admob_main_id, AppSettings.getInterstitialAdsBanner(this));
        String backupInterstitialId=getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_interstitial_back_id7","");
        // The back interstitial is shown by back and onBackPressed. Both ads are loaded again on
        // every resume.
        AdManager.loadInterstitialAd(this, backupInterstitialId, AppSettings.getInterstitialAdsBanner(this), AppSettings.isBackInterstitialEnabled(this));

    }

    public void preview(View view) {
        // Passes both URLs on unchanged so the preview can show and set the same image.
        Intent intent = new Intent(WallpaperActivity.this, WallpaperPreviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("o_url", originalUrl);
        startActivity(intent);
    }

    public void set(View view) {
        // The toast appears before Glide has fetched the bitmap; WallpaperSetTarget gets the
        // bitmap once loading finishes.
        Toast.makeText(this, "Wallpaper Applying...", Toast.LENGTH_LONG).show();
RequestBuilder<Bitmap> request = Glide.with(this)
            .asBitmap()
            .load(originalUrl);
request.into(new WallpaperSetTarget(this));
}

    private void showDownloadDialog() {
String reward_admob_main_id=getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("admob_reward_id1","");
        // Loaded as soon as the dialog opens, so the ad can be ready when the countdown ends five
        // seconds later.
        AdManager.loadRewardedAd(this, reward_admob_main_id, AppSettings.isRewardAdEnabled(this));
Dialog dialog = new Dialog(WallpaperActivity.this);
        dialog.setContentView(R.layout.dialog_download);
        TextView downloadOrginalBtn = dialog.findViewById(R.id.orginal_download);
        TextView countdownText = dialog.findViewById(R.id.textView1);
        downloadOrginalBtn.setOnClickListener(v->{
        dialog.dismiss();
        // Closes the dialog and downloads url at once, with no ad.
        new DownloadTask().execute(url);
        });
        LinearLayout downloadBlurBtn = dialog.findViewById(R.id.blur_download);
        // Counts down, then shows the rewarded ad and downloads the o_url image
        downloadBlurBtn.setOnClickListener(v->{
        countdownText.setVisibility(View.VISIBLE);
        // Runs 5000 ms with 1000 ms ticks, so the text counts down about 4, 3, 2, 1 before
        // onFinish.
        new CountDownTimer(5000, 1000) {
public void onTick(long millisUntilFinished) {
        NumberFormat format = new DecimalFormat("0");
        long min = (millisUntilFinished / 60000) % 60;
        // Example: 3990 ms left gives 3990 / 1000 = 3, and 3 % 60 = 3. min stays 0, since the
        // timer never exceeds 60000 ms.
        long sec = (millisUntilFinished / 1000) % 60;
        countdownText.setText("" + format.format(sec));
        Log.d("TAG", "onTick:.....bg.....1..... " + format.format(min) + ":" + format.format(sec));
        }

public void onFinish() {
        countdownText.setVisibility(View.GONE);
        dialog.dismiss();
        // Passes a callback that downloads originalUrl; the dialog is already closed by then.
        AdManager.showRewardedAd(WallpaperActivity.this, AppSettings.isRewardAdEnabled(WallpaperActivity.this), ()->{
        new  DownloadTask().execute(originalUrl);
        });

        }
        }.start();

        });
        dialog.show();
        }
        }
