/*
 * Click handler built around a JSON ad description. The AdManager host, when set, hears of the
 * click, and then the "native_ad_call_to_action" entry, as a string, goes to
 * AppSettings.openChromeCustomTab.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONObject;

public class DataCallToActionListener implements View.OnClickListener {
    public final Context context;
    public final JSONObject data;

    public DataCallToActionListener(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        try {
            if(AdManager.host!=null){
                AdManager.host.onAdClicked();
            }
            SharedPreferences.Editor editor = AppSettings.editor;
            // If the entry is missing, or its value is JSON null, the call may still throw or pass
            // "null"; any exception lands in the catch below.
            AppSettings.openChromeCustomTab(context , data.get("native_ad_call_to_action").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
