/*
 * Click handler for a backup native ad. It notifies the AdManager host if one is set, then passes
 * the string saved under "first_backup_native" in the private "Minigame" preferences to
 * AppSettings.openChromeCustomTab.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class BackupNativeClickListener implements View.OnClickListener{
    public final Context context;

    public BackupNativeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            if(AdManager.host!=null){
                AdManager.host.onAdClicked();
            }
            SharedPreferences.Editor editor = AppSettings.editor;
            // A missing preference yields an empty string, and any exception thrown here is only
            // printed, so the click ends quietly.
            AppSettings.openChromeCustomTab(context,  context.getSharedPreferences("Minigame", Context.MODE_PRIVATE).getString("first_backup_native", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
