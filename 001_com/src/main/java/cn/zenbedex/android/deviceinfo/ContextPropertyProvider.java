package cn.zenbedex.android.deviceinfo;

import android.content.Context;

final class ContextPropertyProvider implements ProbeContract.ResultTask {

    private Context context;

    private ContextPropertyProvider(Context context) {
        this.context = context;
    }

    public static ContextPropertyProvider create(Context context) {
        return new ContextPropertyProvider(context);
    }

    /**
     * Each call goes to the collector again; no result is cached here.
     */
    @Override
    public Object getResult() {
        return DeviceInfoCollector.getContextProperty(context);
    }
}
