/*
 * Holds the ad-free strategy values (chapter gap, duration, type, next request time, page gap)
 * behind getters and setters, plus three public temp fields that callers read and write directly;
 * reset zeroes only the private values.
 */
package com.torlebex.qmad.qmsdk.model;

public class AdStrategyConfig {

    private int intervalChapter; //免广策略章节间隔
    private int intervalTime; //免广策略免广时长
    private int strategyType; //策略类型
    private long nextRequestTimeStamp; //刷新下一次请求的时间
    /**
     * Page gap for the strategy; it has no comment of its own, is set back to 0 by reset and comes
     * first in toString.
     */
    private int intervalPage;


    /**=====临时保存的策略值========*/
    public int tempIntervalPage;
    public int tempIntervalTime;
    public int tempIntervalChapter;


    /**
     * Sets the five private fields back to 0 but leaves tempIntervalPage, tempIntervalTime and
     * tempIntervalChapter as they were, so saved temp values outlive a reset.
     */
    public void reset(){
        intervalChapter = 0;
        intervalTime = 0;
        strategyType = 0;
        nextRequestTimeStamp = 0L;
        intervalPage = 0;
    }

    public int getIntervalChapter() {
        return intervalChapter;
    }

    public int getIntervalPage() {
        return intervalPage;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public long getNextRequestTimeStamp() {
        return nextRequestTimeStamp;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setIntervalChapter(int intervalChapter) {
        this.intervalChapter = intervalChapter;
    }

    public void setIntervalPage(int intervalPage) {
        this.intervalPage = intervalPage;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setNextRequestTimeStamp(long nextRequestTimeStamp) {
        this.nextRequestTimeStamp = nextRequestTimeStamp;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    @Override
    public String toString() {
        // Prints in the order page, time, chapter, type, timestamp; right after reset it reads
        // 策略值：{intervalPage=0, intervalTime=0, intervalChapter=0, strategyType=0,
        // nextRequestTimeStamp=0}.
        return "策略值：{" +
                "intervalPage=" + intervalPage +
                ", intervalTime=" + intervalTime +
                ", intervalChapter=" + intervalChapter +
                ", strategyType=" + strategyType +
                ", nextRequestTimeStamp=" + nextRequestTimeStamp +
                '}';
    }
}
