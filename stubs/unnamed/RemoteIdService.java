package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall}.
 */
public interface RemoteIdService extends IInterface {
    String getVaid() throws RemoteException;

    String getToken() throws RemoteException;

    String getAaid() throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class Stub {
        public static RemoteIdService asInterface(IBinder binder) {
            return binder == null ? null : new Proxy(binder);
        }

        static final class Proxy implements RemoteIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getVaid() throws RemoteException {
                return RemoteIdCall.callString(remote, 1, null);
            }

            @Override
            public String getToken() throws RemoteException {
                return RemoteIdCall.callString(remote, 2, null);
            }

            @Override
            public String getAaid() throws RemoteException {
                return RemoteIdCall.callString(remote, 3, null);
            }

            @Override
            public boolean isSupported() throws RemoteException {
                return RemoteIdCall.callBoolean(remote, 4);
            }
        }
    }
}
