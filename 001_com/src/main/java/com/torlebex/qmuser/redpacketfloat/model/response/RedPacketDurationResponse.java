/*
 * Response entity whose RedPacketStatus holds a claim status, coin count, read and task durations
 * and display text. Status and change flags are strings compared with the StatusTag constants:
 * isCanReceive checks for "2" and isChanged for "1". getProgress derives a percentage from the two
 * durations, and getDefault builds a placeholder with the default status "5".
 */
package com.torlebex.qmuser.redpacketfloat.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public class RedPacketDurationResponse extends BaseResponse implements INetEntity {

    private RedPacketStatus data;

    public RedPacketStatus getData() {
        return data;
    }

    public static class RedPacketStatus implements INetEntity {
        /**
         * Expected to hold one of the StatusTag values.
         */
        @StatusTag
        private String status;                    //领取状态
        private String coin_num;                  //金币数量
        private String duration;                  //阅读时长
        private String task_duration;             //任务时长
        private String dt;
        private String rp_text;
        private String changed;                   //状态是否变更
        private String reportType;

        /**
         * Builds a fallback with STATUS_5 and fixed text; every other field stays null, so
         * getProgress returns 0 for it.
         */
        public static RedPacketStatus getDefault(){
            RedPacketStatus redPacketStatus = new RedPacketStatus();
            redPacketStatus.setStatus(StatusTag.STATUS_5);
            redPacketStatus.setRp_text("听读赚金币");
            return redPacketStatus;
        }

        public String getCoin_num() {
            return coin_num;
        }

        public String getDt() {
            return dt;
        }

        public String getDuration() {
            return duration;
        }

        public String getReportType() {
            return reportType;
        }

        public String getRp_text() {
            return rp_text;
        }

        public String getStatus() {
            return status;
        }

        public String getTask_duration() {
            return task_duration;
        }

        public boolean isCanReceive() {
           return  StatusTag.STATUS_2.equals(status);
        }

        /**
         * changed is compared with STATUS_1, so only "1" marks a status change.
         */
        public boolean isChanged() {
            return  StatusTag.STATUS_1.equals(changed);
        }

        public void setChanged(String changed) {
            this.changed = changed;
        }

        public void setCoin_num(String coin_num) {
            this.coin_num = coin_num;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public void setRp_text(String rp_text) {
            this.rp_text = rp_text;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTask_duration(String task_duration) {
            this.task_duration = task_duration;
        }

        /**
         * Percentage of task_duration already read, truncated toward zero: duration "30" with
         * task_duration "120" gives 0.25 * 100 = 25. A duration above task_duration gives more
         * than 100, since nothing clamps the result.
         */
        public int getProgress(){
            // A missing duration yields 0 rather than a parse error.
            if (duration!=null&&task_duration!= null){
                try {
                    float durationFloat = Float.parseFloat(duration);
                    float taskDurationFloat = Float.parseFloat(task_duration);
                    // Float division does not throw: a task_duration of "0" gives Infinity, which
                    // the cast turns into Integer.MAX_VALUE, or NaN for "0"/"0", which casts to 0.
                    return (int) ((durationFloat / taskDurationFloat) * 100);
                }catch (Exception e){
                    // A non-numeric string lands here and also reports 0.
                    return 0;
                }
            }
            return 0;
        }


        @Override
        public String toString() {
            return "RedPacketStatus{" +
                    "coin_num='" + coin_num + '\'' +
                    ", duration='" + duration + '\'' +
                    ", task_duration='" + task_duration + '\'' +
                    ", status='" + status + '\'' +
                    ", dt='" + dt + '\'' +
                    ", rp_text='" + rp_text + '\'' +
                    ", changed='" + changed + '\'' +
                    ", progress='" + getProgress() + '\'' +
                    '}';
        }

        /**
         * An annotation used as a holder of status constants; its fields are implicitly public
         * static final, so they can be used as StatusTag.STATUS_2.
         */
        @Target({ElementType.PARAMETER, ElementType.FIELD})
        public @interface StatusTag {
            String STATUS_0 = "0";
            String STATUS_1 = "1";
            String STATUS_2 = "2";   //可领取
            String STATUS_3 = "3";
            String STATUS_4 = "4";
            String STATUS_5 = "5";   //默认状态
        }
    }
}
