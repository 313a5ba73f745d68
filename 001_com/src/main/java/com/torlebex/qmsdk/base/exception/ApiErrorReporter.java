package com.torlebex.qmsdk.base.exception;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import unnamed.AppContextHolder;

/**
 * Reports a caught error to Bugly, with the entity's facts as its user data.
 */
public class ApiErrorReporter {

    /**
     * @param isCrash whether the error ended the app; every error reported here was caught, so
     *                all go to Bugly as caught exceptions
     */
    public static void reportErrorToBugly(Throwable throwable, ReportErrorEntity entity, boolean isCrash) {
        if (entity != null) {
            for (Map.Entry<String, String> info : entity.infos.entrySet()) {
                CrashReport.putUserData(AppContextHolder.getContext(), info.getKey(), info.getValue());
            }
        }
        CrashReport.postCatchedException(throwable);
    }
}
