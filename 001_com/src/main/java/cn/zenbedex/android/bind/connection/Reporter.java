/*
 * Contract for a source that is bound with a scheduled executor and then read through getters,
 * most of them nullable. BaseReporter supplies the report, extra and version getters.
 */
package cn.zenbedex.android.bind.connection;

import androidx.annotation.Nullable;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public interface Reporter {
    void bind(ScheduledThreadPoolExecutor executor);

    @Nullable
    String getAppName();

    @Nullable
    String getExtra();

    @Nullable
    String getReport();

    @Nullable
    String getSessionId();

    @Nullable
    String getToken();

    String getVersion();

    boolean isEnabled();
}
