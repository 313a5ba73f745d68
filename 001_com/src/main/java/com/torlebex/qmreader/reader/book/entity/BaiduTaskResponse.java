/*
 * Wraps a server reply whose data block carries toast settings, a link, a schema and a button
 * label. Every field is a String, the duration and show flag included, so any conversion to
 * numbers or booleans is left to the caller.
 */
package com.torlebex.qmreader.reader.book.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

public class BaiduTaskResponse extends BaseResponse {
    public DATA data;

    public DATA getData() {
        return data;
    }

    public static class DATA {
        public String toastDuration;//toast持续时间
        public String message;//toast文案
        public String showToast;//是否展示toast
        public String url;//浏览器会跳链接
        public String schema;//离线任务唤起
        public String btnText;//浮标按钮文案
    }
}
