package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in helper for the phone vendors' ID-service interfaces (closed, on-device services that
 * cannot be had): one transaction by method index, the interface token being the descriptor the
 * bound binder reports. On a host without those services nothing is ever bound, and the SDK's
 * providers report unsupported.
 */
final class RemoteIdCall {

    private RemoteIdCall() {
    }

    static String callString(IBinder remote, int code, String arg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(remote.getInterfaceDescriptor());
            if (arg != null) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    static boolean callBoolean(IBinder remote, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(remote.getInterfaceDescriptor());
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
