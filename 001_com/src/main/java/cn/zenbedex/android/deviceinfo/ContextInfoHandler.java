package cn.zenbedex.android.deviceinfo;

import android.content.Context;

/**
 * 获取Context 明细
 */
final class ContextInfoHandler implements ProbeContract.ResultTask {

    private final Context context;

    private ContextInfoHandler(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new handler bound to this context, unlike the shared-instance handlers.
     */
    public static ContextInfoHandler create(Context context) {
        return new ContextInfoHandler(context);
    }

    @Override
    public final Object getResult() {
        return DeviceInfoCollector.getContextInfo(context);
    }
}
