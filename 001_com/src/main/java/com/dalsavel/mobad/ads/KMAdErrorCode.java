/*
 * Defines the SDK's numeric error codes and turns a code into a Chinese message for display or
 * logging. The leading digit sorts the codes: 2xxxxx for init, internal and ADX failures, 3xxxxx
 * for network requests, 4xxxxx for caller-side parameter or display problems, and 5xxxxx for
 * server-side business errors. The AD_ERROR_CODE annotation lists the int codes that lint accepts.
 * getErrorCodeMessage maps each handled code to a fixed text and sends every other value to one
 * default message.
 */
package com.dalsavel.mobad.ads;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 错误码
 *
 */
public class KMAdErrorCode {

    /**
     * 3xxxxx:代表网络请求错误
     * 4xxxxx:代表客户端传参错误
     * 5xxxxx:代表服务端业务错误
     */
    /**
     * 初始化错误
     */
    public static final int ERROR_CODE_AD_INIT_FAIL = 200001;

    /**
     * 内部错误
     */
    public static final int ERROR_CODE_AD_ERROR = 200002;
    /**
     * ADX请求渠道错误
     */
    public static final int ERROR_CODE_ADX_FAILED = 200006;
    /**
     * 200007 is not in the AD_ERROR_CODE set and has no case in getErrorCodeMessage, so it gets
     * the default text "未知报错". ERROR_CODE_ADX_FAILED above is in the set but also has no case, so
     * its lookup gives the same default text.
     */
    public static final int ERROR_CODE_ADX_SPLASH_FAILED = 200007;

    /**
     * ContentType错误
     */
    public static final String ERROR_CODE_HTTP_CONTENT_TYPE = "300001";

    /**
     * 网络请求错误,当前设备的网络类型不符合广告的加载条件
     */
    public static final int ERROR_CODE_HTTP_REQUEST = 300002;

    /**
     * 网络请求成功，解析出错
     */
    public static final int ERROR_CODE_HTTP_RESPONSE_IOEXCEPTION = 300003;

    /**
     * 网络请求成功，数据类型转换
     */
    public static final int ERROR_CODE_HTTP_RESPONSE_ERROR = 300004;

    /**
     * 网络请求超时
     */
    public static final int ERROR_CODE_HTTP_REQUEST_FAIL = 300005;

    /**
     * 网络请求返回数据为空
     */
    public static final int ERROR_CODE_HTTP_RESPONSE_DATA_NULL = 300006;

    /**
     * KmAdParam 中 AppId 为空
     */
    public static final int ERROR_CODE_AD_APPID_NULL = 400001;

    /**
     * KmAdParam 中 AppId 不合法
     */
    public static final int ERROR_CODE_AD_APPID_ILLEGAL = 400002;

    /**
     * 广告位ID不合法
     */
    public static final int ERROR_CODE_AD_PLACEMENTID_ILLEGAL = 400003;

    /**
     * 广告位ID为空，无法获取广告
     */
    public static final int ERROR_CODE_AD_PLACEMENTID_NULL = 400004;

    /**
     * KMAdParam 中 AD 宽高 为空
     */
    public static final int ERROR_CODE_AD_IMAGE_SIZE_NULL = 400005;

    /**
     * KMAdParam 中 AD AdCount 不合法
     */
    public static final int ERROR_CODE_AD_COUNT_ERROR = 400006;

    /**
     * KMAdParam 中 AD 开屏广告容器不可见
     */
    public static final int ERROR_CODE_AD_SPLASH_VIEW_GONE = 400007;

    /**
     * KMAdParam 中 AD 开屏广告容器的高度低于400dp
     */
    public static final int ERROR_CODE_AD_SPLASH_VIEW_HIGH_LOW = 400008;

    /**
     * KMAdParam 中 AD 当前设备或版本不支持广告展示
     */
    public static final int ERROR_CODE_AD_DEVICE_NO_SUPPORT = 400009;

    /**
     * KMAdParam 中 AD 设备方向不适合展示广告
     */
    public static final int ERROR_CODE_AD_ORIENTATION_NO_SUPPORT = 400010;

    /**
     * KMAdParam 中 AD 开屏广告的自定义跳过按钮尺寸低于3x3dp
     */
    public static final int ERROR_CODE_AD_SPLASH_VIEW_SMALL = 400011;

    /**
     * 广告拉取过程，超时等待
     */
    public static final int ERROR_CODE_AD_SPLASH_TIME_OUT = 400012;

    /**
     * 广告数据返回前尝试展示广告
     */
    public static final int ERROR_CODE_AD_QUEUE_OUT_ = 400013;

    /**
     * 同一条广告不允许多次展示
     */
    public static final int ERROR_CODE_AD_SHOW_TIME_OUT = 400014;

    /**
     * 开屏物料加载失败
     */
    public static final int ERROR_CODE_AD_SPLASH_MATERIAL_ERROR = 400016;

    /**
     * 视频开屏播放器初始化失败
     */
    public static final int ERROR_CODE_AD_SPLASH_VIDEO_PLAYER_ERROR = 400015;

    /**
     * 广告 APPID 被封
     */
    public static final int ERROR_CODE_AD_APPID_ERROR = 500002;

    /**
     * 包名校验错误，当前 App 的包名和官网注册媒体时填写的包名不一致
     */
    public static final int ERROR_CODE_AD_APPID_INCONSISTENT = 500009;

    /**
     * 广告位 Id 被封
     */
    public static final int ERROR_CODE_AD_POSID_ERROR = 500001;

    /**
     * 服务端数据错误
     */
    public static final int ERROR_CODE_AD_SERVER_ERROR = 500003;

    /**
     * 视频素材下载错误
     */
    public static final int ERROR_CODE_AD_VIDEO_DOWN_ERROR = 500004;

    /**
     * 视频素材播放错误
     */
    public static final int ERROR_CODE_AD_VIDEO_PLAY_ERROR = 500005;

    /**
     * 未匹配到合适的广告
     */
    public static final int ERROR_CODE_AD_NULL = 500006;

    /**
     * 广告请求量或者消耗等超过日限额，请明天再请求广告
     */
    public static final int ERROR_CODE_AD_DAY_LIMIT = 500007;

    /**
     * 广告请求量或者消耗等超过小时限额，请一小时后再请求广告
     */
    public static final int ERROR_CODE_AD_HOUR_LIMIT = 500008;

    /**
     * 资源加载错误
     */
    public static final int ERROR_CODE_AD_RESOURE_ERROR = 500010;

    /**
     * 图片加载失败
     */
    public static final int ERROR_CODE_AD_IMAGE_ERROR = 500011;

    /**
     * 原生模版渲染失败
     */
    public static final int ERROR_CODE_AD_TEMPLATE_ERROR = 500012;

    /**
     * 广告数据过期
     */
    public static final int ERROR_CODE_AD_DATA_EXPIRED = 500013;

    /**
     * 广告请求过于频繁
     */
    public static final int ERROR_CODE_AD_REQUEST_FREQUENTLY = 500014;

    /**
     * 广告已下线
     */
    public static final int ERROR_CODE_AD_OFFICELINE = 500015;

    /**
     * 广告sdk版本过低
     */
    public static final int ERROR_CODE_AD_VERSION_LOW = 500016;

    @IntDef({ERROR_CODE_AD_INIT_FAIL, ERROR_CODE_AD_ERROR,
            ERROR_CODE_HTTP_REQUEST, ERROR_CODE_HTTP_RESPONSE_IOEXCEPTION, ERROR_CODE_HTTP_RESPONSE_ERROR,ERROR_CODE_HTTP_REQUEST_FAIL,
            ERROR_CODE_AD_APPID_NULL, ERROR_CODE_AD_APPID_ILLEGAL, ERROR_CODE_AD_PLACEMENTID_ILLEGAL, ERROR_CODE_AD_PLACEMENTID_NULL, ERROR_CODE_AD_IMAGE_SIZE_NULL,
            ERROR_CODE_AD_COUNT_ERROR, ERROR_CODE_AD_SPLASH_VIEW_GONE, ERROR_CODE_AD_SPLASH_VIEW_HIGH_LOW, ERROR_CODE_AD_DEVICE_NO_SUPPORT, ERROR_CODE_AD_SPLASH_VIEW_SMALL, ERROR_CODE_AD_SPLASH_TIME_OUT, ERROR_CODE_AD_QUEUE_OUT_, ERROR_CODE_AD_SHOW_TIME_OUT,
            ERROR_CODE_AD_APPID_ERROR, ERROR_CODE_AD_POSID_ERROR, ERROR_CODE_AD_SERVER_ERROR,
            ERROR_CODE_AD_VIDEO_DOWN_ERROR, ERROR_CODE_AD_VIDEO_PLAY_ERROR, ERROR_CODE_AD_NULL,
            ERROR_CODE_AD_DAY_LIMIT, ERROR_CODE_AD_HOUR_LIMIT, ERROR_CODE_AD_APPID_INCONSISTENT,
            ERROR_CODE_AD_RESOURE_ERROR, ERROR_CODE_AD_IMAGE_ERROR, ERROR_CODE_AD_TEMPLATE_ERROR, ERROR_CODE_AD_DATA_EXPIRED,
            ERROR_CODE_AD_REQUEST_FREQUENTLY, ERROR_CODE_AD_OFFICELINE, ERROR_CODE_AD_VERSION_LOW
            , ERROR_CODE_ADX_FAILED, ERROR_CODE_AD_ORIENTATION_NO_SUPPORT,ERROR_CODE_AD_SPLASH_MATERIAL_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_ERROR_CODE {
    }

    /**
     * 获取错误信息
     */
    public static String getErrorCodeMessage(int errorCode) {
        // Every branch returns a string literal, so the result is never null. For example, 500007
        // returns the daily-limit text that asks for a new request tomorrow. Any int without a
        // case, such as 300006, 0 or -1, reaches default. Case labels must be compile-time int
        // constants, which is why the String code ERROR_CODE_HTTP_CONTENT_TYPE has no entry.
        switch (errorCode) {
            case ERROR_CODE_AD_INIT_FAIL:
                return "初始化错误, 开发者自查参数问题";
            case ERROR_CODE_AD_ERROR:
                return "内部错误, 反馈给商务，请提供错误码和错误信息";
            //网络类型错误
            case ERROR_CODE_HTTP_REQUEST:
                // 300002 is reported as the device's network type not meeting the ad's load
                // condition, not as a generic request failure.
                return "网络类型错误，当前设备的网络类型不符合广告的加载条件";
            //网络请求成功，解析出错
            case ERROR_CODE_HTTP_RESPONSE_IOEXCEPTION:
                return "网络请求成功，解析出错";
            //网络请求成功，数据类型转换错误
            case ERROR_CODE_HTTP_RESPONSE_ERROR:
                return "网络请求成功，数据类型转换";
            //网络请求超时
            case ERROR_CODE_HTTP_REQUEST_FAIL:
                // ERROR_CODE_HTTP_REQUEST_FAIL (300005) reaches the user as a timeout message.
                return "网络请求超时";
            case ERROR_CODE_AD_APPID_NULL:
                return "App ID为空";
            case ERROR_CODE_AD_APPID_ILLEGAL:
                return "App ID 不合法";
            case ERROR_CODE_AD_PLACEMENTID_ILLEGAL:
                return "广告位ID不合法";
            case ERROR_CODE_AD_PLACEMENTID_NULL:
                return "广告位ID为空";
            case ERROR_CODE_AD_IMAGE_SIZE_NULL:
                return "广告位尺寸为空";
            case ERROR_CODE_AD_COUNT_ERROR:
                return "广告数量错误";
            case ERROR_CODE_AD_SPLASH_VIEW_GONE:
                return "开屏广告容器不可见";
            case ERROR_CODE_AD_SPLASH_VIEW_HIGH_LOW:
                // The 400dp height limit here and the 3x3dp skip-button limit below appear only in
                // message texts; nothing in this class measures a view.
                return "开屏广告容器的高度低于400dp";
            case ERROR_CODE_AD_DEVICE_NO_SUPPORT:
                return "当前设备或版本不支持";
            case ERROR_CODE_AD_ORIENTATION_NO_SUPPORT:
                return "设备方向不适合展示广告";
            case ERROR_CODE_AD_SPLASH_VIEW_SMALL:
                return "开屏广告的自定义跳过按钮尺寸低于3x3dp";
            case ERROR_CODE_AD_SPLASH_TIME_OUT:
                return "广告拉取超时";
            case ERROR_CODE_AD_QUEUE_OUT_:
                return "广告数据返回前尝试展示广告";
            // The text for 400014 concerns showing the same ad more than once.
            case ERROR_CODE_AD_SHOW_TIME_OUT:
                return "同一条广告不允许多次展示";
            case ERROR_CODE_AD_APPID_ERROR:
                return "广告 APPID 被封";
            case ERROR_CODE_AD_APPID_INCONSISTENT:
                return "包名校验错误，当前 App 的包名和官网注册媒体时填写的包名不一致";
            case ERROR_CODE_AD_POSID_ERROR:
                return "广告位 Id 被封";
            case ERROR_CODE_AD_SERVER_ERROR:
                return "服务端数据错误";
            case ERROR_CODE_AD_VIDEO_DOWN_ERROR:
                return "视频素材下载错误";
            case ERROR_CODE_AD_VIDEO_PLAY_ERROR:
                return "视频素材播放错误";
            case ERROR_CODE_AD_NULL:
                return "未匹配到合适的广告";
            case ERROR_CODE_AD_DAY_LIMIT:
                return "广告请求量或者消耗等超过日限额，请明天再请求广告";
            case ERROR_CODE_AD_HOUR_LIMIT:
                return "广告请求量或者消耗等超过小时限额，请一小时后再请求广告";
            case ERROR_CODE_AD_RESOURE_ERROR:
                return "资源加载错误";
            case ERROR_CODE_AD_IMAGE_ERROR:
                return "图片加载错误";
            case ERROR_CODE_AD_TEMPLATE_ERROR:
                return "原生模版渲染失败";
            case ERROR_CODE_AD_DATA_EXPIRED:
                return "广告数据过期";
            case ERROR_CODE_AD_REQUEST_FREQUENTLY:
                return "广告请求过于频繁";
            case ERROR_CODE_AD_OFFICELINE:
                return "广告已下线";
            case ERROR_CODE_AD_VERSION_LOW:
                return "版本过低";
            // 400016 has its own case label but no return of its own, so it falls into default and
            // yields "未知报错", the same as a code with no case. 400015 has no case and also lands in
            // default.
            case ERROR_CODE_AD_SPLASH_MATERIAL_ERROR:
            default:
                return "未知报错";
        }
    }
}
