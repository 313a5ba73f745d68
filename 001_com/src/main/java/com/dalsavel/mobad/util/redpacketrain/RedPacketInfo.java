package com.dalsavel.mobad.util.redpacketrain;

import android.graphics.Bitmap;

/**
 * 一个下落的红包：起点坐标（左上角，像素）、尺寸、图片、旋转关键帧与时长
 */
public class RedPacketInfo {
    private int width;
    private int height;
    private int x;
    private int y;
    private Bitmap bitmap;
    private float[] rotations;
    private int fallDuration;
    private int rotateDuration;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 旋转角度关键帧，null 表示不旋转
     */
    public float[] getRotations() {
        return rotations;
    }

    public void setRotations(float[] rotations) {
        this.rotations = rotations;
    }

    public int getFallDuration() {
        return fallDuration;
    }

    public void setFallDuration(int fallDuration) {
        this.fallDuration = fallDuration;
    }

    public int getRotateDuration() {
        return rotateDuration;
    }

    public void setRotateDuration(int rotateDuration) {
        this.rotateDuration = rotateDuration;
    }
}
