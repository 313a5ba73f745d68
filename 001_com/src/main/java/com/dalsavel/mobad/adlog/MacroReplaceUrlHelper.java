/*
 * Fills macro placeholders in third-party ad monitoring URLs with values from a
 * ThirdMonitorMacroBean. Each static method covers one event kind (click, exposure, video play,
 * other) and returns a new list. Null or empty URLs are dropped, and a null list or bean gives an
 * empty list. Placeholders are literal __NAME__ substrings replaced with String.replace, so macros
 * a method does not know stay in place. The instance form only carries a bean for callers; the
 * static methods do not read it.
 */
package com.dalsavel.mobad.adlog;

import android.text.TextUtils;

import com.dalsavel.mobad.entity.bean.ThirdMonitorMacroBean;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MacroReplaceUrlHelper {


    /**
     * Bean returned by getMacroBean; the no-argument constructor starts it empty.
     */
    private ThirdMonitorMacroBean macroBean;
    public MacroReplaceUrlHelper(){
        macroBean=new ThirdMonitorMacroBean();
    }
    public MacroReplaceUrlHelper(ThirdMonitorMacroBean bean){
        macroBean=bean;
    }

    /**
     * Click URLs take the widest set of macros. These cover request size, press and release points
     * in pixels and dp, their joined XY forms and positions. They also cover the container and
     * button rectangles, exposure time, trigger mode, click area and both times.
     */
    public   static  List<String>   clickReplace(    List<String> urls, ThirdMonitorMacroBean bean){
        List<String> urlList  = new ArrayList<>();
        if (urls != null && bean != null) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                String clickType = "";
                // Click area 1 maps to "icon", 2 to "install", and any other value leaves
                // __CLICKTYPE__ empty.
                if (bean.getClickArea() == 1) {
                    clickType = "icon";
                } else if (bean.getClickArea() == 2) {
                    clickType = "install";
                }
                // Joined macros put an underscore between values, so a press at x 10, y 20 gives
                // 10_20, and a rectangle gives left_top_right_bottom such as 0_100_720_400. __TS__
                // takes milliseconds and __TIMESTAMP__ seconds, so at 12345 ms they become 12345
                // and 12. Each replace reads the clock again, so the two times can differ
                // slightly.
                url = url.replace("__REQ_W__", bean.getReqWidth() + "")
                        .replace("__REQ_H__", bean.getReqHeight() + "")
                        .replace("__DOWN_X__", bean.getDownX())
                        .replace("__DOWN_Y__", bean.getDownY())
                        .replace("__DOWN_X_DP__", bean.getDownXDP())
                        .replace("__DOWN_Y_DP__", bean.getDownYDP())
                        .replace("__UP_X__", bean.getUpX())
                        .replace("__UP_Y__", bean.getUpY())
                        .replace("__UP_X_DP__", bean.getUpXDP())
                        .replace("__UP_Y_DP__", bean.getUpYDP())
                        .replace("__UP_XY_DP__", bean.getUpXDP() + "_" + bean.getUpYDP())
                        .replace("__DOWN_XY__", bean.getDownX() + "_" + bean.getDownY())
                        .replace("__UP_XY__", bean.getUpX() + "_" + bean.getUpY())
                        .replace("__DOWN_XY_DP__", bean.getDownXDP() + "_" + bean.getDownYDP())
                        .replace("__TS__", System.currentTimeMillis() + "")
                        .replace("__CLICKTYPE__", clickType)
                        .replace("__SLD__", bean.getTriggerMode())
                        .replace("__TIMESTAMP__", System.currentTimeMillis() / 1000 + "")
                        .replace("__CLICKAREA__", bean.getClickArea() + "")
                        .replace("__POS_DOWN_X__", bean.getPosDownX())
                        .replace("__POS_DOWN_Y__", bean.getPosDownY())
                        .replace("__POS_DOWN_X_DP__", bean.getPosDownXDP())
                        .replace("__POS_DOWN_Y_DP__", bean.getPosDownYDP())
                        .replace("__POS_DOWN_XY__", bean.getPosDownX() + "_" + bean.getPosDownY())
                        .replace("__POS_DOWN_XY_DP__", bean.getPosDownXDP() + "_" + bean.getPosDownYDP())
                        .replace("__POS_UP_X__", bean.getPosUpX())
                        .replace("__POS_UP_Y__", bean.getPosUpY())
                        .replace("__POS_UP_X_DP__", bean.getPosUpXDP())
                        .replace("__POS_UP_Y_DP__", bean.getPosUpYDP())
                        .replace("__POS_UP_XY__", bean.getPosUpX() + "_" + bean.getPosUpY())
                        .replace("__POS_UP_XY_DP__", bean.getPosUpXDP() + "_" + bean.getPosUpYDP())
                        .replace("__IMP_AREA_X1Y1X2Y2__", bean.getContainerLeftX() + "_" + bean.getContainerTopY() + "_" + bean.getContainerRightX() + "_" + bean.getContainerBottomY())
                        .replace("__CD__", bean.getExposureTime())
                        .replace("__BUTTON_AREA_X1Y1X2Y2__", bean.getButtonLeftX() + "_" + bean.getButtonTopY() + "_" + bean.getButtonRightX() + "_" + bean.getButtonBottomY())
                ;
                // Added in input order, so output positions match the input list minus skipped
                // entries.
                urlList.add(url);
            }
        }
        return urlList;

    }

    /**
     * Exposure URLs get only the container and button rectangles plus both times.
     */
    public static List<String> exposeRePlace(List<String> urls, ThirdMonitorMacroBean bean) {
        List<String> urlList  = new ArrayList<>();
        if (urls != null && bean != null) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                url = url.replace("__IMP_AREA_X1Y1X2Y2__", bean.getContainerLeftX() + "_" + bean.getContainerTopY() + "_" + bean.getContainerRightX() + "_" + bean.getContainerBottomY())
                        .replace("__BUTTON_AREA_X1Y1X2Y2__", bean.getButtonLeftX() + "_" + bean.getButtonTopY() + "_" + bean.getButtonRightX() + "_" + bean.getButtonBottomY())
                        .replace("__TS__", System.currentTimeMillis() + "")
                        .replace("__TIMESTAMP__", System.currentTimeMillis() / 1000 + "")
                ;

                urlList.add(url);
            }
        }
        return urlList;
    }

    /**
     * Video play URLs add the play duration to the two times.
     */
    public static List<String> videoPlayRePlace(List<String> urls, ThirdMonitorMacroBean bean) {
        List<String> urlList  = new ArrayList<>();
        if (urls != null && bean != null) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                url = url.replace("__TS__", System.currentTimeMillis() + "")
                        .replace("__DURATION__", bean.getPlayDuration())
                        .replace("__TIMESTAMP__", System.currentTimeMillis() / 1000 + "");

                urlList.add(url);
            }
        }
        return urlList;
    }

    /**
     * Other events fill the deep-link failure reason and the applet call-up result besides the two
     * times.
     */
    public static List<String> otherReplace(List<String> urls, ThirdMonitorMacroBean bean) {
        List<String> urlList = new ArrayList<>();
        if (urls != null && bean != null) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                url = url.replace("__TS__", System.currentTimeMillis() + "")
                        .replace("__DP_REASON__", bean.getDeepLinkFailReason())
                        .replace("__CALL_UP_RESULT__", bean.getAppletCallUpResult())
                        .replace("__TIMESTAMP__", System.currentTimeMillis() / 1000 + "");
                urlList.add(url);
            }
        }
        return urlList;
    }

    public ThirdMonitorMacroBean getMacroBean( ) {
        return macroBean;
    }

    /**
     * Single-URL form that fills only __TS__ with milliseconds; null or empty input returns an
     * empty string rather than null.
     */
    public static String timeStampReplace(String url) {
        if (TextUtil.isEmpty(url)) {
            return "";
        }
        url = url.replace("__TS__", System.currentTimeMillis() + "");
        return url;
    }
}
