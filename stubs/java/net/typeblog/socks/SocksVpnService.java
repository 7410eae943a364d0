// Stand-in for the VPN service of the embedded SOCKS VPN app (package net.typeblog.socks, which no
// registry serves). It keeps the extras VpnUtils.startVpnService sends but opens no tunnel (a
// device this machine lacks), so its binder's isRunning() answers false.
package net.typeblog.socks;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;

public class SocksVpnService extends VpnService {
    private static Bundle lastExtras;

    private final a_2.a_3 binder = new a_2.a_3() {
        @Override
        public boolean isRunning() {
            return false;
        }
    };

    /** The extras of the last start intent any instance received, or null before one. */
    public static Bundle getLastExtras() {
        return lastExtras;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            lastExtras = new Bundle(intent.getExtras());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
