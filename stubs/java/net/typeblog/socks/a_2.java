// Stand-in for the binder interface of the embedded SOCKS VPN app (package net.typeblog.socks, which
// no registry serves), under the names its callers use: isRunning(), and a_3.a(IBinder) giving
// the interface for a binder.
package net.typeblog.socks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface a_2 extends IInterface {
    boolean isRunning() throws RemoteException;

    abstract class a_3 extends Binder implements a_2 {
        private static final String DESCRIPTOR = "net.typeblog.socks.a_2";

        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        public static a_2 a(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a_2 ? (a_2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
