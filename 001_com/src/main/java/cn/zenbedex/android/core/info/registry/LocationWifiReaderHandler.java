/*
 * Handler whose invoke builds a new LocationWifiReader from the class given at construction, so
 * every call yields a separate reader.
 */
package cn.zenbedex.android.core.info.registry;

import cn.zenbedex.android.core.info.LocationWifiReader;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class LocationWifiReaderHandler implements InvokeHandler {
    private Class cls;
    public LocationWifiReaderHandler(Class cls) {
        this.cls = cls;
    }

    @Override
    public final Object invoke() {
        return new LocationWifiReader(cls);
    }
}
