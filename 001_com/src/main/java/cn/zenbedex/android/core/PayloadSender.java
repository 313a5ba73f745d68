/*
 * Loads a configuration payload into an SdkEntry as a Runnable, so the load can run off the
 * calling thread. It passes the stored entry and payload to SdkEntry.loadConfigStatic. If that
 * throws, it sets the entry's mState to a decoded string and logs the exception as a warning.
 */
package cn.zenbedex.android.core;

import cn.zenbedex.android.shell.common.ShellCommonUtil;

final class PayloadSender implements Runnable
{
    private byte[] payload;
    private SdkEntry fingerprint;

    public PayloadSender(SdkEntry fingerprint, byte[] payload)
    {
        this.fingerprint = fingerprint;
        this.payload = payload;
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key
    private static String decode(String x, int y)
    {
        try
        {
            char[] b = x.toCharArray();
            // An odd trailing hex digit is dropped by the integer division; an empty input makes
            // a[0] throw, which is caught and yields an empty string.
            byte[] a = new byte[x.length() / 2];
            for(int i = 0; i < a.length; ++i)
            {
                int c = i << 1;
                int l = ("0123456789abcdef".indexOf(b[c]) << 4) | ("0123456789abcdef".indexOf(b[c + 1]));
                a[i] = (byte)l;
            }
            int k = 8;
            a[0] ^= k;
            for(int i = 1; i < a.length; ++i)
            {
                // Each byte is XORed with the previous, already decoded byte and '*', so decoding
                // must run from front to back.
                a[i] = (byte)(a[i - 1] ^ a[i] ^ '*');
            }
            return new String(a, "UTF-8");
        }
        catch(Exception x_x)
        {
            x_x.printStackTrace();
            return "";
        }
    }

    @Override
    public final void run() {
        try
        {
            SdkEntry.loadConfigStatic(this.fingerprint,this.payload);
        }
        catch(Exception e)
        {
            this.fingerprint.mState = decode("6e2d222f232b", 36);
            ShellCommonUtil.log(ShellCommonUtil.LogLevel.WARN, e.toString());
        }
    }
}
