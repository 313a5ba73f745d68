/*
 * Runs a fixed set of device identifier probes in parallel on a shared scheduled pool and gathers
 * each result, or the stack trace of its failure, into one DeviceInfoCollector. start creates a
 * fresh collector and callback, wraps every Reporter in a CollectTask and submits it. runTask
 * records one reporter's outcome under the class lock, tagged with the milliseconds since start.
 * The instance is a lazily built singleton, and its pool and collector are read through accessors.
 */
package cn.zenbedex.android.collect;

import android.content.Context;

import cn.zenbedex.android.bind.connection.Reporter;
import cn.zenbedex.android.deviceid.oaid.IntentIdClient;
import cn.zenbedex.android.deviceid.oaid.ComponentIdProvider;
import cn.zenbedex.android.bind.connection.DeviceIdProvider;
import cn.zenbedex.android.deviceid.oaid.ReflectiveIdProvider;
import cn.zenbedex.android.deviceid.oaid.YyIdServiceClient;
import cn.zenbedex.android.deviceid.oaid.BinderPackageIdProvider;
import cn.zenbedex.android.deviceid.oaid.ContentProviderProbe;
import cn.zenbedex.android.deviceid.oaid.OaidServiceClient;
import cn.zenbedex.android.deviceid.oaid.ProviderIdClient;
import cn.zenbedex.android.bind.connection.RemoteServiceBridge;
import cn.zenbedex.android.bind.connection.ServiceBinder;
import cn.zenbedex.android.deviceid.oaid.KeyguardProvider;
import cn.zenbedex.android.deviceid.oaid.UyIdServiceClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import unnamed.NamedScheduledExecutor;

public class ProbeCollector {

    /**
     * Volatile so the double-checked test in getInstance never sees a half-built object.
     */
    private static volatile ProbeCollector instance = null;

    private DeviceInfoCollector deviceInfoCollector;
    private long startTime;
    private final ScheduledThreadPoolExecutor executor = 
            new NamedScheduledExecutor(Runtime.getRuntime().availableProcessors(),
                    "\u200bcn.tongdun.android.\u20b1P\u20b1\u20a3\u20a3\u20b1\u20a3P\u20a3P\u20b1.P\u20a3P\u20b1\u20a3\u20b1\u20b1P\u20b1P",
                    true);

    static {
        // decoded value is not used
        decrypt("02243d3f3029", 73);
    }
    
    public final void start(Context context) {
        try {
            // startTime is the baseline for each item's elapsed time in runTask, so it is set
            // before any task is submitted.
            this.startTime = System.currentTimeMillis();
            this.deviceInfoCollector = new DeviceInfoCollector();
            InfoListenerAdapter callback = new InfoListenerAdapter(this);
            Reporter[] tasks = {
                    new ReflectiveIdProvider(context, callback),
                    new RemoteServiceBridge(context, callback),
                    new DeviceIdProvider(context, callback),
                    new ProviderIdClient(context, callback),
                    new OaidServiceClient(context, callback),
                    new ComponentIdProvider(context, callback),
                    new BinderPackageIdProvider(context, callback),
                    new ContentProviderProbe(context, callback),
                    new IntentIdClient(context, callback),
                    new cn.zenbedex.android.bind.connection.ContentProviderProbe(context, callback),
                    new KeyguardProvider(context, callback),
                    new UyIdServiceClient(context, callback),
                    new YyIdServiceClient(context, callback)};
            // Tasks are only submitted, not awaited, so start returns before any probe finishes;
            // an exception while building the array means no probe is submitted, and the catch
            // below hides it.
            for (Reporter task : tasks) {
                CollectTask ctask = new CollectTask(this, task);
                executor.submit(ctask);
            }
        } catch (Exception ignored) {
        }
    }


    public static void runTask(ProbeCollector collector, Reporter reporter) {
        // The clock is read before waiting on the class lock, so contention does not inflate the
        // time: with start at 1000 ms and this read at 1250 ms the item carries 250.
        long startTimeForTask = System.currentTimeMillis();
        // The class lock serialises every add to the collector and also excludes the creation
        // block in getInstance, which locks the same object.
        synchronized (ProbeCollector.class) {
            try {
                // A reporter that is disabled and has no token adds nothing.
                if (reporter.isEnabled() || reporter.getToken() != null) {
                    InfoItem infoItem = InfoItem.fromReporter(reporter, startTimeForTask - collector.startTime);
                    // Both this add and the one in the catch need start to have run first, since
                    // deviceInfoCollector is null until then.
                    collector.deviceInfoCollector.add(infoItem);
                }
            } catch (Exception e) {
                // A failing probe is still recorded: its stack trace text becomes the item, with
                // the same elapsed time.
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                printWriter.flush();
                InfoItem infoItem = InfoItem.fromSource(writer.toString(), startTimeForTask - collector.startTime);
                collector.deviceInfoCollector.add(infoItem);
            }
        }
    }
    
    private ProbeCollector() {
    }

    public static ProbeCollector getInstance() {
        if (instance == null) {
            synchronized (ProbeCollector.class) {
                if (instance == null) {
                    instance = new ProbeCollector();
                }
            }
        }
        return instance;
    }


    /**
     * Reads two hex characters per byte, ignoring an odd trailing character, then undoes a chained
     * XOR: the first byte with 0x55, each later byte with 0x3A and the previous output byte. For
     * "4141": 0x41^0x55=0x14, then 0x41^0x14^0x3A=0x6F. Any failure prints the trace and returns
     * "".
     */
    private static String decrypt(String bytes, int key) {
        try {
            int len = bytes.length() / 2;
            char[] values = bytes.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(values[(i << 1)]) << 4 | "0123456789abcdef"
                        .indexOf(values[(i << 1) + 1]));
            }
            byte b = (byte) (result[0] ^ 0x55);
            result[0] = b;
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i] ^ b ^ 0x3A);
                b = result[i];
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ScheduledThreadPoolExecutor getExecutor(ProbeCollector collector) {
        return collector.executor;
    }

    /**
     * Null until start has run; each start replaces it with a new collector.
     */
    public final DeviceInfoCollector getDeviceInfoCollector() {
        return this.deviceInfoCollector;
    }

}
