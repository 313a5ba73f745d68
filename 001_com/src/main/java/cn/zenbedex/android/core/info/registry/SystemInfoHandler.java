package cn.zenbedex.android.core.info.registry;

import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.core.info.EventReporter;

/**
 * Creates an EventReporter around the loaded class. The registry caches the first non-null result.
 */
final class SystemInfoHandler implements InvokeHandler {

    private Class clazz;

    public SystemInfoHandler(Class cls) {
        this.clazz = cls;
    }

    @Override
    public final Object invoke() {
        return new EventReporter(this.clazz);
    }
}
