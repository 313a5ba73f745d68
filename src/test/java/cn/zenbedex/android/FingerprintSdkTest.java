package cn.zenbedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.qz.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.zenbedex.android.base.util.DeviceIdentity;
import cn.zenbedex.android.base.util.EmulatorChecker;
import cn.zenbedex.android.collect.ProbeCollector;
import cn.zenbedex.android.core.probe.TimedValue;
import cn.zenbedex.android.deviceinfo.DeviceInfoCollector;
import cn.zenbedex.android.deviceinfo.ValueMap;
import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.TDOption;

@RunWith(RobolectricTestRunner.class)
public class FingerprintSdkTest {

    @Test
    public void initUploadsProfileAndHandsOutTokens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int before = uploads();
        TDOption option = new TDOption();
        option.setPartnerCode("demo");
        option.setAppKey("ak1");
        option.setAppName("reader");
        option.setEnterpriseUrl(BackendServer.start() + "/zenbedex/profile");
        FMAgent.init(app, option);

        String blackBox = FMAgent.getBlackBox(app);
        assertNotNull(blackBox);
        assertFalse(blackBox.isEmpty());
        assertTrue(uploads() > before);

        String[] later = new String[1];
        FMAgent.getBlackBoxAsync(app, value -> later[0] = value);
        for (int i = 0; i < 50 && later[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertNotNull(later[0]);
        assertFalse(later[0].isEmpty());
    }

    @Test
    public void tokenCacheKeepsValueAndAge() {
        Context app = RuntimeEnvironment.getApplication();
        DeviceIdentity.saveCache(app, "T-1", 1700000000000L);
        TimedValue cached = DeviceIdentity.loadCache(app);
        assertEquals("T-1", cached.getValue());
        assertFalse(DeviceIdentity.isCacheRecent(app));
        DeviceIdentity.saveCache(app, "T-2", System.currentTimeMillis());
        assertTrue(DeviceIdentity.isCacheRecent(app));
    }

    @Test
    public void localDeviceIdIsStable() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String first = ValueMap.resolveDeviceId(app);
        Thread.sleep(1000);
        assertEquals(first, ValueMap.resolveDeviceId(app));
    }

    @Test
    public void deviceProfileAndRiskChecks() throws Exception {
        JSONObject device = DeviceInfoCollector.collectDeviceInfo();
        assertEquals(Build.MODEL, device.getString("model"));
        assertFalse(EmulatorChecker.isEmulator(null, "x"));
    }

    @Test
    public void oaidProvidersReportNoIdsWithoutVendorServices() throws Exception {
        ProbeCollector collector = ProbeCollector.getInstance();
        collector.start(RuntimeEnvironment.getApplication());
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertNull(collector.getDeviceInfoCollector().toJson());
    }

    private static int uploads() {
        BackendServer.start();
        return BackendServer.getStore().list("fingerprints").size();
    }
}
