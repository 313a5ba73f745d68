/*
 * Config-center entity grouping fix switches. It holds OOM and Binder sections, a Tingyun section
 * with network_hook and stacktrace_control flags, a big_net_broadcast flag, and a sync-barrier
 * leak check with enable and check_time. It has no setters, so its values are filled by
 * deserialization rather than by calls.
 */
package com.km.app.configcenter.entity;

import com.google.gson.annotations.SerializedName;
import com.qm.configcenter.entity.IConfigEntity;

public class BugFix implements IConfigEntity {

    /**
     * oom and binder carry no SerializedName and are read under those names. Every nested section
     * is null when its key is missing, so these getters can return null.
     */
    private OOM oom;
    private Binder binder;
    @SerializedName("tingyun")
    private Tingyun tingyun;
    @SerializedName("big_net_broadcast")
    private boolean bigNetBroadcast;
    @SerializedName("sync_barrier_leak_check")
    private SyncBarrierLeakCheck syncBarrierLeakCheck;

    public Binder getBinder() {
        return binder;
    }

    public OOM getOom() {
        return oom;
    }

    public SyncBarrierLeakCheck getSyncBarrierLeakCheck() {
        return syncBarrierLeakCheck;
    }

    public Tingyun getTingyun() {
        return tingyun;
    }

    public boolean isBigNetBroadcast() {
        return bigNetBroadcast;
    }

    public static class Tingyun implements IConfigEntity {
        @SerializedName("network_hook")
        private boolean networkHook;
        @SerializedName("stacktrace_control")
        private boolean stacktrace;

        public boolean isNetworkHook() {
            return networkHook;
        }

        public boolean isStacktrace() {
            return stacktrace;
        }
    }

    public static class SyncBarrierLeakCheck implements IConfigEntity {

        private boolean enable;

        /**
         * check_time defaults to 5, while enable defaults to false.
         */
        @SerializedName("check_time")
        private int checkTime = 5;

        public int getCheckTime() {
            return checkTime;
        }

        public boolean isEnable() {
            return enable;
        }
    }
}
