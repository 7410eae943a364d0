package com.norterix.shrotvideoindia.Activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Passed to scanFile for the download folder. The scan result is not used.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Nothing to do once the scan finishes
    }
}
