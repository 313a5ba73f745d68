package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall#proxy}.
 */
public interface OaidService extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    String getAaid() throws RemoteException;

    String getSignature() throws RemoteException;

    abstract class Stub {
        public static OaidService asInterface(IBinder binder) {
            return RemoteIdCall.proxy(OaidService.class, binder, "isSupported", "getOaid", "getAaid", "getSignature");
        }
    }
}
