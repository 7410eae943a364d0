package com.norterix.shrotvideoindia;

/**
 * The config server's addresses and the AES key of its "decrypt" field. They are settings
 * (res/values/settings.xml), read through the running application.
 */
public class Constant {

    public static String gethost() {
        return BaseApplication.getInstance().getString(R.string.config_host);
    }

    public static String gethostbypass() {
        return BaseApplication.getInstance().getString(R.string.config_host_bypass);
    }

    /**
     * The raw key; SplashActivity.makeAesKey uses its bytes as is, so it must be 16, 24 or 32
     * bytes long.
     */
    public static String getAesKey() {
        return BaseApplication.getInstance().getString(R.string.config_aes_key);
    }
}
