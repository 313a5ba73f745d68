package cn.zenbedex.android.bind.connection;

/**
 * Receives the reporter after a failed bind or a failing connection callback.
 */
public interface ReportListener {
    void onReport(Reporter reporter);
}
