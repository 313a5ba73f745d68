package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall}.
 */
public interface OaidService extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    String getAaid() throws RemoteException;

    String getSignature() throws RemoteException;

    abstract class Stub {
        public static OaidService asInterface(IBinder binder) {
            return binder == null ? null : new Proxy(binder);
        }

        static final class Proxy implements OaidService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                return RemoteIdCall.callBoolean(remote, 1);
            }

            @Override
            public String getOaid() throws RemoteException {
                return RemoteIdCall.callString(remote, 2, null);
            }

            @Override
            public String getAaid() throws RemoteException {
                return RemoteIdCall.callString(remote, 3, null);
            }

            @Override
            public String getSignature() throws RemoteException {
                return RemoteIdCall.callString(remote, 4, null);
            }
        }
    }
}
