package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall}.
 */
public interface IIdentityService extends IInterface {
    String getAnonymousId() throws RemoteException;

    String getTrackingId(String packageName) throws RemoteException;

    String getIdentifier(String packageName) throws RemoteException;

    abstract class Stub {
        public static IIdentityService asInterface(IBinder binder) {
            return binder == null ? null : new Proxy(binder);
        }

        static final class Proxy implements IIdentityService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getAnonymousId() throws RemoteException {
                return RemoteIdCall.callString(remote, 1, null);
            }

            @Override
            public String getTrackingId(String packageName) throws RemoteException {
                return RemoteIdCall.callString(remote, 2, packageName);
            }

            @Override
            public String getIdentifier(String packageName) throws RemoteException {
                return RemoteIdCall.callString(remote, 3, packageName);
            }
        }
    }
}
