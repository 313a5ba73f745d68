package cn.zenbedex.android.core.info.registry;

import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.core.info.WifiInfoReader;

/**
 * Builds a new WifiInfoReader on every invoke. HandlerRegistry keeps only the first non-null
 * result.
 */
final class SensorSnapshotHandler implements InvokeHandler {

    private Class clazz;

    public SensorSnapshotHandler(Class cls) {
        this.clazz = cls;
    }

    @Override
    public final Object invoke() {
        return new WifiInfoReader(this.clazz);
    }
}
