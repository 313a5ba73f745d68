/*
 * Mutable description of one bubble: fixed start and end points plus chainable setters for timing,
 * sizes, image source and background, read by the helper when it builds and animates the view. It
 * also carries the fetched bitmap and an optional existing view, held weakly.
 */
package com.dalsavel.mobad.util.animate;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import com.dalsavel.mobad.R;

import java.lang.ref.WeakReference;

public class BubbleFloatInfo {
    /**
     * Final and returned as is without copying; the helper uses them as the emit endpoints and as
     * the centre of the wobble.
     */
    private final Point start;
    private final Point end;
    /**
     * Half-side, in pixels, of the square the bubble wobbles in around end; 0 keeps it still after
     * the emit.
     */
    private int threshold;
    /**
     * Milliseconds before the emit move starts; delayTime, emitDuration and threshold all default
     * to 0.
     */
    private int delayTime;
    private int emitDuration;
    /**
     * Length of one full wobble cycle of eight segments; 7500 ms unless floatDuration() is called.
     */
    private int floatDuration = 7500;
    private String iconUrl;
    private int defaultIcon;
    /**
     * Background drawn behind the icon unless setBubbleRes() replaces it.
     */
    private int bubbleRes = R.drawable.ad_bubble_pack;
    /**
     * Filled by the fetch callbacks; the helper drops bubbles where it stays null, and the
     * holder's destroy recycles it.
     */
    private Bitmap bitmap;
    /**
     * Passed as both width and height to the icon fetch.
     */
    private int innerSize;
    /**
     * Side of the square view in pixels, padding included.
     */
    private int outSize;
    /**
     * When true, the helper shows defaultIcon and skips any download.
     */
    private boolean useLocalRes;
    /**
     * Held weakly, so once the view is collected getView() returns null and the helper makes a new
     * view.
     */
    private WeakReference<ImageView> bubbleView;

    public BubbleFloatInfo(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public ImageView getView() {
        if (bubbleView == null) {
            return null;
        } else return bubbleView.get();
    }

    public BubbleFloatInfo defaultIcon(int resId) {
        this.defaultIcon = resId;
        return this;
    }

    public BubbleFloatInfo delayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public BubbleFloatInfo emitDuration(int duration) {
        this.emitDuration = duration;
        return this;
    }

    public BubbleFloatInfo floatDuration(int floatDuration) {
        this.floatDuration = floatDuration;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }


    public int getBubbleResource() {
        return bubbleRes;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getEmitDuration() {
        return emitDuration;
    }

    public Point getEnd() {
        return end;
    }

    public int getFloatDuration() {
        return floatDuration;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getInnerSize() {
        return innerSize;
    }

    public int getOutSize() {
        return outSize;
    }

    public Point getStart() {
        return start;
    }

    public int getThreshold() {
        return threshold;
    }

    public BubbleFloatInfo innerSize(int size) {
        this.innerSize = size;
        return this;
    }

    public boolean isUseLocalRes() {
        return useLocalRes;
    }

    public BubbleFloatInfo outSize(int size) {
        this.outSize = size;
        return this;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BubbleFloatInfo setBubbleRes(int bubbleRes) {
        this.bubbleRes = bubbleRes;
        return this;
    }

    /**
     * 设置气泡控件，以弱引用持有
     */
    public BubbleFloatInfo setBubbleView(ImageView bubbleView) {
        this.bubbleView = new WeakReference<>(bubbleView);
        return this;
    }

    public BubbleFloatInfo threshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    @Override
    public String toString() {
        return "BubbleFloatInfo{" +
                "start=" + start +
                ", end=" + end +
                ", threshold=" + threshold +
                ", delayTime=" + delayTime +
                ", emitDuration=" + emitDuration +
                ", iconUrl='" + iconUrl + '\'' +
                ", defaultIcon=" + defaultIcon +
                ", bubbleRes=" + bubbleRes +
                ", bitmap=" + bitmap +
                ", outSize=" + outSize +
                ", useLocalRes=" + useLocalRes +
                ", innerSize=" + innerSize +
                ", floatDuration=" + floatDuration +
                '}';
    }

    public BubbleFloatInfo url(String url) {
        this.iconUrl = url;
        return this;
    }

    public BubbleFloatInfo useLocalRes(boolean useLocalRes) {
        this.useLocalRes = useLocalRes;
        return this;
    }

}
