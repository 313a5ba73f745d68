package com.dalsavel.mobad.entity.bean;

import android.content.Context;

import com.dalsavel.mobad.core.AdContextManager;

/**
 * 第三方监测链接宏替换所需的值：坐标为屏幕像素，*DP 变体按屏幕密度换算；未设置的文本宏为空串
 */
public class ThirdMonitorMacroBean {
    private int reqWidth;
    private int reqHeight;
    private int clickArea;
    private int containerLeftX;
    private int containerTopY;
    private int containerRightX;
    private int containerBottomY;
    private int buttonLeftX;
    private int buttonTopY;
    private int buttonRightX;
    private int buttonBottomY;
    private String triggerMode = "";
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int posDownX;
    private int posDownY;
    private int posUpX;
    private int posUpY;
    private String exposureTime = "";
    private String playDuration = "";
    private String deepLinkFailReason = "";
    private String appletCallUpResult = "";

    private static String toDp(int px) {
        Context context = AdContextManager.getContext();
        if (context == null) {
            return String.valueOf(px);
        }
        float density = context.getResources().getDisplayMetrics().density;
        return String.valueOf(Math.round(px / (density <= 0 ? 1f : density)));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public int getReqWidth() {
        return reqWidth;
    }

    public void setReqWidth(int reqWidth) {
        this.reqWidth = reqWidth;
    }

    public int getReqHeight() {
        return reqHeight;
    }

    public void setReqHeight(int reqHeight) {
        this.reqHeight = reqHeight;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public int getContainerLeftX() {
        return containerLeftX;
    }

    public void setContainerLeftX(int containerLeftX) {
        this.containerLeftX = containerLeftX;
    }

    public int getContainerTopY() {
        return containerTopY;
    }

    public void setContainerTopY(int containerTopY) {
        this.containerTopY = containerTopY;
    }

    public int getContainerRightX() {
        return containerRightX;
    }

    public void setContainerRightX(int containerRightX) {
        this.containerRightX = containerRightX;
    }

    public int getContainerBottomY() {
        return containerBottomY;
    }

    public void setContainerBottomY(int containerBottomY) {
        this.containerBottomY = containerBottomY;
    }

    public int getButtonLeftX() {
        return buttonLeftX;
    }

    public void setButtonLeftX(int buttonLeftX) {
        this.buttonLeftX = buttonLeftX;
    }

    public int getButtonTopY() {
        return buttonTopY;
    }

    public void setButtonTopY(int buttonTopY) {
        this.buttonTopY = buttonTopY;
    }

    public int getButtonRightX() {
        return buttonRightX;
    }

    public void setButtonRightX(int buttonRightX) {
        this.buttonRightX = buttonRightX;
    }

    public int getButtonBottomY() {
        return buttonBottomY;
    }

    public void setButtonBottomY(int buttonBottomY) {
        this.buttonBottomY = buttonBottomY;
    }

    public String getTriggerMode() {
        return nonNull(triggerMode);
    }

    public void setTriggerMode(String triggerMode) {
        this.triggerMode = triggerMode;
    }

    public String getDownX() {
        return String.valueOf(downX);
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public String getDownY() {
        return String.valueOf(downY);
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public String getUpX() {
        return String.valueOf(upX);
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public String getUpY() {
        return String.valueOf(upY);
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public String getPosDownX() {
        return String.valueOf(posDownX);
    }

    public void setPosDownX(int posDownX) {
        this.posDownX = posDownX;
    }

    public String getPosDownY() {
        return String.valueOf(posDownY);
    }

    public void setPosDownY(int posDownY) {
        this.posDownY = posDownY;
    }

    public String getPosUpX() {
        return String.valueOf(posUpX);
    }

    public void setPosUpX(int posUpX) {
        this.posUpX = posUpX;
    }

    public String getPosUpY() {
        return String.valueOf(posUpY);
    }

    public void setPosUpY(int posUpY) {
        this.posUpY = posUpY;
    }

    public String getDownXDP() {
        return toDp(downX);
    }

    public String getDownYDP() {
        return toDp(downY);
    }

    public String getUpXDP() {
        return toDp(upX);
    }

    public String getUpYDP() {
        return toDp(upY);
    }

    public String getPosDownXDP() {
        return toDp(posDownX);
    }

    public String getPosDownYDP() {
        return toDp(posDownY);
    }

    public String getPosUpXDP() {
        return toDp(posUpX);
    }

    public String getPosUpYDP() {
        return toDp(posUpY);
    }

    public String getExposureTime() {
        return nonNull(exposureTime);
    }

    public String getPlayDuration() {
        return nonNull(playDuration);
    }

    public String getDeepLinkFailReason() {
        return nonNull(deepLinkFailReason);
    }

    public void setDeepLinkFailReason(String deepLinkFailReason) {
        this.deepLinkFailReason = deepLinkFailReason;
    }

    public String getAppletCallUpResult() {
        return nonNull(appletCallUpResult);
    }

    public void setAppletCallUpResult(String appletCallUpResult) {
        this.appletCallUpResult = appletCallUpResult;
    }
}
