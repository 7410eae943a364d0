/*
 * Static helpers used around the SOCKS VPN service. join concatenates strings with a delimiter.
 * killPidFile stops a process whose id sits in a pid file and then deletes the file.
 * startVpnService reads every connection option from settings through scopedKey, falls back to
 * fixed defaults, and packs the values into the intent that starts SocksVpnService.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import net.typeblog.socks.SocksVpnService;

public class VpnUtils {

    public static final int DEFAULT_ZERO = 0;

    /**
     * Appends the delimiter after every item and then cuts the last one off; for example,
     * ["a","b"] with "," builds "a,b," and returns "a,b".
     */
    public static String join(List<String> list, String delimiter) {
        if (list.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (String s : list) builder.append(s).append(delimiter);
        return builder.substring(0, builder.length() - delimiter.length());
    }

    /**
     * A missing or unreadable file returns silently; otherwise the whole file is read as text and
     * parsed as a pid.
     */
    public static void killPidFile(String pidfile) {
        Log.d("TAG", "killPidFile:................................... " + pidfile);
        File pf = new File(pidfile);
        if (!pf.exists()) {
            return;
        }
        InputStream is;
        try {
            is = new FileInputStream(pf);
        } catch (Exception e) {
            // pid file cannot be opened: nothing to kill
            return;
        }

        byte[] buffer = new byte[512];
        StringBuilder content = new StringBuilder();
        try {
            int count;
            // The file is read in 512-byte chunks until read reports no more bytes, so pid files
            // of any length are joined whole.
            while ((count = is.read(buffer, 0, buffer.length)) > 0) {
                content.append(new String(buffer, 0, count));
            }
            is.close();
        } catch (Exception e) {
            // pid file cannot be read: nothing to kill
            return;
        }

        Log.d("TAG", "killPidFile:.............................. " + content.toString());

        if (!content.toString().isEmpty()) {
            try {
                // Trimming and removing newlines turns "1234\n" into 1234; non-numeric text
                // throws, which skips the kill and leaves the file in place.
                int pid = Integer.parseInt(content.toString().trim().replace("\n", ""));
                Process proc = Runtime.getRuntime().exec("kill " + pid);
                // Waiting for the kill command to exit makes the pid file deletion happen only
                // after the signal has been sent.
                proc.waitFor();

                if (!pf.delete()) {
                    Log.w("d", "failed to delete pidfile");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each option falls back to the default shown when it has not been stored, for example port
     * 1080 and DNS port 53.
     */
    public static void startVpnService(Context context, VpnSettings settings) {
        Intent intent = new Intent(context, SocksVpnService.class)
                .putExtra("SOCKSNAME", settings.prefs.getString(settings.scopedKey("name"), "USA"))
                .putExtra("SOCKSSERV", settings.prefs.getString(settings.scopedKey("server"), "127.0.0.1"))
                .putExtra("SOCKSPORT", settings.prefs.getInt(settings.scopedKey("port"), 1080))
                .putExtra("SOCKSROUTE", settings.prefs.getString(settings.scopedKey("route"), "all"))
                .putExtra("SOCKSDNS", settings.prefs.getString(settings.scopedKey("dns"), "8.8.8.8"))
                .putExtra("SOCKSDNSPORT", settings.prefs.getInt(settings.scopedKey("dns_port"), 53))
                .putExtra("SOCKSPERAPP", settings.prefs.getBoolean(settings.scopedKey("perapp"), false))
                .putExtra("SOCKSIPV6", settings.prefs.getBoolean(settings.scopedKey("ipv6"), false))
                .putExtra("SOCKSAPPCLOSE", settings.prefs.getBoolean(settings.scopedKey("isAppCloseVpnClose"), false));

        // Credentials go into the intent only when the "userpw" flag is set; otherwise the service
        // gets no username or password extras.
        if (settings.prefs.getBoolean(settings.scopedKey("userpw"), false)) {
            intent.putExtra("SOCKSUNAME", settings.prefs.getString(settings.scopedKey("username"), ""))
                    .putExtra("SOCKSPASSWD", settings.prefs.getString(settings.scopedKey("password"), ""));
        }

        // The app list is stored as one newline-separated string and is sent as an array; an empty
        // stored value gives a one-element array holding "".
        if (settings.prefs.getBoolean(settings.scopedKey("perapp"), false)) {
            intent.putExtra("SOCKSAPPBYPASS", settings.prefs.getBoolean(settings.scopedKey("appbypass"), false))
                    .putExtra("SOCKSAPPLIST", settings.prefs.getString(settings.scopedKey("applist"), "").split("\n"));
        }

        if (settings.prefs.getBoolean(settings.scopedKey("udp"), false)) {
            intent.putExtra("SOCKSUDPGW", settings.prefs.getString(settings.scopedKey("udpgw"), "127.0.0.1:7300"));
        }

        context.startService(intent);
    }
}
