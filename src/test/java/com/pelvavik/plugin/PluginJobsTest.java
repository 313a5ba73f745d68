package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.FileProvider;

import com.mcto.sspsdk.QyLocation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The plug-in's jobs that its host program calls, each run from the README's short example.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        forgetFileProviderRoots();
    }

    @After
    public void tearDown() throws Exception {
        AppContext.context = null;
        PrefsCache.prefs = null;
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache; every test has its own data folders.
     */
    private static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void slotConfigParsesIntoItsSlots() throws Exception {
        JSONObject json = new JSONObject()
                .put(ConfigKeys.stringUpperD, 7)
                .put(JsonFields.NAME, "feed").put(JsonFields.TYPE, "native")
                .put(JsonFields.ICON_URL, "https://cdn.example/icon.png")
                .put(JsonFields.SLOTS, new JSONArray()
                        .put(new JSONObject().put("source", "gdt"))
                        .put(new JSONObject().put("source", "csj")));
        AdSlotResponse response = AdSlotResponse.parse(json);
        AdSlotItem first = response.firstSlot();
        AdSlotResponse broken = AdSlotResponse.parse(new JSONObject().put(JsonFields.TYPE, "native"));

        assertEquals(7, response.code);
        assertEquals("feed", response.name);
        assertEquals("native", response.type);
        assertEquals("https://cdn.example/icon.png", response.iconUrl);
        assertEquals(2, response.slots.size());
        assertEquals(7, response.slots.get(1).code);
        assertEquals("csj", response.slots.get(1).data.optString("source"));
        assertEquals("gdt", first.data.optString("source"));
        assertNull(broken);
    }

    @Test
    public void apkInstallOpensTheInstallerThroughTheFileProvider() throws Exception {
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "demo.apk"))) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }

        AppContext.context = context;
        File apk = new File(context.getCacheDir(), "download/demo.apk");
        ApkInstaller installer = ApkInstaller.InstanceHolder.INSTANCE;
        installer.installApk(apk, null);

        Intent intent = shadowOf(context).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals(context.getPackageName() + ".AdxFileProvider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/demo.apk"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("demo.apk", installer.fileName);
    }

    @Test
    public void collapseMessageBodyCarriesTheMessageEncrypted() throws Exception {
        CollapseMsgRequest request = new CollapseMsgRequest(context, "feed", "crash at x");
        ResponseHolder holder = new ResponseHolder();
        request.fillBody(holder);
        String path = request.getApiPath();

        assertEquals(TagConstants.API_PATH, path);
        String data = new JSONObject(holder.body).getString("data");
        JSONObject plain = new JSONObject(MathUtil.decrypt("feed", data));
        assertEquals("crash at x", plain.getString("collapseMsg"));
        assertEquals(18000, plain.getInt(ConfigKeys.stringB0));
        assertEquals(context.getPackageName(), plain.getString("package"));
    }

    @Test
    public void deviceInfoGivesTheLastLocationOnceItIsAllowed() {
        AppContext.context = context;
        DeviceInfoProvider info = new DeviceInfoProvider();
        assertNull(info.getQyLocation());
        assertTrue(!info.isCanUsePhoneState());

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        Location last = new Location(LocationManager.NETWORK_PROVIDER);
        last.setLatitude(31.23);
        last.setLongitude(121.47);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);

        QyLocation location = info.getQyLocation();
        boolean phoneState = info.isCanUsePhoneState();

        assertEquals(31.23, location.getLatitude(), 0);
        assertEquals(121.47, location.getLongitude(), 0);
        assertTrue(phoneState);
    }

    @Test
    public void prefsKeepJsonAndDropWhatIsNotJson() {
        PrefsCache.putJsonString(context, "slot_config", "{\"slots\":2}");
        String saved = PrefsCache.getJsonString(context, "slot_config");
        PrefsCache.putJsonString(context, "slot_config", "not json");
        String gone = PrefsCache.getJsonString(context, "slot_config");

        assertEquals("{\"slots\":2}", saved);
        assertNull(gone);
        assertNull(PrefsCache.prefs.getString("slot_config", null));
    }

    @Test
    public void holderForwardsTheDownloadDialogCloseToTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AtomicInteger closed = new AtomicInteger();

        NativeAdImpl2 ad = new NativeAdImpl2();
        ad.downloadDialogCallback = () -> closed.incrementAndGet();
        NativeAdHolder holder = new NativeAdHolder(activity, ad);
        NativeAdHolder.notifyDownloadDialogClose(holder);

        assertEquals(1, closed.get());
    }
}
