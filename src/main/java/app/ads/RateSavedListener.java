/*
 * Completion callback that stores "RATE" = 1 in the "Minigame" preferences when the task finishes,
 * whatever its outcome, which keeps RateDialog from showing its dialog again.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

public class RateSavedListener implements OnCompleteListener<Void> {
    public final Context context;

    public RateSavedListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Task<Void> task) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).edit();
        editor.putInt("RATE", 1);
        editor.apply();
    }
}
