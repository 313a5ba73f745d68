/*
 * Tracks a show counter and a first-time flag for each of four link positions in a chapter.
 * setCount adds to a position's counter, resetCount zeroes it and sets the flag, and getCount
 * reads both back as a pair. Flags start true, and a position value outside CountPos is ignored by
 * both setters.
 */
package com.torlebex.qmad.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import android.util.Pair;

public class WordLinkShowCountBean {
    private int inChapterCount;
    private int inChapterEndCount;
    private int inChapterStayCount;
    private int inChapterDownCount;
    private boolean isInChapterFirst = true;
    private boolean isInChapterEndFirst = true;
    private boolean isInChapterStayFirst = true;
    private boolean isInChapterDownFirst = true;

    /**
     * Zeroes the counter and sets the flag to needFirst, so a caller can restart counting with or
     * without the first-time state.
     */
    public void resetCount(@CountPos int pos, boolean needFirst) {
        switch (pos) {
            case CountPos.IN_CHAPTER:
                inChapterCount = 0;
                isInChapterFirst = needFirst;
                break;
            case CountPos.IN_CHAPTER_END:
                inChapterEndCount = 0;
                isInChapterEndFirst = needFirst;
                break;
            case CountPos.IN_CHAPTER_STAY:
                inChapterStayCount = 0;
                isInChapterStayFirst = needFirst;
                break;
            case CountPos.IN_CHAPTER_DOWN:
                inChapterDownCount = 0;
                isInChapterDownFirst = needFirst;
                break;
        }
    }

    /**
     * Adds rather than assigns: two calls with count 2 on IN_CHAPTER leave inChapterCount at 4.
     */
    public void setCount(@CountPos int pos, int count) {
        switch (pos) {
            case CountPos.IN_CHAPTER:
                inChapterCount += count;
                break;
            case CountPos.IN_CHAPTER_END:
                inChapterEndCount += count;
                break;
            case CountPos.IN_CHAPTER_STAY:
                inChapterStayCount += count;
                break;
            case CountPos.IN_CHAPTER_DOWN:
                inChapterDownCount += count;
                break;
        }
    }

    /**
     * Returns the counter as first and the first-time flag as second; an unknown position yields
     * (0, true).
     */
    public Pair<Integer, Boolean> getCount(@CountPos int pos) {
        int count = 0;
        boolean needFirst = true;
        switch (pos) {
            case CountPos.IN_CHAPTER:
                count = inChapterCount;
                needFirst = isInChapterFirst;
                break;
            case CountPos.IN_CHAPTER_END:
                count = inChapterEndCount;
                needFirst = isInChapterEndFirst;
                break;
            case CountPos.IN_CHAPTER_STAY:
                count = inChapterStayCount;
                needFirst = isInChapterStayFirst;
                break;
            case CountPos.IN_CHAPTER_DOWN:
                count = inChapterDownCount;
                needFirst = isInChapterDownFirst;
                break;
        }
        return new Pair<>(count, needFirst);
    }

    @IntDef(flag = true, value = {CountPos.IN_CHAPTER, CountPos.IN_CHAPTER_END,
            CountPos.IN_CHAPTER_STAY, CountPos.IN_CHAPTER_DOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CountPos {
        int IN_CHAPTER = 1;
        int IN_CHAPTER_END = 2;
        int IN_CHAPTER_STAY = 3;
        int IN_CHAPTER_DOWN = 4;
    }

}
