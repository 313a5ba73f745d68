package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall#proxy}.
 */
public interface RemoteIdService extends IInterface {
    String getVaid() throws RemoteException;

    String getToken() throws RemoteException;

    String getAaid() throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class Stub {
        public static RemoteIdService asInterface(IBinder binder) {
            return RemoteIdCall.proxy(RemoteIdService.class, binder, "getVaid", "getToken", "getAaid", "isSupported");
        }
    }
}
