package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall#proxy}.
 */
public interface IIdentityService extends IInterface {
    String getAnonymousId() throws RemoteException;

    String getTrackingId(String packageName) throws RemoteException;

    String getIdentifier(String packageName) throws RemoteException;

    abstract class Stub {
        public static IIdentityService asInterface(IBinder binder) {
            return RemoteIdCall.proxy(IIdentityService.class, binder, "getAnonymousId", "getTrackingId", "getIdentifier");
        }
    }
}
