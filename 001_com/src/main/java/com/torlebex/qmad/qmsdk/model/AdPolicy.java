package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmad.entity.ReaderWordLinkPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The policy block of a position's config: display rules, video denial, ad-free rules, the
 * low-price replacement, the Alipay cash rules and the word-link coin rules.
 */
public class AdPolicy {
    @SerializedName("ad_unit_policy")
    private AdUnitPolicyEntity adUnitPolicy;
    @SerializedName("deny_video_policy")
    private AdDenyVideoPolicyEntity adDenyVideoPolicyEntity;
    @SerializedName("no_ad_policy")
    private NoAdPolicy adNoAdPolicy;
    @SerializedName("total_reading_time_no_ad_policy")
    private TotalReadingTimeNoAdPolicy totalReadingTimeNoAdPolicy;
    @SerializedName("low_replace")
    private AdLowReplaceEntity lowReplaceEntity;
    @SerializedName("alipay_cash_policy")
    private AlipayCashPolicyEntity alipayCashPolicy;
    @SerializedName("word_link_policy")
    private WordLinkPolicy wordLinkPolicy;

    public AdUnitPolicyEntity getAdUnitPolicy() {
        return adUnitPolicy;
    }

    public AdDenyVideoPolicyEntity getAdDenyVideoPolicyEntity() {
        return adDenyVideoPolicyEntity;
    }

    public NoAdPolicy getAdNoAdPolicy() {
        return adNoAdPolicy;
    }

    public TotalReadingTimeNoAdPolicy getTotalReadingTimeNoAdPolicy() {
        return totalReadingTimeNoAdPolicy;
    }

    /**
     * Never null (its callers read it unchecked): a config without "low_replace" gets an empty one.
     */
    public AdLowReplaceEntity getLowReplaceEntity() {
        if (lowReplaceEntity == null) {
            lowReplaceEntity = new AdLowReplaceEntity();
        }
        return lowReplaceEntity;
    }

    public AlipayCashPolicyEntity getAlipayCashPolicy() {
        return alipayCashPolicy;
    }

    public WordLinkPolicy getWordLinkPolicy() {
        return wordLinkPolicy;
    }

    /**
     * New users see no ad until they have read this long today (ms).
     */
    public static class NoAdPolicy {
        @SerializedName("no_ad_time")
        private int noAdTime;

        public int getNoAdTime() {
            return noAdTime;
        }
    }

    /**
     * Ad-free tiers by total reading time.
     */
    public static class TotalReadingTimeNoAdPolicy {
        @SerializedName("total_reading_time_list")
        private List<TotalReadTimePolicy> totalReadingTimeList;

        public List<TotalReadTimePolicy> getTotalReadingTimeList() {
            return totalReadingTimeList == null ? new ArrayList<TotalReadTimePolicy>() : totalReadingTimeList;
        }
    }

    /**
     * Word-link coin rules: how many coin rewards at first and after, and the link positions of
     * each reader page kind.
     */
    public static class WordLinkPolicy {
        @SerializedName("coin_times_at_first")
        private int coinTimesAtFirst;
        @SerializedName("coin_times_extra")
        private int coinTimesExtra;
        @SerializedName("reader_chapter")
        private ReaderWordLinkPosition readerChapter;
        @SerializedName("reader_scroll")
        private ReaderWordLinkPosition readerScroll;
        @SerializedName("reader_force_stay")
        private ReaderWordLinkPosition readerForceStay;
        @SerializedName("reader_chapter_end")
        private ReaderWordLinkPosition readerChapterEnd;

        public int getCoinTimesAtFirst() {
            return coinTimesAtFirst;
        }

        public int getCoinTimesExtra() {
            return coinTimesExtra;
        }

        public ReaderWordLinkPosition getReaderChapter() {
            return readerChapter;
        }

        public ReaderWordLinkPosition getReaderScroll() {
            return readerScroll;
        }

        public ReaderWordLinkPosition getReaderForceStay() {
            return readerForceStay;
        }

        public ReaderWordLinkPosition getReaderChapterEnd() {
            return readerChapterEnd;
        }
    }
}
