/*
 * Supplies reading statistics by passing each call on to the BindPhoneManager singleton, and keeps
 * no state of its own.
 */
package com.torlebex.qmad.entity;

import unnamed.ReadInfoSource;
import unnamed.BindPhoneManager;

/**
 * Each call reads fresh values from the manager, so results can change between calls.
 */
public class ReadActionInfo implements ReadInfoSource {

    @Override
    public long getTodayDuration() {
        return BindPhoneManager.getInstance().getNewTodayReadDuration();
    }

    @Override
    public long getSingleDuration() {
        return BindPhoneManager.getInstance().getRecentlyReadDuration();
    }

    @Override
    public float getSpeed() {
        return BindPhoneManager.getInstance().getCurrentReadSpeed();
    }

    @Override
    public int[] getProgress() {
        // Returns whatever array the manager gives.
        return BindPhoneManager.getInstance().getReadProgress();
    }
}
