package cn.zenbedex.android.deviceinfo;

/**
 * Holds no state, so every instance from create behaves the same.
 */
final class RuntimeProbe implements ProbeContract.ResultTask {

    private RuntimeProbe() {
    }

    public static RuntimeProbe create() {
        return new RuntimeProbe();
    }

    @Override
    public final Object execute() {
        return DeviceCollectors.collectRuntime();
    }
}
