package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall#proxy}.
 */
public interface IIntentIdService extends IInterface {
    String getVaid() throws RemoteException;

    abstract class Stub {
        public static IIntentIdService asInterface(IBinder binder) {
            return RemoteIdCall.proxy(IIntentIdService.class, binder, "getVaid");
        }
    }
}
