package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.core.executor.TimeoutExecutor;
import cn.zenbedex.android.security.config.FeatureFlags;
import cn.zenbedex.android.collect.ProbeCollector;

import java.util.concurrent.CountDownLatch;

/**
 * Runs every property-group collection for one collector on a single TimeoutExecutor, then
 * releases the optional latch so a waiting caller can continue.
 */
final class InitTask implements Runnable {

    private DeviceInfoCollector deviceInfoCollector;

    private String key;

    private TDOption option;

    private ProbeCollector probeCollector;

    private CountDownLatch latch;

    public InitTask(
            DeviceInfoCollector deviceInfoCollector,
            String key,
            TDOption option,
            ProbeCollector probeCollector,
            CountDownLatch latch) {
        this.deviceInfoCollector = deviceInfoCollector;
        this.key = key;
        this.option = option;
        this.probeCollector = probeCollector;
        this.latch = latch;
    }

    // Hex string, each byte XOR-chained with the previous one and a fixed key
    private static String decode(String str, int i) {
        // An odd trailing hex digit is ignored because length is halved. Empty input fails at
        // bArr[0] and is caught, so the result is "".
        try {
            String str2 = new String("0123456789abcdef");
            int length = str.length() / 2;
            char[] toCharArray = str.toCharArray();
            byte[] bArr = new byte[length];
            // Only lowercase hex digits are found by indexOf. Any other character yields -1, which
            // corrupts that byte.
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 << 1;
                bArr[i2] =
                        (byte) (str2.indexOf(toCharArray[i3]) << 4 | str2.indexOf(toCharArray[i3 + 1]));
            }
            bArr[0] = (byte) (bArr[0] ^ 67);
            byte b = bArr[0];
            // Each byte is XORed with the already-decoded previous byte, so bytes must be
            // processed strictly in order.
            for (int i3 = 1; i3 < length; i3++) {
                bArr[i3] = (byte) (bArr[i3] ^ b ^ 57);
                b = bArr[i3];
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void run() {
        TimeoutExecutor timeoutExecutor = new TimeoutExecutor();
        timeoutExecutor.setName(decode("372238303a282208153e3f2a2c283b271f0e22", 45));
        // Device props are submitted only when ENABLE_PROBE is set. All other groups up to the SIM
        // step are always submitted.
        if (FeatureFlags.ENABLE_PROBE) {
            DeviceInfoCollector.builder(deviceInfoCollector).addDeviceProps(
                    timeoutExecutor.task(PropertyContextInvoker.create(DeviceInfoCollector.getCode(deviceInfoCollector))));
        }

        DeviceInfoCollector.builder(deviceInfoCollector).addSystemProps(
                timeoutExecutor.task(WifiContextProbeTask.create(DeviceInfoCollector.getCode(deviceInfoCollector), DeviceInfoCollector.getName(deviceInfoCollector))));
        DeviceInfoCollector.builder(deviceInfoCollector).addNetworkProps(
                timeoutExecutor.task(ContextSettingProbe.create(DeviceInfoCollector.getCode(deviceInfoCollector))));
        DeviceInfoCollector.builder(deviceInfoCollector).addBootProps(
                timeoutExecutor.task(SingletonValueProvider.getInstance()));

        DeviceInfoCollector.builder(deviceInfoCollector).addPhoneProps(
                timeoutExecutor.task(ExtraInfoHandler.getInstance()));
        DeviceInfoCollector.builder(deviceInfoCollector).addInfoProps(
                timeoutExecutor.task(SystemInfoHandler.create(DeviceInfoCollector.getCode(deviceInfoCollector))));
        DeviceInfoCollector.builder(deviceInfoCollector).addSensorProps(
                timeoutExecutor.task(ContextProvider.of(DeviceInfoCollector.getCode(deviceInfoCollector))));
        DeviceInfoCollector.builder(deviceInfoCollector).addBatteryProps(
                timeoutExecutor.task(CallableHolder.getInstance()));
        DeviceInfoCollector.builder(deviceInfoCollector).addDisplayProps(
                timeoutExecutor.task(SensorWindowProbeTask.create(null, DeviceInfoCollector.getParams(deviceInfoCollector))));
        DeviceInfoCollector.builder(deviceInfoCollector).addAppProps(
                timeoutExecutor.task(ContextInvoker.create(DeviceInfoCollector.getCode(deviceInfoCollector))));
        // These five groups are added together, and only when ENABLE_EXTRA is set.
        if (FeatureFlags.ENABLE_EXTRA) {
            DeviceInfoCollector.builder(deviceInfoCollector).addLocaleProps(timeoutExecutor.task(InstanceHolder.getInstance()));
            DeviceInfoCollector.builder(deviceInfoCollector).addStorageProps(timeoutExecutor.task(FileDirValueProvider.create(DeviceInfoCollector.getCode(deviceInfoCollector))));
            DeviceInfoCollector.builder(deviceInfoCollector).addSettingProps(timeoutExecutor.task(SettingsInfoHandler.create(DeviceInfoCollector.getCode(deviceInfoCollector))));
            DeviceInfoCollector.builder(deviceInfoCollector).addPackageProps(timeoutExecutor.task(ContextInfoProvider.create(DeviceInfoCollector.getCode(deviceInfoCollector))));
            DeviceInfoCollector.builder(deviceInfoCollector).addMediaProps(timeoutExecutor.task(ContextServiceProbe.create(DeviceInfoCollector.getCode(deviceInfoCollector))));
        }
        DeviceInfoCollector.builder(deviceInfoCollector).addSimProps(
                timeoutExecutor.task(TelephonyProbe.create(DeviceInfoCollector.getCode(deviceInfoCollector))));

        // This runs synchronously on this thread between submissions. option must be non-null,
        // since getMask() is called on it.
        HelperJNI.invoke(37, new Object[]{
                DeviceInfoCollector.getCode(deviceInfoCollector), key, option.getMask()
        });

        DeviceInfoCollector.builder(deviceInfoCollector).addInputProps(
                timeoutExecutor.task(DeviceInfoTask.create(probeCollector)));
        DeviceInfoCollector.builder(deviceInfoCollector).addCameraProps(
                timeoutExecutor.task(ProcessInfoHandler.create(DeviceInfoCollector.getCode(deviceInfoCollector))));

        // Shutdown comes only after every task has been handed to the executor. An exception
        // anywhere above leaves run() before the latch is counted down.
        timeoutExecutor.shutdown();
        // A null latch means no caller is waiting on this task.
        if (latch != null) {
            latch.countDown();
        }
    }
}
