package com.norterix.shrotvideoindia;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.norterix.shrotvideoindia.ad.AppOpenManger;

/**
 * The manifest's application. It keeps itself as the static instance before any screen starts,
 * so AppSettings can build its editor from it, and hands the app-open ad manager both the
 * activity callbacks and the process lifecycle.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * The decrypted server list ("[...]") the splash stores from the config's "decrypt" field.
     */
    public static String serverListJson;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppOpenManger appOpenManger = new AppOpenManger();
        registerActivityLifecycleCallbacks(appOpenManger);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManger);
    }
}
