/*
 * Binder interface for a device-identifier service. Its stub's asInterface turns an IBinder into
 * this interface: it returns null for null, the local implementation when the binder lives in this
 * process, and otherwise a proxy around the remote binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 开放设备标识服务的 Binder 接口
 */
public interface OpenDeviceIdentifier extends IInterface {

	/**
	 * 内部类，服务端的 Stub 类.
	 */
	public static abstract class OpenDeviceStub extends Binder implements OpenDeviceIdentifier {

		public static OpenDeviceIdentifier asInterface(IBinder obj) {
			if ((obj == null)) {
				return (null);
			}
			// The lookup matches on this interface descriptor, so it has to agree with the one the
			// service registers.
			IInterface iin = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
			if (((iin != null) && (iin instanceof OpenDeviceIdentifier))) {
				return (OpenDeviceIdentifier) iin;
			}
			// The proxy only keeps the binder and returns it from asBinder.
			return (new OpenDeviceProxy(obj));
		}

		/**
		 * 内部类，远程服务的代理.
		 */
		public static class OpenDeviceProxy implements OpenDeviceIdentifier {
			public IBinder mRemote;

			public OpenDeviceProxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}
		}
	}
}
