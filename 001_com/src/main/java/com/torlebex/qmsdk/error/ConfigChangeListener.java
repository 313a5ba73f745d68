/*
 * Receives config-center updates for error reporting. It passes each non-null entity, with the
 * user ID and app version held by its task, to ErrorReportManager so the reporting switch is
 * recomputed.
 */
package com.torlebex.qmsdk.error;

import android.util.Log;

import androidx.annotation.Nullable;

import com.qm.configcenter.listener.ConfigListener;

public class ConfigChangeListener extends ConfigListener<ErrorReportEntity> {
    public final ConfigObserveTask task;

    public ConfigChangeListener(ConfigObserveTask task) {
        this.task = task;
    }

    @Override
    public void configChanged(String key, @Nullable ErrorReportEntity errorReportEntity, int i) {
        // A null entity leaves the current enabled flag unchanged and is only logged in debug.
        if (errorReportEntity == null) {
            if (ErrorReportManager.isDebug()) {
                Log.d("QMErrorReport", "errorReportEntity is null");
            }

            return;
        }
        ErrorReportManager.onConfigChanged(errorReportEntity, task.userId, task.version);
    }
}
