package com.torlebex.qmapp.monitor.time;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One launch-time signpost: when it started and ended.
 */
public class QMSignpostEntity {
    private long startTime;
    private long endTime;

    public QMSignpostEntity(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCost() {
        return endTime - startTime;
    }

    public String toJson() {
        try {
            return new JSONObject().put("startTime", startTime).put("endTime", endTime).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
