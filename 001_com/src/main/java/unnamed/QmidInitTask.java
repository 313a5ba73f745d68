/*
 * Startup task that initializes the ad SDK with device identifiers, the channel, the process name,
 * a certificate name and a qmid supplier. It then registers a callback that tracks the outcome of
 * the id request. It reports itself as blocking, declares ConfigCenterTask as its only dependency,
 * and times its work between start and end signposts.
 */
package unnamed;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.utils.CommonMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:初始化 qmid 任务
 */
public class QmidInitTask extends BaseTask {

    public static final String signKey = "YOUR_SIGN_KEY";
    public static final String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANiFB4Otmkn1I96DTwlUAGE0dTnquPnwjLdj5QnkqnWAxZ9CuAJEC85VbgeVjyCdajIiSQ1H9Ku69TSLjTq9QXkCAwEAAQ==";

    public String channel;

    public QmidInitTask(String channel) {
        this.channel = channel;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public List<Class<? extends StartupTaskContract>> getDependencies() {
        // ConfigCenterTask is the only entry; the capacity of 2 is just a sizing hint.
        List<Class<? extends StartupTaskContract>> dependencies = new ArrayList<>(2);
        dependencies.add(ConfigCenterTask.class);

        return dependencies;
    }

    @Override
    public void run() {
        // Returns before any timing or SDK setup when init is not allowed, so the signpost is not
        // started in that case.
        if (!CommonMethod.isInitAllowed()) {
            return;
        }
        LaunchTimeMonitor.startSignpost("app_task_time_qmid_use");
        // Collection is enabled only when toggle "5" is on and the remote setting equals "1".
        boolean isCollectQmidEnable = FeatureToggle.getInstance().isEnabled("5") && isQmidEnabled();
        FeatureToggle.getInstance().isEnabled("4");
        String deviceUuid = DeviceInfo.getInstance().getDeviceUuid(MainApplication.getContext());
        String androidId = DeviceInfo.getInstance().getAndroidId(MainApplication.getContext());
        String currentProcess = ProcessNameUtil.getProcessName(MainApplication.getContext());
        // The channel given to the constructor is replaced here by the application channel before
        // it is used.
        channel = AppContextHolder.getChannel();
        AdSdkConfig config = new AdSdkConfig.Builder()
                .setPublicKey(publicKey)
                .setQmidEnable(isCollectQmidEnable)
                .setChannel(channel)
                .setDeviceUuid(deviceUuid)
                .setCertName("com.qz.freader.cert.pem")
                .setProcessName(currentProcess)
                /**
                 * 设置qmid
                 */
                .setQmidSupplier(new ShumengIdSupplier() {
                    // Returns the provider's id at the moment it is called, not a value captured
                    // during setup.
                    @Override
                    public String getQmid() {
                        return ShumengIdProvider.getId();
                    }
                })
                .setAndroidId(androidId)
                .build();
        AdSdkManager.init(context, config);
        // Every result tracks a request event. A success adds a succeed event carrying the
        // duration in its params, and a failure adds a fail event.
        ShumengIdManager.setCallback(new ShumengIdManager.Callback() {
            @Override
            public void onResult(boolean success, long useTime) {
                CommonMethod.trackEvent("everypages_#_shumengid_request");
                if (success) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("duration", String.valueOf(useTime));
                    CommonMethod.trackEventWithParams("everypages_#_shumengid_succeed", params);
                } else {
                    CommonMethod.trackEvent("everypages_#_shumengid_fail");
                }
            }
        });
        AdSdkManager.setCallback(null);
        LaunchTimeMonitor.endSignpost("app_task_time_qmid_use");
    }

    /**
     * 是否开启 qmid 采集
     *
     */
    public boolean isQmidEnabled() {
        // An exception while reading the setting is treated as disabled, as is any value other
        // than "1".
        try {
            return "1".equals(AppConfigManager.getInstance().getShumengEnabled(context));
        } catch (Exception e) {
            return false;
        }
    }
}
