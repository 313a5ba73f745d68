/*
 * Defines a Binder interface that answers string lookups by key, an availability flag and an extra
 * string across processes. Stub is the serving side: onTransact checks the interface token,
 * dispatches each transaction code to the matching abstract getter and writes the result into the
 * reply. Proxy2 is the calling side: each method writes a token and the key into a parcel, sends
 * it under the matching code and reads the reply. asInterface chooses between a local object and a
 * Proxy2, and the codes and tokens used on both sides must stay in step.
 */
package unnamed;

public interface IRemoteInfo extends android.os.IInterface {
    /**
     * Crosses the binder as an int: 1 for true, 0 for false.
     */
    boolean isAvailable() throws android.os.RemoteException;

    String getFirstValue(String key) throws android.os.RemoteException;

    String getSecondValue(String key) throws android.os.RemoteException;

    String getThirdValue(String key) throws android.os.RemoteException;

    String getFourthValue(String key) throws android.os.RemoteException;

    String getExtra() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IRemoteInfo {
        static {
            decryptString("", 48);
        }

        /**
         * Returns null for a null binder. A binder in the same process that already implements
         * IRemoteInfo is returned directly, so calls skip parceling; any other binder is wrapped
         * in a Proxy2.
         */
        public static IRemoteInfo asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(decryptString("",29));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteInfo)) {
                return new Proxy2(iBinder);
            }
            return (IRemoteInfo) queryLocalInterface;
        }

        public static IRemoteInfo getDefaultImpl() {
            return null;
        }

        /**
         * Builds a String from text with two characters per output byte. Each character's position
         * in the lookup string supplies one 4-bit half of a byte, the first byte is XORed with a
         * fixed constant, and every later byte is XORed with the previously decoded byte and a
         * mask derived from i. Because each byte depends on the one before it, decoding must run
         * left to right. Any exception is printed and an empty string is returned.
         */
        public static String decryptString(String str, int i) {
            try {
                int length = str.length() / 2;
                char[] charArray = str.toCharArray();
                byte[] bytes = new byte[length];
                for (int index = 0; index < length; index++) {
                    int charIndex = index * 2;
                    bytes[index] = (byte) (((byte) ("".indexOf(charArray[charIndex]) << 4)) | ((byte) "".indexOf(charArray[charIndex + 1])));
                }
                byte mask = (byte) (i ^ 52);
                int first = bytes[0] ^ 72;
                bytes[0] = (byte) first;
                byte previous = (byte) first;
                for (int index = 1; index < length; index++) {
                    previous = (byte) ((previous ^ bytes[index]) ^ mask);
                    bytes[index] = previous;
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Rebuilt on every transaction; it is both the token enforced below and the reply to
            // the interface query.
            String descriptor = decryptString("", 96);
            // 1598968902 is Binder's INTERFACE_TRANSACTION code, which is answered by writing the
            // descriptor instead of calling a getter.
            if (code != 1598968902) {
                switch (code) {
                    case 1: {
                        // enforceInterface rejects a parcel whose token differs from this
                        // descriptor before any argument is read.
                        data.enforceInterface(descriptor);
                        String result = getFirstValue(data.readString());
                        // The no-exception marker goes first because the proxy calls readException
                        // before reading the result.
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case 2: {
                        data.enforceInterface(descriptor);
                        String result = getSecondValue(data.readString());
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    // Code 3 dispatches to getFourthValue and code 4 to getThirdValue. Proxy2
                    // sends the same pairing, so both sides must change together.
                    case 3: {
                        data.enforceInterface(descriptor);
                        String result = getFourthValue(data.readString());
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case 4: {
                        data.enforceInterface(descriptor);
                        String result = getThirdValue(data.readString());
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case 5: {
                        data.enforceInterface(descriptor);
                        boolean isAvailable = isAvailable();
                        reply.writeNoException();
                        reply.writeInt(isAvailable ? 1 : 0);
                        return true;
                    }
                    case 6: {
                        data.enforceInterface(descriptor);
                        String result = getExtra();
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    default:
                        // Unknown codes fall through to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString(descriptor);
            return true;
        }

        /**
         * Calling-side implementation holding the remote binder. Each method obtains a request
         * parcel and a reply parcel and recycles both in finally on every path, including
         * exceptions.
         */
        public static final class Proxy2 implements IRemoteInfo {
            public android.os.IBinder remote;

            /**
             * Uses the same decoding steps as Stub.decryptString with different constants. The
             * token each proxy method writes must equal the descriptor the stub derives, or
             * enforceInterface rejects the call.
             */
            public static String decryptString(String str, int i) {
                try {
                    int length = str.length() / 2;
                    char[] charArray = str.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int index = 0; index < length; index++) {
                        int charIndex = index * 2;
                        bytes[index] = (byte) (((byte) ("".indexOf(charArray[charIndex]) << 4)) | ((byte) "".indexOf(charArray[charIndex + 1])));
                    }
                    byte mask = (byte) (i ^ 116);
                    int first = bytes[0] ^ 119;
                    bytes[0] = (byte) first;
                    byte previous = (byte) first;
                    for (int index = 1; index < length; index++) {
                        previous = (byte) ((previous ^ bytes[index]) ^ mask);
                        bytes[index] = previous;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            public Proxy2(android.os.IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final android.os.IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getFirstValue(String key) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("",43));
                    data.writeString(key);
                    // When transact reports the code as unhandled and a default implementation is
                    // set, the call goes to that implementation instead of reading the reply.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFirstValue(key);
                    }
                    // Rethrows any exception the remote side wrote into the reply; the result is
                    // read only after that check passes.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getSecondValue(String key) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("",9));
                    data.writeString(key);
                    if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSecondValue(key);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getThirdValue(String key) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("",42));
                    data.writeString(key);
                    // Sends code 4, which the stub maps to getThirdValue.
                    if (!this.remote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getThirdValue(key);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getFourthValue(String key) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("",24));
                    data.writeString(key);
                    // Sends code 3, which the stub maps to getFourthValue.
                    if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFourthValue(key);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getExtra() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // No key follows the token here, matching the stub, which reads nothing more
                    // for code 6.
                    data.writeInterfaceToken(decryptString("",34));
                    if (!this.remote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getExtra();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isAvailable() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("",107));
                    boolean result = false;
                    if (!this.remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAvailable();
                    }
                    reply.readException();
                    // Any nonzero int from the stub counts as true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
