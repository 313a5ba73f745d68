/*
 * Binder interface for querying a remote service: an enabled check, string lookups by key and by
 * label, a token and a version. Stub takes incoming transactions and sends each code to the
 * matching abstract method, writing a no-exception marker and then the result. Proxy2 is the
 * client side: it writes the interface token and arguments into a Parcel, calls transact and reads
 * the reply in the same order. asInterface returns the local object when the binder is in this
 * process and wraps it in Proxy2 otherwise. Descriptor strings come from the two decoding helpers.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteQueryService extends IInterface {
    public boolean isEnabled() throws RemoteException;

    public String lookupKey(String key) throws RemoteException;

    public String lookupLabel(String labelKey) throws RemoteException;

    public String getToken() throws RemoteException;

    public String getVersion() throws RemoteException;

    public abstract static class Stub extends Binder implements RemoteQueryService {
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both ends; lookupName is
         * +4, getToken +3 and getVersion +2, so they do not follow declaration order.
         */
        private static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private static final int TRANSACTION_lookupKey = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_lookupName = (IBinder.FIRST_CALL_TRANSACTION + 4);
        private static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION + 3);
        private static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static {
            decodeText("", 33);
        }

        public static RemoteQueryService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder was created in this
            // process under that descriptor, so same-process callers skip parceling.
            IInterface iin = obj.queryLocalInterface(decodeText("", 108));
            if (((iin != null) && (iin instanceof RemoteQueryService))) {
                return ((RemoteQueryService) iin);
            }
            return new Proxy2(obj);
        }

        public static RemoteQueryService getDefaultImpl() {
            return null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decodeText("", 12);
            switch (code) {
                // Answers a client asking for the descriptor, before any interface check is made.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    // enforceInterface rejects data whose token differs from the descriptor, so
                    // the proxy's writeInterfaceToken must produce the same string.
                    data.enforceInterface(descriptor);
                    boolean _result = this.isEnabled();
                    // The no-exception marker must come before the result, because the proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0; the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_lookupKey: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _result = this.lookupKey(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // This code is dispatched to lookupLabel.
                case TRANSACTION_lookupName: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _result = this.lookupLabel(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getToken: {
                    data.enforceInterface(descriptor);
                    String _result = this.getToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(descriptor);
                    String _result = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles the system-defined ones and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side marshaller that asInterface uses when the binder belongs to another process.
         */
        public static final class Proxy2 implements RemoteQueryService {
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 14));
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    boolean _status = mRemote.transact(TRANSACTION_isEnabled, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isEnabled();
                    }
                    // Rethrows any exception the remote side wrote in place of the no-exception
                    // marker.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String lookupKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 16));
                    // Arguments must follow the token, in the order the Stub reads them.
                    _data.writeString(key);
                    boolean _status = mRemote.transact(TRANSACTION_lookupKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().lookupKey(key);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String lookupLabel(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 58));
                    _data.writeString(key);
                    boolean _status = mRemote.transact(TRANSACTION_lookupName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().lookupLabel(key);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 48));
                    boolean _status = mRemote.transact(TRANSACTION_getToken, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getToken();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 79));
                    boolean _status = mRemote.transact(TRANSACTION_getVersion, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getVersion();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Turns a string of character pairs into bytes: each pair gives a high and a low
             * nibble from the characters' positions in the lookup string. It then undoes a chained
             * XOR. The first byte is XORed with 0x77, and each later byte with the previous
             * restored byte and a key byte of loopKey XOR 0x69; for example, loopKey 14 gives key
             * byte 0x67. An odd trailing character is dropped by the halved length, and any
             * exception is printed and gives an empty result.
             */
            public static String decodeToken(String date, int loopKey) {
                try {
                    String tmp = "";
                    int len = date.length() / 2;
                    char[] chars = date.toCharArray();
                    byte[] resBytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        resBytes[i] = (byte) ((tmp.indexOf(chars[i << 1]) << 4) | tmp.indexOf(chars[(i << 1) + 1]));
                    }
                    byte b = (byte) (loopKey ^ 0x69);
                    //逐字节与前一字节及密钥异或还原
                    resBytes[0] = (byte) (resBytes[0] ^ 0x77);
                    byte pre_plain = resBytes[0];
                    for (int j = 1; j < len; j++) {
                        // Each restored byte feeds the next step, so bytes must be handled in
                        // order from index 1.
                        resBytes[j] = (byte) (pre_plain ^ resBytes[j] ^ b);
                        pre_plain = resBytes[j];
                    }
                    return new String(resBytes, "");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return "";
            }
        }

        /**
         * Uses the same scheme as decodeToken, but the first byte is XORed with 0x12 and the key
         * byte is loopKey XOR 8, so the two helpers are not interchangeable; loopKey 12 gives key
         * byte 12 ^ 8 = 4.
         */
        public static String decodeText(String date, int loopKey) {
            try {
                String tmp = "";
                int len = date.length() / 2;
                char[] chars = date.toCharArray();
                byte[] resBytes = new byte[len];
                for (int i = 0; i < len; i++) {
                    resBytes[i] = (byte) ((tmp.indexOf(chars[i << 1]) << 4) | tmp.indexOf(chars[(i << 1) + 1]));
                }
                byte b = (byte) (loopKey ^ 8);
                //逐字节与前一字节及密钥异或还原
                resBytes[0] = (byte) (resBytes[0] ^ 0x12);
                byte pre_plain = resBytes[0];
                for (int j = 1; j < len; j++) {
                    resBytes[j] = (byte) (pre_plain ^ resBytes[j] ^ b);
                    pre_plain = resBytes[j];
                }
                return new String(resBytes, "");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return "";
        }
    }
}
