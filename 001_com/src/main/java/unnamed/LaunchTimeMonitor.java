/*
 * Times named launch stages and reports them as one analytics event. Each start call stores an
 * entity with the current millisecond time and an end time of 0 under its key. Each end call
 * stamps the end time on the entity already stored for that key, so a key must be started before
 * it can be ended. reportSignposts then, on a ThreadExecutor thread, collects the entries whose
 * cost is positive, sends them as JSON and empties the shared static map.
 */
package unnamed;

import android.text.TextUtils;

import com.dalsavel.reader.utils.CommonMethod;
import com.torlebex.qmapp.monitor.time.QMSignpostEntity;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 启动耗时监控
 */
public class LaunchTimeMonitor {
    public static final String TAG = "LaunchTimeMonitor";
    /**
     * Keyed by signpost name and shared statically by all start, end and report calls, which may
     * run on different threads.
     */
    public static ConcurrentHashMap<String, QMSignpostEntity> signposts = new ConcurrentHashMap<>();

    public static ConcurrentHashMap getSignposts() {
        return signposts;
    }

    /**
     * All keys passed together get the same start time; starting a key that already exists only
     * logs it and then replaces its entity, discarding any earlier end time.
     */
    public static void startSignposts(String... keys) {
        long start_time = System.currentTimeMillis();
        if (signposts == null) {
            return;
        }
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                if (signposts.containsKey(key)) {
                    KMAdLogCat.d(TAG, "" + key);
                }
                signposts.put(key, new QMSignpostEntity(start_time, 0));
            }
        }
    }

    /**
     * All keys passed together get the same end time; a key that was never started is only logged,
     * and nothing is added for it.
     */
    public static void endSignposts(String... keys) {
        long end_time = System.currentTimeMillis();
        if (signposts == null) {
            return;
        }
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                if (signposts.containsKey(key)) {
                    QMSignpostEntity entity = signposts.get(key);
                    if (entity != null) {
                        entity.setEndTime(end_time);
                        signposts.replace(key, entity);
                    }
                } else {
                    KMAdLogCat.d(TAG, "" + key);
                }
            }
        }
    }

    public static void endSignpost(String key) {
        if (!TextUtils.isEmpty(key) && signposts != null) {
            if (signposts.containsKey(key)) {
                QMSignpostEntity entity = signposts.get(key);
                if (entity != null) {
                    entity.setEndTime(System.currentTimeMillis());
                    signposts.replace(key, entity);
                }
            } else {
                KMAdLogCat.d(TAG, "" + key);
            }
        }
    }

    /**
     * Same as startSignposts for a single key, reading the clock only after the key check.
     */
    public static void startSignpost(String key) {
        if (!TextUtils.isEmpty(key) && signposts != null) {
            if (signposts.containsKey(key)) {
                KMAdLogCat.d(TAG, "" + key);
            }
            signposts.put(key, new QMSignpostEntity(System.currentTimeMillis(), 0));
        }
    }

    /**
     * 发送有效埋点
     */
    public static void reportSignposts() {
        // When the config is disabled the map is emptied first, so the size check below returns
        // and nothing is sent.
        if (AppConfigManager.getInstance().isDisabled()) {
            signposts.clear();
        }
        if (signposts == null || signposts.size() <= 0) {
            return;
        }
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Iterator<String> iterator = getSignposts().keySet().iterator();
                HashMap<String, QMSignpostEntity> values = new HashMap<>(getSignposts().size());
                while (iterator.hasNext()) {
                    QMSignpostEntity value;
                    String key = iterator.next();
                    value = (QMSignpostEntity) getSignposts().get(key);
                    // Entries with a cost of zero or less are logged and left out of the report.
                    if (value == null || value.getCost() <= 0) {
                        if (value != null) {
                            KMAdLogCat.d(TAG, "" + key + " value = " + value.toJson());
                        }
                    } else {
                        values.put(key, value);
                    }
                }
                // When nothing qualifies, no event is sent and the map is not cleared, so entries
                // still waiting for an end time remain for a later report.
                if (values.size() > 0) {
                    Map<String, Object> params = new HashMap<>(1);
                    params.put("traceinfo", GsonProvider.getInstance().getGson().toJson(values));
                    KMAdLogCat.d(TAG, "上报的数据：" + params.toString());
                    CommonMethod.trackEventWithParams("launch_time_#_use", params);
                    // Clears the whole map, including entries skipped above for having no positive
                    // cost.
                    clearSignposts();
                }
            }
        });
    }

    public static void clearSignposts() {
        if (signposts != null) {
            signposts.clear();
        }
    }
}
