/*
 * Handler whose invoke returns a new TelephonyInfo built from the stored class, a fresh object on
 * every call.
 */
package cn.zenbedex.android.core.info.registry;

import cn.zenbedex.android.core.info.TelephonyInfo;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ProbeTaskHandler implements InvokeHandler {

    private Class cls;
    public ProbeTaskHandler(Class cls) {
        this.cls = cls;
    }

    @Override
    public final Object invoke() {
        return new TelephonyInfo(cls);
    }
}
