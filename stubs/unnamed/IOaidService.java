package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall}.
 */
public interface IOaidService extends IInterface {
    String getOaid(String packageName) throws RemoteException;

    String getVaid() throws RemoteException;

    boolean isSupported() throws RemoteException;

    String getAlias(String packageName) throws RemoteException;

    abstract class Stub {
        public static IOaidService asInterface(IBinder binder) {
            return binder == null ? null : new Proxy(binder);
        }

        static final class Proxy implements IOaidService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid(String packageName) throws RemoteException {
                return RemoteIdCall.callString(remote, 1, packageName);
            }

            @Override
            public String getVaid() throws RemoteException {
                return RemoteIdCall.callString(remote, 2, null);
            }

            @Override
            public boolean isSupported() throws RemoteException {
                return RemoteIdCall.callBoolean(remote, 3);
            }

            @Override
            public String getAlias(String packageName) throws RemoteException {
                return RemoteIdCall.callString(remote, 4, packageName);
            }
        }
    }
}
