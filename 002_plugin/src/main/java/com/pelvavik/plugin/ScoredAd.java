package com.pelvavik.plugin;

/**
 * 带出价的广告结果；排序时得分高的在前。secondPrice 为排在其后一条的得分（二价）
 */
public class ScoredAd implements Comparable<ScoredAd> {
    public double score;
    public double bid;
    public double secondPrice = -1;
    /**
     * 竞胜结算价，未竞胜为 -1
     */
    public int winPrice = -1;
    /**
     * 竞败时上报的胜出价，未竞败为 -1
     */
    public int lossPrice = -1;

    public ScoredAd() {
    }

    public ScoredAd(double score, double bid) {
        this.score = score;
        this.bid = bid;
    }

    public double getScore() {
        return score;
    }

    public double getBid() {
        return bid;
    }

    @Override
    public int compareTo(ScoredAd other) {
        return Double.compare(other.score, score);
    }
}
