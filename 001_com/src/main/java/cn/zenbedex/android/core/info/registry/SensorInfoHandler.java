/*
 * Handler whose invoke returns a new SensorInfo built from the stored class, a fresh object on
 * every call.
 */
package cn.zenbedex.android.core.info.registry;

import cn.zenbedex.android.core.info.SensorInfo;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class SensorInfoHandler implements InvokeHandler {

    private Class cls;
    public SensorInfoHandler(Class cls) {
        this.cls = cls;
    }

    @Override
    public final Object invoke() {
        return new SensorInfo(this.cls);
    }
}
