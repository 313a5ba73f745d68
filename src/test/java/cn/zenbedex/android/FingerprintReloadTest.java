package cn.zenbedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.qz.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.zenbedex.android.core.SdkEntry;
import cn.zenbedex.android.device.receiver.NetworkStateReceiver;
import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.TDOption;

@RunWith(RobolectricTestRunner.class)
public class FingerprintReloadTest {
    private Application app;
    private ConnectivityManager connectivity;

    @Before
    public void goOffline() {
        // The SDK registers its network receiver once per process; each test has a new application.
        SdkEntry.sProbeStarted = false;
        app = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setDefaultNetworkActive(false);
    }

    @After
    public void forgetReceiver() {
        SdkEntry.sProbeStarted = false;
    }

    @Test
    public void profileIsUploadedWhenTheNetworkComesBack() throws Exception {
        TDOption option = new TDOption();
        option.setPartnerCode("demo");
        option.setAppKey("ak1");
        option.setAppName("reader");
        option.setEnterpriseUrl(BackendServer.start() + "/zenbedex/profile");
        int before = uploads();
        FMAgent.init(app, option);
        String[] offlineValue = new String[1];
        FMAgent.getBlackBoxAsync(app, value -> offlineValue[0] = value);
        ShadowApplication.Wrapper receiver = null;
        for (int i = 0; i < 100 && (offlineValue[0] == null || receiver == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            receiver = networkReceiver();
        }
        assertNotNull(offlineValue[0]);
        assertNotNull(receiver);
        assertEquals(before, uploads());

        // The state the system reports while offline, then the change to Wi-Fi.
        Intent change = new Intent(receiver.getIntentFilter().getAction(0));
        app.sendBroadcast(change, receiver.broadcastPermission);
        ShadowLooper.idleMainLooper();
        assertEquals(before, uploads());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setDefaultNetworkActive(true);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendBroadcast(change, receiver.broadcastPermission);
        for (int i = 0; i < 50 && uploads() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(uploads() > before);
    }

    private ShadowApplication.Wrapper networkReceiver() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof NetworkStateReceiver) {
                return wrapper;
            }
        }
        return null;
    }

    private static int uploads() {
        return BackendServer.getStore().list("fingerprints").size();
    }
}
