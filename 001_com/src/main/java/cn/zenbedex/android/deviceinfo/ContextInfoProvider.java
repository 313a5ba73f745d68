package cn.zenbedex.android.deviceinfo;

import android.content.Context;

/**
 * Holds the context given at creation and asks DeviceInfoCollector for the context info only when
 * getResult runs.
 */
final class ContextInfoProvider implements ProbeContract.ResultTask {

    private final Context context;

    private ContextInfoProvider(Context context) {
        this.context = context;
    }

    public static ContextInfoProvider create(Context context) {
        return new ContextInfoProvider(context);
    }

    @Override
    public Object getResult() {
        return DeviceInfoCollector.getContextInfo(context);
    }
}
