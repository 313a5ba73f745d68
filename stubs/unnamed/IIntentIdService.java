package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall}.
 */
public interface IIntentIdService extends IInterface {
    String getVaid() throws RemoteException;

    abstract class Stub {
        public static IIntentIdService asInterface(IBinder binder) {
            return binder == null ? null : new Proxy(binder);
        }

        static final class Proxy implements IIntentIdService {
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
        }
    }
}
