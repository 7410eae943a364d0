/*
 * Failure callback that sends the user to the store listing through RateDialog.openStore, using
 * the context it was built with.
 */
package app.ads;

import android.content.Context;

import app.tasks.OnFailureListener;

public class RateFailureListener implements OnFailureListener {
    public final Context context;
    public RateFailureListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Exception e) {
        RateDialog.openStore(context);
    }
}
