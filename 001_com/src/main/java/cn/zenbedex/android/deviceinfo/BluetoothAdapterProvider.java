/*
 * Returns the platform's default Bluetooth adapter on each invoke and holds no state; the adapter
 * is null on devices without Bluetooth.
 */
package cn.zenbedex.android.deviceinfo;

import android.bluetooth.BluetoothAdapter;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class BluetoothAdapterProvider implements InvokeHandler {

    public BluetoothAdapterProvider() {
    }

    @Override
    public Object invoke() {

        return BluetoothAdapter.getDefaultAdapter();
    }
}
