/*
 * Reports a named event asynchronously: both overloads call reportEventInternal, which records the
 * call time and then, on a background executor, builds a report record, assembles it as a
 * DART-type crash report, merges the optional custom, custom_long and filter maps into its JSON,
 * and uploads it. Every failure inside the task is swallowed. The optional callback receives
 * whether the upload succeeded, and false if anything threw before the upload returned.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.apm.insight.CrashType;
import com.apm.insight.IUploadCallback;

import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    public static void reportEvent(final String eventName) {
        // With no extra data and no callback, the report carries only what the record and builder
        // add themselves.
        reportEventWithCallback(eventName, null, null, null);
    }


    public static void reportEventWithCallback(final String eventName, @Nullable final Map<? extends String, ? extends String> customData, @Nullable final Map<String, String> customLongData, @Nullable final IUploadCallback uploadCallback) {
        // Passes no filter map, so the report's "filters" object is left as the builder made it.
        reportEventInternal(eventName, customData, customLongData, null, uploadCallback);
    }

    public static void reportEventInternal(final String eventName, @Nullable final Map<? extends String, ? extends String> customData, @Nullable final Map<String, String> customLongData, @Nullable final Map<String, String> filterData, @Nullable final IUploadCallback uploadCallback) {
        // The time is read on the caller's thread, so the record and the upload carry the moment
        // the event was raised, not the moment the background task starts.
        final long startTime = System.currentTimeMillis();
        try {
            // If submitting the task throws, the error is ignored and the callback is never
            // called.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Stays false unless upload returns true, so any exception before then reports
                    // failure to the callback.
                    boolean isReportSuccess = false;
                    try {
                        Context context = AppContextProvider.getApplicationContext();
                        CrashReportData logEvent = CrashReportData.create(startTime, context, eventName);

                        CrashReportData dartReport = CrashReportBuilder.getInstance().assemble(CrashType.DART, logEvent);
                        if (customData != null) {
                            // optJSONObject yields null when the key is absent or holds a
                            // non-object, so a fresh object is used then; otherwise entries the
                            // builder already placed under "custom" are kept, and same-named keys
                            // from customData replace them.
                            JSONObject customJson = dartReport.getJson().optJSONObject("custom");
                            if (customJson == null) {
                                customJson = new JSONObject();
                            }
                            CrashReportData.putAll(customJson, customData);
                            // Writing the object back is needed when it was newly created; for an
                            // existing one it puts the same object again.
                            dartReport.put("custom", customJson);
                        }

                        if (customLongData != null) {
                            JSONObject customLongJson = dartReport.getJson().optJSONObject("custom_long");
                            if (customLongJson == null) {
                                customLongJson = new JSONObject();
                            }
                            CrashReportData.putAll(customLongJson, customLongData);
                            dartReport.put("custom_long", customLongJson);
                        }

                        if (filterData != null) {
                            JSONObject filterJson = dartReport.getJson().optJSONObject("filters");
                            if (filterJson == null) {
                                filterJson = new JSONObject();
                                // Here the new object is attached before it is filled; putAll then
                                // mutates that attached object, so the result matches the two
                                // blocks above.
                                dartReport.put("filters", filterJson);
                            }
                            CrashReportData.putAll(filterJson, filterData);
                        }

                        isReportSuccess = ReportUploader.getInstance().upload(startTime, dartReport.getJson());
                    } catch (Throwable t) {
                    }

                    if (uploadCallback != null) {
                        try {
                            // Exceptions from the callback are swallowed so they do not escape the
                            // executor's thread.
                            uploadCallback.afterUpload(isReportSuccess);
                        } catch (Throwable t) {
                        }
                    }
                }
            });
        } catch (Throwable t1) {
            //ignore
        }
    }
}
