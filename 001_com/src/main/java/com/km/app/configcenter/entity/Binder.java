/*
 * Config-center entity whose only member, binder_net, carries three integers: strategy,
 * update_interval and concurrent_count. The outer field stays null when the config omits
 * binder_net, so callers of getBinderNet must handle null.
 */
package com.km.app.configcenter.entity;

import com.google.gson.annotations.SerializedName;
import com.qm.configcenter.entity.IConfigEntity;

public class Binder implements IConfigEntity {
    @SerializedName("binder_net")
    private BinderNet binderNet;

    public BinderNet getBinderNet() {
        return binderNet;
    }

    public void setBinderNet(BinderNet binderNet) {
        this.binderNet = binderNet;
    }

    public static class BinderNet implements IConfigEntity {

        /**
         * strategy has no initializer and starts at 0. When their keys are absent, update_interval
         * starts at 5 and concurrent_count at 0, as long as the no-arg constructor runs.
         */
        private int strategy;
        @SerializedName("update_interval")
        private int updateInterval = 5;
        @SerializedName("concurrent_count")
        private int concurrentCount = 0;

        public int getConcurrentCount() {
            return concurrentCount;
        }

        public int getStrategy() {
            return strategy;
        }

        public int getUpdateInterval() {
            return updateInterval;
        }

        public void setConcurrentCount(int concurrentCount) {
            this.concurrentCount = concurrentCount;
        }

        public void setStrategy(int strategy) {
            this.strategy = strategy;
        }

        public void setUpdateInterval(int updateInterval) {
            this.updateInterval = updateInterval;
        }
    }
}
