// Stand-in for com.yandex.metrica.YandexMetrica of Yandex Metrica (an analytics service): each
// event is only written to the log.
package com.yandex.metrica;

import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
        Log.d(TAG, eventName);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        Log.d(TAG, eventName + ": " + jsonValue);
    }

    public static IReporter getReporter(Context context, final String apiKey) {
        return new IReporter() {
            @Override
            public void reportEvent(String eventName) {
                Log.d(TAG, "[" + apiKey + "] " + eventName);
            }
        };
    }
}
