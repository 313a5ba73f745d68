package cn.zenbedex.android.deviceinfo;

final class ExtraInfoHandler implements ProbeContract.ResultTask {

    public ExtraInfoHandler() {
        // Nothing to do.
    }

    private static ExtraInfoHandler INSTANCE = new ExtraInfoHandler();

    /**
     * The shared instance is returned; it carries no state of its own to reset.
     */
    public static ExtraInfoHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object getResult() {
        return DeviceInfoCollector.getExtraInfo();
    }
}
