package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone vendor's ID-service interface (a closed, on-device service): the calls the
 * SDK makes, each one transaction by method index through {@link RemoteIdCall#proxy}.
 */
public interface IOaidService extends IInterface {
    String getOaid(String packageName) throws RemoteException;

    String getVaid() throws RemoteException;

    boolean isSupported() throws RemoteException;

    String getAlias(String packageName) throws RemoteException;

    abstract class Stub {
        public static IOaidService asInterface(IBinder binder) {
            return RemoteIdCall.proxy(IOaidService.class, binder, "getOaid", "getVaid", "isSupported", "getAlias");
        }
    }
}
