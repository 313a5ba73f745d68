/*
 * Performs the SDK's startup work as a Runnable, writing its results into a shared SdkEntry. It
 * sets the init flag and start time, then loads parameters, collects device info and picks the
 * domain. After storing the context, option and a state string, it sets up the runtime. It then
 * releases the entry's main latch so a waiting thread can go on. A failure is logged, and the
 * latch is still released. The init flag is cleared at the end in both cases.
 */
package cn.zenbedex.android.core;

import android.text.TextUtils;

import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.security.ConfigStrings;
import cn.zenbedex.android.security.util.Logger2;
import cn.zenbedex.android.deviceinfo.DeviceInfoCollector;
import cn.zenbedex.android.base.util.ConfigManager;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.ShellCommonUtil;

final class StartupTask implements Runnable
{
    private SdkEntry fingerprint;
    private TDOption option;
    private ConfigManager manager;

    public StartupTask(SdkEntry fingerprint, ConfigManager manager, TDOption option)
    {
        this.fingerprint = fingerprint;
        this.manager = manager;
        this.option = option;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from y
    private static String decode(String x, int y)
    {
        try
        {
            // An odd trailing hex digit is dropped by the integer division; an empty input makes
            // a[0] throw, which is caught and yields an empty string.
            byte[] a = new byte[x.length() / 2];
            char[] b = x.toCharArray();
            int i = 0;
            int c = 0;
            int j = 0;
            for(; i < a.length; ++i)
            {
                j = i << 1;
                c = "0123456789abcdef".indexOf(b[j]) << 4 | "0123456789abcdef".indexOf(b[j + 1]);
                a[i] = (byte)c;
            }
            // The key comes from y, so y = 16 gives z = 0x3f; each later byte becomes previous
            // decoded byte XOR current byte XOR z.
            byte z = (byte)(y ^ 0x2f);
            a[0] = (byte)(a[0] ^ 7);
            for(i = 1; i < a.length; ++i)
            {
                c = a[i] ^ a[i - 1];
                c = c ^ z;
                a[i] = (byte)c;
            }
            return new String(a, "UTF-8");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void run() {
        try
        {
            // The flag is raised only while this run is in progress; the last line clears it after
            // success or a handled failure.
            SdkEntry.setInitDone(this.fingerprint, true);
            this.fingerprint.mLastTime = System.currentTimeMillis();
            ShellCommonUtil.mark(ShellCommonUtil.LogLevel.STARTUP);
            this.manager.loadParams(CoreUtils.getContext());

            SdkEntry.setStepHolder(this.fingerprint, DeviceInfoCollector.collect(CoreUtils.getContext()));

            // A null or empty domain from the option falls back to ConfigStrings.content.
            String domain = TextUtils.isEmpty(this.option.getDomain()) ? ConfigStrings.content : this.option.getDomain();
            SdkEntry.setDomain(fingerprint,domain);
            SdkEntry.setContext(this.fingerprint, CoreUtils.getContext());

            this.fingerprint.mOption = this.option;
            this.fingerprint.mState = decode("6b6b666d656f61", 'G');
            ShellCommonUtil.init();
            ShellCommonUtil.log(ShellCommonUtil.LogLevel.INFO, decode("530e357a662e322833617c322f2422312238797732243627353e7b7c32322861743a3f717a341e06263e2f", 26));
            // The runtime is set up only after the domain, context and option have been stored on
            // the entry.
            SdkEntry.setupRuntime(this.fingerprint, CoreUtils.getContext());
            Logger2.logInfo(decode("53043e363c2e24716c283074763838226b6c39293f39293f", 16));

            // The latch is optional; counting it down tells a thread blocked on it that startup
            // has finished.
            if(SdkEntry.getMainLatch(this.fingerprint) != null)
            {
                SdkEntry.getMainLatch(this.fingerprint).countDown();
            }
        }
        catch(Throwable t)
        {
            try
            {
                // The top frame's line number is appended only when a frame exists.
                if(t.getStackTrace().length > 0 && t.getStackTrace()[0] != null)
                {
                    ShellCommonUtil.log(ShellCommonUtil.LogLevel.ERROR, t.getMessage() + decode("2b6520222e7a", 10) + t.getStackTrace()[0].getLineNumber());
                }
                else
                {
                    ShellCommonUtil.log(ShellCommonUtil.LogLevel.ERROR, t.getMessage());
                }

                Logger2.logError(decode("44123d307c7937372d7e2a", 31) + ShellCommonUtil.describe(t));

                // The latch is released on failure too, so a waiting thread is not left blocked.
                if(SdkEntry.getMainLatch(this.fingerprint) != null)
                {
                    SdkEntry.getMainLatch(this.fingerprint).countDown();
                }
            }
            catch(Throwable e)
            {
                // If error handling itself throws, the flag is cleared here before rethrowing,
                // because the reset after the catch would be skipped.
                SdkEntry.setInitDone(this.fingerprint, false);
                throw e;
            }
        }
        SdkEntry.setInitDone(this.fingerprint, false);
    }
}
