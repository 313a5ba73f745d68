package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in helper for the phone vendors' ID-service interfaces (closed, on-device services that
 * cannot be had): one transaction by method index, the interface token being the descriptor the
 * bound binder reports. On a host without those services nothing is ever bound, and the SDK's
 * providers report unsupported.
 */
final class RemoteIdCall {

    private RemoteIdCall() {
    }

    /**
     * The interface's calls over the binder: the method named at position i of {@code methods} is
     * transaction i + 1, its String argument (if any) follows the token, a boolean result comes back
     * as an int. A null binder gives null, as an AIDL stub's asInterface does.
     */
    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, final IBinder remote, String... methods) {
        if (remote == null) {
            return null;
        }
        final List<String> order = Arrays.asList(methods);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(remote, args);
            }
            if ("asBinder".equals(method.getName())) {
                return remote;
            }
            int code = order.indexOf(method.getName()) + 1;
            if (method.getReturnType() == boolean.class) {
                return callBoolean(remote, code);
            }
            return callString(remote, code, args == null ? null : (String) args[0]);
        });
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
