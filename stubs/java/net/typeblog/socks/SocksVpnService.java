// Stand-in for the VPN service of the embedded SOCKS VPN app (package net.typeblog.socks, which no
// registry serves). It is started with the profile's extras but opens no tunnel (a device this
// machine lacks), so its binder's isRunning() answers false.
package net.typeblog.socks;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;

public class SocksVpnService extends VpnService {
    private final IVpnService.Stub binder = new IVpnService.Stub() {
        @Override
        public boolean isRunning() {
            return false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
