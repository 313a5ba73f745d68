/*
 * Handler whose invoke builds a new SystemInfoReader from the class given at construction, so
 * every call yields a separate reader.
 */
package cn.zenbedex.android.core.info.registry;

import cn.zenbedex.android.core.info.SystemInfoReader;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class SystemInfoReaderHandler implements InvokeHandler {

    private Class cls;
    public SystemInfoReaderHandler(Class cls) {
        this.cls = cls;
    }

    @Override
    public final Object invoke() {
        return new SystemInfoReader(cls);
    }
}
