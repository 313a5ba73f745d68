package cn.zenbedex.android.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import cn.zenbedex.android.base.util.DeviceChecker;
import cn.zenbedex.android.base.util.EmulatorChecker;
import cn.zenbedex.android.base.util.EnvironmentProbe;
import cn.zenbedex.android.base.util.InstalledAppChecker;
import cn.zenbedex.android.base.util.StringChecker;
import cn.zenbedex.android.base.util.SuspiciousAppDetector;
import cn.zenbedex.android.base.util.NetworkType;
import cn.zenbedex.android.collect.ProbeCollector;
import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.security.config.FeatureFlags;
import cn.zenbedex.android.shell.TDOption;

/**
 * The device-profile collection of one init: it runs the property groups (InitTask), the OAID
 * providers (ProbeCollector) and the risk checks (EnvironmentProbe and the checkers), each
 * counting down the caller's latch, and builds the payload from what they returned. Its static
 * methods are the collectors that the property-group tasks call; each reads the host's APIs.
 */
public final class DeviceInfoCollector {

    private final Context context;
    private final JSONObject props = new JSONObject();
    private volatile JSONObject environment;
    private volatile boolean stopped;

    private DeviceInfoCollector(Context context) {
        this.context = context;
    }

    /** A collector for this context. */
    public static DeviceInfoCollector collect(Context context) {
        return new DeviceInfoCollector(context);
    }

    public static DeviceInfoCollector builder(DeviceInfoCollector collector) {
        return collector;
    }

    public static Context getCode(DeviceInfoCollector collector) {
        return collector.context;
    }

    public static WifiManager getName(DeviceInfoCollector collector) {
        return (WifiManager) collector.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WindowManager getParams(DeviceInfoCollector collector) {
        return (WindowManager) collector.context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Starts the three collection steps; each counts down waitLatch once when done.
     */
    public final void start(final TDOption option, CountDownLatch mainLatch, final CountDownLatch waitLatch) {
        stopped = false;
        String key = option == null ? null : option.getPartnerCode();
        new Thread(new InitTask(this, key, option, ProbeCollector.getInstance(), waitLatch)).start();
        CoreUtils.execute(new Runnable() {
            @Override
            public void run() {
                ProbeCollector.getInstance().start(context);
                waitLatch.countDown();
            }
        });
        CoreUtils.execute(new Runnable() {
            @Override
            public void run() {
                environment = collectRisk(context);
                waitLatch.countDown();
            }
        });
    }

    /** The risk checks: environment probe, emulator, hook loader and suspicious-app flags. */
    private static JSONObject collectRisk(Context context) {
        String info = cn.zenbedex.android.collect.DeviceInfoCollector.getSystemInfo(context);
        PackageManager pm = context.getPackageManager();
        return json("env", EnvironmentProbe.getInstance().getEnvironmentInfo(context),
                "emulator", EmulatorChecker.isEmulator(context, info), "device", DeviceChecker.isEmulator(),
                "suspicious", SuspiciousAppDetector.isSuspicious(pm), "installed", InstalledAppChecker.isInstalled(pm, info),
                "marker", StringChecker.containsMarker(info));
    }

    /** Later results are no longer added. */
    public final void stop() {
        stopped = true;
    }

    /** The collected groups, the OAID results and the environment checks as UTF-8 JSON. */
    public final byte[] getPayload() {
        try {
            return buildPayload().toString().getBytes("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** A digest of the collected groups, standing for this device when no token is had. */
    public final String getLocalData() {
        synchronized (props) {
            return CoreUtils.hashString(props.toString());
        }
    }

    private JSONObject buildPayload() throws Exception {
        JSONObject payload = new JSONObject();
        synchronized (props) {
            payload.put("props", new JSONObject(props.toString()));
        }
        cn.zenbedex.android.collect.DeviceInfoCollector ids = ProbeCollector.getInstance().getDeviceInfoCollector();
        if (ids != null) {
            payload.put("ids", ids.toJson());
        }
        payload.put("risk", environment);
        payload.put("partner", FeatureFlags.partnerCode);
        payload.put("app", FeatureFlags.appName);
        return payload;
    }

    private DeviceInfoCollector put(String group, Object value) {
        if (!stopped && value != null) {
            synchronized (props) {
                try {
                    props.put(group, value);
                } catch (Exception ignored) {
                }
            }
        }
        return this;
    }

    public DeviceInfoCollector addDeviceProps(Object value) { return put("device", value); }
    public DeviceInfoCollector addSystemProps(Object value) { return put("system", value); }
    public DeviceInfoCollector addNetworkProps(Object value) { return put("network", value); }
    public DeviceInfoCollector addBootProps(Object value) { return put("boot", value); }
    public DeviceInfoCollector addPhoneProps(Object value) { return put("phone", value); }
    public DeviceInfoCollector addInfoProps(Object value) { return put("info", value); }
    public DeviceInfoCollector addSensorProps(Object value) { return put("sensor", value); }
    public DeviceInfoCollector addBatteryProps(Object value) { return put("battery", value); }
    public DeviceInfoCollector addDisplayProps(Object value) { return put("display", value); }
    public DeviceInfoCollector addAppProps(Object value) { return put("app", value); }
    public DeviceInfoCollector addLocaleProps(Object value) { return put("locale", value); }
    public DeviceInfoCollector addStorageProps(Object value) { return put("storage", value); }
    public DeviceInfoCollector addSettingProps(Object value) { return put("setting", value); }
    public DeviceInfoCollector addPackageProps(Object value) { return put("package", value); }
    public DeviceInfoCollector addMediaProps(Object value) { return put("media", value); }
    public DeviceInfoCollector addSimProps(Object value) { return put("sim", value); }
    public DeviceInfoCollector addInputProps(Object value) { return put("input", value); }
    public DeviceInfoCollector addCameraProps(Object value) { return put("camera", value); }

    // ---- collectors ----

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            try {
                json.put(String.valueOf(pairs[i]), pairs[i + 1] == null ? JSONObject.NULL : pairs[i + 1]);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    /** Build: brand, model, maker, device, product, hardware, board, fingerprint, SDK. */
    public static JSONObject collectDeviceInfo() {
        return json("brand", Build.BRAND, "model", Build.MODEL, "manufacturer", Build.MANUFACTURER,
                "device", Build.DEVICE, "product", Build.PRODUCT, "hardware", Build.HARDWARE,
                "board", Build.BOARD, "fingerprint", Build.FINGERPRINT, "sdk", Build.VERSION.SDK_INT,
                "release", Build.VERSION.RELEASE);
    }

    public static JSONObject getDeviceInfo() {
        return collectDeviceInfo();
    }

    /** Build ids and times. */
    public static JSONObject collectBasicInfo() {
        return json("id", Build.ID, "display", Build.DISPLAY, "type", Build.TYPE, "tags", Build.TAGS,
                "time", Build.TIME, "host", Build.HOST, "bootloader", Build.BOOTLOADER);
    }

    /** The supported ABIs. */
    public static JSONObject collectStaticInfo() {
        return json("abis", new JSONArray(java.util.Arrays.asList(Build.SUPPORTED_ABIS)));
    }

    /** Kernel and VM. */
    public static JSONObject collectSystemInfo() {
        return json("os", System.getProperty("os.version"), "vm", System.getProperty("java.vm.version"),
                "arch", System.getProperty("os.arch"));
    }

    /** Processors and memory of this runtime. */
    public static JSONObject collectWithoutContext() {
        Runtime runtime = Runtime.getRuntime();
        return json("cpus", runtime.availableProcessors(), "maxMemory", runtime.maxMemory(),
                "totalMemory", runtime.totalMemory());
    }

    public static JSONObject collectSingletonInfo() {
        return collectWithoutContext();
    }

    public static JSONObject getSimpleInfo() {
        return collectWithoutContext();
    }

    public static JSONObject getDeviceInstance() {
        return getExtraInfo();
    }

    public static JSONObject collectRuntime() {
        return collectWithoutContext();
    }

    /** Uptime and boot time. */
    public static JSONObject getDeviceState() {
        long now = System.currentTimeMillis();
        return json("uptime", SystemClock.uptimeMillis(), "elapsed", SystemClock.elapsedRealtime(),
                "boot", now - SystemClock.elapsedRealtime());
    }

    /** Language, country and time zone. */
    public static JSONObject getExtraInfo() {
        Locale locale = Locale.getDefault();
        return json("language", locale.getLanguage(), "country", locale.getCountry(),
                "timezone", TimeZone.getDefault().getID());
    }

    /** The library and class paths of this runtime. */
    public static JSONObject getSharedInfo() {
        return json("library", System.getProperty("java.library.path"),
                "boot", System.getenv("BOOTCLASSPATH"));
    }

    public static JSONObject getSharedData() {
        return getSharedInfo();
    }

    public static JSONObject collectShared() {
        return getSharedInfo();
    }

    /** The input devices by name. */
    public static JSONArray collectEmptyInputInfo() {
        JSONArray names = new JSONArray();
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null) {
                names.put(device.getName());
            }
        }
        return names;
    }

    /** The network interfaces by name. */
    public static JSONArray getNetworkInfo() {
        JSONArray names = new JSONArray();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                names.put(networkInterface.getName());
            }
        } catch (Throwable ignored) {
        }
        return names;
    }

    public static JSONArray collectNetwork() {
        return getNetworkInfo();
    }

    /** The active network's type: 0 none, 1 Wi-Fi, 2 mobile, 3 Ethernet. */
    public static JSONObject getNetworkInfo(Context context) {
        return json("type", NetworkType.getNetworkType(context));
    }

    public static JSONObject collectNetwork(Context context) {
        return getNetworkInfo(context);
    }

    /** The DNS servers. */
    public static String collectNetworkInfo(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        return DeviceEnvInfo.getDnsServers(context, connectivityManager, wifiManager);
    }

    /** Network type with the operator. */
    public static JSONObject collectNetworkPhoneInfo(Context context, WifiManager wifiManager,
                                                     ConnectivityManager connectivityManager, TelephonyManager telephonyManager) {
        JSONObject json = getNetworkInfo(context);
        try {
            json.put("wifi", wifiManager != null && wifiManager.isWifiEnabled());
            json.put("operator", telephonyManager == null ? null : telephonyManager.getNetworkOperator());
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** Wi-Fi state and the connection's SSID, BSSID, signal and speed. */
    public static JSONObject collectWifiInfo(Context context, WifiManager wifiManager) {
        if (wifiManager == null) {
            return null;
        }
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            return json("enabled", wifiManager.isWifiEnabled(), "ssid", info == null ? null : info.getSSID(),
                    "bssid", info == null ? null : info.getBSSID(), "rssi", info == null ? null : info.getRssi(),
                    "speed", info == null ? null : info.getLinkSpeed());
        } catch (Throwable t) {
            return json("enabled", wifiManager.isWifiEnabled());
        }
    }

    public static JSONObject collectWifi(Context context, WifiManager wifiManager) {
        return collectWifiInfo(context, wifiManager);
    }

    public static JSONObject getWifiInfo(Context context, WifiManager wifiManager) {
        return collectWifiInfo(context, wifiManager);
    }

    /** Operator, country, phone type and SIM state. */
    public static JSONObject getTelephonyInfo(Context context, TelephonyManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            return json("operator", manager.getNetworkOperator(), "operatorName", manager.getNetworkOperatorName(),
                    "country", manager.getNetworkCountryIso(), "phoneType", manager.getPhoneType(),
                    "simState", manager.getSimState(), "simOperator", manager.getSimOperatorName());
        } catch (Throwable t) {
            return null;
        }
    }

    public static JSONObject collectTelephony(Context context) {
        return getTelephonyInfo(context, (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** The location providers that are on. */
    public static JSONArray getLocationInfo(Context context, LocationManager locationManager) {
        if (locationManager == null) {
            return null;
        }
        return new JSONArray(locationManager.getProviders(true));
    }

    public static JSONArray collectLocation(Context context, LocationManager manager) {
        return getLocationInfo(context, manager);
    }

    /** The sensors and the display size. */
    public static JSONObject collectSensorWindowInfo(SensorManager sensorManager, WindowManager windowManager) {
        JSONArray sensors = new JSONArray();
        if (sensorManager != null) {
            for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                sensors.put(sensor.getName());
            }
        }
        JSONObject json = json("sensors", sensors);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            try {
                json.put("width", metrics.widthPixels);
                json.put("height", metrics.heightPixels);
                json.put("density", metrics.densityDpi);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    /** Memory of the device. */
    public static JSONObject getActivityInfo(Context context, ActivityManager manager) {
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        return json("total", memoryInfo.totalMem, "available", memoryInfo.availMem, "low", memoryInfo.lowMemory,
                "class", manager.getMemoryClass());
    }

    public static JSONObject collectActivityInfo(Context context, ActivityManager activityManager) {
        return getActivityInfo(context, activityManager);
    }

    /** The app's package, version, install times and installer. */
    public static JSONObject getContextInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return json("package", info.packageName, "version", info.versionName, "firstInstall", info.firstInstallTime,
                    "lastUpdate", info.lastUpdateTime,
                    "installer", context.getPackageManager().getInstallerPackageName(context.getPackageName()),
                    "targetSdk", context.getApplicationInfo().targetSdkVersion);
        } catch (Throwable t) {
            return json("package", context.getPackageName());
        }
    }

    public static JSONObject collectContextInfo(Context context) {
        return getContextInfo(context);
    }

    public static JSONObject collectContext(Context context) {
        return getContextInfo(context);
    }

    /** The sensors. */
    public static JSONObject collectWithContext(Context context) {
        return collectSensorWindowInfo((SensorManager) context.getSystemService(Context.SENSOR_SERVICE), null);
    }

    public static JSONObject collectContextOnlyInfo(Context context) {
        return getContextInfo(context);
    }

    public static JSONObject getContextProperty(Context context) {
        return getContextInfo(context);
    }

    public static JSONObject getFallbackInfo(Context context) {
        return getContextInfo(context);
    }

    /** The app's signature hash and version tag. */
    public static JSONObject getSystemInfo(Context context) {
        return json("signature", DeviceEnvInfo.getSignatureHash(context), "versionTag", DeviceEnvInfo.getAppVersionTag(context));
    }

    /** The system property value that the bridge reports. */
    public static String getPropertyInfo(Context context) {
        return DeviceEnvInfo.getPropertyValue();
    }

    /** Screen configuration. */
    public static JSONObject getResourceInfo(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return json("density", configuration.densityDpi, "width", configuration.screenWidthDp,
                "height", configuration.screenHeightDp, "fontScale", (double) configuration.fontScale,
                "uiMode", configuration.uiMode);
    }

    /** Which system services answer. */
    public static JSONObject getServiceInfo(Context context) {
        String[] names = {Context.WIFI_SERVICE, Context.TELEPHONY_SERVICE, Context.LOCATION_SERVICE,
                Context.SENSOR_SERVICE, Context.BLUETOOTH_SERVICE, Context.CAMERA_SERVICE};
        JSONObject json = new JSONObject();
        for (String name : names) {
            try {
                json.put(name, context.getSystemService(name) != null);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    public static JSONObject collectServices(Context context) {
        return getServiceInfo(context);
    }

    /** Developer and debugging settings. */
    public static JSONObject getSettingsInfo(Context context) {
        return json("adb", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0),
                "development", Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0),
                "airplane", Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0),
                "androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static JSONObject collectSettings(Context context) {
        return getSettingsInfo(context);
    }

    /** This process: pid, uid and the app's uid. */
    public static JSONObject getProcessInfo(Context context) {
        return json("pid", Process.myPid(), "uid", Process.myUid(), "appUid", context.getApplicationInfo().uid);
    }

    /** The app's debuggable flag and the package checks. */
    public static JSONObject collectFlags(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return json("debuggable", debuggable, "packageFlags", DeviceEnvInfo.getPackageFlags(context));
    }

    /** The app's package name and label. */
    public static JSONObject collectName(Context context) {
        return json("package", context.getPackageName(),
                "label", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
    }

    public static String collectCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** The files folder and the free and total space of its volume. */
    public static JSONObject collectFileDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return json("path", path, "free", statFs.getAvailableBytes(), "total", statFs.getTotalBytes());
        } catch (Throwable t) {
            return json("path", path);
        }
    }

    /** The time since the given moment, with the current time. */
    public static JSONObject getTimeInfo(long value) {
        long now = System.currentTimeMillis();
        return json("now", now, "since", value == 0 ? 0 : now - value);
    }

    /** The OAID results gathered so far. */
    public static JSONObject collectAll(ProbeCollector collector) {
        cn.zenbedex.android.collect.DeviceInfoCollector ids = collector.getDeviceInfoCollector();
        return ids == null ? null : ids.toJson();
    }
}
