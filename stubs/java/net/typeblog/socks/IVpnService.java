// Stand-in for the binder interface of the embedded SOCKS VPN app (package net.typeblog.socks, which
// no registry serves): isRunning(), and Stub.asInterface(IBinder) giving the interface for a binder.
package net.typeblog.socks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVpnService extends IInterface {
    boolean isRunning() throws RemoteException;

    abstract class Stub extends Binder implements IVpnService {
        private static final String DESCRIPTOR = "net.typeblog.socks.IVpnService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVpnService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IVpnService ? (IVpnService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
