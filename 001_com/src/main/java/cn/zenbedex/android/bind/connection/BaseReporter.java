/*
 * Holds the context and listener for reporter subclasses and collects text lines for getReport.
 * Lines arrive through addReport, either as given or as an exception's text behind a decoded
 * prefix, and are joined in the order they were added.
 */
package cn.zenbedex.android.bind.connection;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReporter implements Reporter {
    public Context context;
    public ReportListener listener;
    /**
     * Only grows; nothing here clears it, so each getReport call includes every line added so far.
     */
    private List reports = new ArrayList();

    static {
        // Result is discarded
        decode("03322b29263f", 87);
    }

    public BaseReporter(Context context, ReportListener reportListener) {
        this.context = context;
        this.listener = reportListener;
    }

    // Hex-decodes the input and undoes a chained XOR keyed by the given value.
    private static String decode(String encoded, int key) {
        // Empty input fails at bytes[0] and the catch returns an empty string; an odd trailing
        // character is ignored.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index << 1;
                // Only lowercase hex digits are found; any other character gives indexOf -1, which
                // corrupts that byte.
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[offset + 1]) | ("0123456789abcdef".indexOf(chars[offset]) << 4));
            }
            key = (byte) (key ^ 0x7B);
            bytes[0] = (byte) (bytes[0] ^ 0x54);
            byte previous = bytes[0];
            for (int index = 1; index < length; index++) {
                bytes[index] = (byte) (bytes[index] ^ previous ^ key);
                previous = bytes[index];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    @Override
    @Nullable
    public final String getReport() {
        StringBuilder stringBuilder = new StringBuilder();
        // Every line gets a trailing newline, so lines "a" and "b" give "a\nb\n".
        for (String line : (List<String>) this.reports) {
            stringBuilder.append(line);
            stringBuilder.append('\n');
        }
        String report = stringBuilder.toString();
        // Null comes back only when no lines were added; one empty line still yields "\n".
        return !TextUtils.isEmpty(report) ? report : null;
    }

    @Override
    @Nullable
    public String getExtra() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    public final void addReport(Exception exception) {
        this.reports.add(decode("1154726f7c6d746f683d73", 18) + exception);
    }

    public final void addReport(String report) {
        this.reports.add(report);
    }
}
