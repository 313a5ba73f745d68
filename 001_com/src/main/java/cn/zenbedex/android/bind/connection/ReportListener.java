/*
 * Serves two roles. It is a local callback whose onReport receives a finished Reporter, and a
 * Binder interface whose Stub.asInterface turns an IBinder into a local implementation or a Proxy.
 * The Proxy sends one transaction, code 1, carrying the interface token, package name, signature
 * hash and key, and reads back a string. asBinder defaults to null for local listeners, while the
 * Proxy returns its remote binder and ignores onReport.
 */
package cn.zenbedex.android.bind.connection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReportListener extends IInterface {

    void onReport(Reporter reporter);

    /**
     * A local listener has no binder.
     */
    @Override
    default IBinder asBinder() {
        return null;
    }

    abstract class Stub extends Binder implements ReportListener {

        /**
         * A null binder yields null, which callers treat as not yet connected. queryLocalInterface
         * finds a same-process implementation registered under the descriptor; otherwise every
         * call goes through a new Proxy.
         */
        public static ReportListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface BaseStoreDelegate = iBinder.queryLocalInterface((decode("3f0f0140450e1f0e16125d421c1608040e4964053c1608240e",89)));
            if (BaseStoreDelegate != null && BaseStoreDelegate instanceof ReportListener) {
                return (ReportListener) BaseStoreDelegate;
            } else {
                return new Proxy(iBinder);
            }
        }

        public static final class Proxy implements ReportListener {

            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final String queryOaid(String pkgName, String signatureHash, String key) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // Binder services conventionally check this token with enforceInterface, and
                    // the three strings must be written in the order the service reads them.
                    _data.writeInterfaceToken((decode("1a2b2564612a3b2a3236796638322c202a6d402118322c002a",53)));
                    _data.writeString(pkgName);
                    _data.writeString(signatureHash);
                    _data.writeString(key);
                    // Flag 0 makes the call synchronous, so it blocks until the reply parcel is
                    // filled.
                    remote.transact(1, _data, _reply, 0x0);
                    // Rethrows any exception the service wrote into the reply before the result
                    // string is read.
                    _reply.readException();

                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * The remote side is not told of local reports.
             */
            @Override
            public final void onReport(Reporter reporter) {
            }

            /**
             * The first byte is XORed with 0x79, and later bytes are chained with a fixed mask of
             * 0x27 whatever key is passed.
             */
            private static String decode (String str,int key) {
                String reStr = "";
                try{
                    char []ch=str.toCharArray();
                    byte []bt=new byte[ch.length/2];
                    for(int i=0;i<bt.length;i++)
                        bt[i]=(byte) ("0123456789abcdef".indexOf(ch[(i<<1)])<<4|"0123456789abcdef".indexOf(ch[((i<<1)+1)]));
                    bt[0] = (byte)(bt[0] ^ 0x79);
                    for(int i=1;i<bt.length;i++){
                        bt[i] = (byte)(bt[i-1]^bt[i]^0x27);
                    }
                    reStr = new String(bt, "UTF-8");
                }catch (Exception e){
                    e.printStackTrace();
                }
                return reStr;
            }
        }
        /**
         * The first byte is XORed with 0x5c, and later bytes are chained with a fixed mask of 3
         * whatever key is passed.
         */
        private static String decode (String str,int key) {
            String reStr = "";
            try{
                char []ch=str.toCharArray();
                byte []bt=new byte[ch.length/2];
                for(int i=0;i<bt.length;i++)
                    bt[i]=(byte) ("0123456789abcdef".indexOf(ch[(i<<1)])<<4|"0123456789abcdef".indexOf(ch[((i<<1)+1)]));
                bt[0] = (byte)(bt[0] ^ 0x5c);
                for(int i=1;i<bt.length;i++){
                    bt[i] = (byte)(bt[i-1]^bt[i]^3);
                }
                reStr = new String(bt, "UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            return reStr;
        }
    }
}
