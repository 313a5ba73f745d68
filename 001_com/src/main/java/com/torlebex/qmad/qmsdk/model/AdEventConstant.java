/*
 * Holds the string constants used for ad tracking reports. They are split into three nested
 * holders: event ID strings, event type names and attribute keys. Every member is a public static
 * final String with a literal value, so Java inlines it into each class that reads it; changing a
 * value means rebuilding every module that uses it, not only this one. No code here builds, joins
 * or sends anything. What gets reported is the string value itself, not the constant's name.
 */
package com.torlebex.qmad.qmsdk.model;

/**
 * description ：广告埋点上报常量
 */
public class AdEventConstant {

    //##############ID角标##############

    public static class AdEventId {
        /**
         * Event ID strings are kept exactly as written. Most end in an underscore and several
         * contain "#" segments. Nothing in this class joins, replaces or checks them, so any
         * caller that combines them with other text owns that formatting.
         */
        public static final String ID_ADX_DOWN = "everypages_downloadwin_#_";
        public static final String ID_BANNER = "everypages_interface_ad_";
        /**
         * ID_TEXTLINK and ID_TEXTLINK_LOGIN both start with "reader_textlink_" but differ after
         * it, so a startsWith check against either full value never matches the other.
         */
        public static final String ID_TEXTLINK = "reader_textlink_ad_";
        public static final String ID_TEXTLINK_LOGIN = "reader_textlink_login_";
        public static final String ID_NORMAL = "adpoll_#_#_";
        /**
         * Unlike most IDs here, this value has no trailing underscore.
         */
        public static final String ID_REWARD = "launch_#_#";
        public static final String ID_FLOAT = "my_float_#_";
        public static final String ID_OFFLINE = "feeds_offline_#_";
        public static final String ID_BOTTOM_NOAD = "reader_bottom_noad_";
        public static final String ID_GET_COIN = "everypages_getcoin_#_";
        public static final String ID_MORE_ICON = "everypages_morecoin_#_";
        public static final String ID_WELFARE = "reader_welfare_noad_";
        /**
         * Shares its start "adpoll_#_" with ID_NORMAL, so a startsWith test on that shared part
         * alone cannot tell the two apart.
         */
        public static final String ID_POLICY_REPORT = "adpoll_#_policy_";
        public static final String ID_TURN_OFF_VIDEO = "everypages_playvideo_turnoff_";
        public static final String ID_FLOOR_PRICE = "reader_floorprice_#_";
        public static final String ID_AD_FEEDBACK = "everypages_adfeedback_";
        public static final String ID_AB_TEST = "launch_abtest_ad_";
        public static final String ID_SHAKE_SETTING = "shakesetting_#_#_";
    }

    //##############广告类型##############

    public static class AdEventType {
        /**
         * The "request" / "requestsucc" / "requestfail" trio is separate from the "adreq" /
         * "adreqsucc" / "adreqfail" trio below. The strings differ, so matching a reported type
         * against one set never hits the other. "closead_close" is the only type value with an
         * underscore inside it.
         */
        public static final String TYPE_REQUEST = "request";
        public static final String TYPE_REQUESTSUCC = "requestsucc";
        public static final String TYPE_REQUESTFAIL = "requestfail";

        /**
         * "expose" and "click" also have "ad"-prefixed counterparts below, "adexpose" and
         * "adclick", which are distinct strings.
         */
        public static final String TYPE_EXPOSE = "expose";
        public static final String TYPE_SHOW = "show";
        public static final String TYPE_CLICK = "click";
        public static final String TYPE_DOWNLOAD = "download";
        public static final String TYPE_DOWNLOADSUCC = "downloadsucc";
        public static final String TYPE_INSTALL = "install";
        public static final String TYPE_INSTALLSUCC = "installsucc";
        public static final String TYPE_DEEPLINK = "deeplink";
        public static final String TYPE_DEEPLINKSUCC = "deeplinksucc";
        public static final String TYPE_DEEPLINKFAIL = "deeplinkfail";
        public static final String TYPE_ADAWARD = "adaward";
        public static final String TYPE_TRIGGER = "trigger";
        public static final String TYPE_FAIL = "fail";
        public static final String TYPE_USE = "use";
        public static final String TYPE_ADSKIP = "adskip";
        public static final String TYPE_ADTIME = "adtime";
        public static final String TYPE_ADREQ = "adreq";
        public static final String TYPE_ADREQSUCC = "adreqsucc";
        public static final String TYPE_ADREQFAIL = "adreqfail";
        public static final String TYPE_ADEXPOSE = "adexpose";
        public static final String TYPE_ADCLICK = "adclick";
        public static final String TYPE_ADPLAY = "adplay";
        public static final String TYPE_ADRENDER = "adrender";
        public static final String TYPE_ADIMAGE = "adimage";
        public static final String TYPE_ABNORMAL = "abnormal";
        /**
         * 关闭广告
         */
        public static final String TYPE_CLOSE_AD = "closead_close";
        public static final String TYPE_SLIDE_LIMIT = "slidelimit";
        /**
         * 广告连续展示次数
         */
        public static final String TYPE_ADROTATIONSNUM = "adrotationsnum";
    }

    //##############广告属性##############

    public static class AdAttribute {
        //##公共##
        public static final String ATTRIBUTE_TITLE = "title";
        /**
         * Attribute keys are the parameter names written into a report. Constant names do not
         * always match their values: ATTRIBUTE_APPLICATION_ID is "appid" and ATTRIBUTE_IMAGE_URL
         * is "imgurl". Search by value when tracing a key seen in report data.
         */
        public static final String ATTRIBUTE_DESC = "desc";
        public static final String ATTRIBUTE_DURATION = "duration";
        public static final String ATTRIBUTE_APP_NAME = "appname";
        public static final String ATTRIBUTE_APPLICATION_ID = "appid";

        //##广告SDK##
        public static final String ATTRIBUTE_PARTNERID = "partnerid";
        public static final String ATTRIBUTE_PARTNERCODE = "partnercode";
        public static final String ATTRIBUTE_ADUNITID = "adunitid";
        public static final String ATTRIBUTE_STATID = "statid";
        public static final String ATTRIBUTE_TAGID = "tagid";
        public static final String ATTRIBUTE_SORTID = "sortid";
        public static final String ATTRIBUTE_COMPONENTS = "components";
        public static final String ATTRIBUTE_BIDPRICE = "bidprice";
        /**
         * Each "sec" key is a separate attribute from its plain counterpart (bidprice and
         * bidpricesec, price and pricesec), so filling one does not fill the other.
         */
        public static final String ATTRIBUTE_BIDPRICESEC = "bidpricesec";
        public static final String ATTRIBUTE_PRICE = "price";
        public static final String ATTRIBUTE_PRICESEC = "pricesec";
        public static final String ATTRIBUTE_SETPRICE = "setprice";
        public static final String ATTRIBUTE_COOPERATIONMODE = "cooperationmode";
        public static final String ATTRIBUTE_POLICYID = "policyid";
        public static final String ATTRIBUTE_STARTMODE = "startmode";
        public static final String ATTRIBUTE_FORMATID = "formatid";
        public static final String ATTRIBUTE_TRIGGER_MODE = "triggermode";
        public static final String ATTRIBUTE_PROGRESS = "progress";
        public static final String ATTRIBUTE_ABTESTGROUPID = "abtestgroupid";
        public static final String ATTRIBUTE_FLOWGROUPID = "flowgroupid";
        public static final String ATTRIBUTE_DEALID = "dealid";
        public static final String ATTRIBUTE_MATCHAB = "matchab";
        public static final String ATTRIBUTE_ADTYPE = "adtype";
        public static final String ATTRIBUTE_SITEID = "siteid";
        public static final String ATTRIBUTE_ADFORMAT = "adformat";
        public static final String ATTRIBUTE_CANARYGROUPID = "canarygroupid";
        public static final String ATTRIBUTE_BOOKID = "bookid";
        public static final String ATTRIBUTE_ADECODE = "adecode";
        public static final String ATTRIBUTE_TRACEINFO = "traceinfo";
        public static final String ATTRIBUTE_EXT = "ext";
        public static final String ATTRIBUTE_ACCESSMODE = "accessmode";
        public static final String ATTRIBUTE_STATUS = "status";
        public static final String ATTRIBUTE_INTERACTTYPE = "interacttype";
        public static final String ATTRIBUTE_SHOWDURATION = "showduration";
        public static final String ATTRIBUTE_SINGLEDURATION = "singleduration";
        public static final String ATTRIBUTE_SCREEN = "screen";

        //##点击创意##
        public static final String ATTRIBUTE_APP_FUNCTION_PROTOCOL = "appfunctionalprotocol";
        /**
         * In the click-creative group, values are run together in lower case with no separators,
         * and words may change form: ATTRIBUTE_APP_FUNCTION_PROTOCOL is "appfunctionalprotocol",
         * not "appfunctionprotocol". Copy the literal rather than rebuilding it from the constant
         * name.
         */
        public static final String ATTRIBUTE_APP_PERMISSION = "apppermission";
        public static final String ATTRIBUTE_APP_PRIVACY_PROTOCOL = "appprivacyprotocol";
        public static final String ATTRIBUTE_BRAND_NAME = "brandname";
        public static final String ATTRIBUTE_ICON_URL = "iconurl";
        public static final String ATTRIBUTE_IMAGE_URL = "imgurl";
        public static final String ATTRIBUTE_VIDEO_URL = "videourl";
        public static final String ATTRIBUTE_AD_JUMP_URL = "adjumpurl";
        public static final String ATTRIBUTE_DEEP_LINK_URL = "deeplinkurl";
        public static final String ATTRIBUTE_AD_DOWNLOAD_URL = "addownloadurl";
        public static final String ATTRIBUTE_MINI_PROGRAM_ID = "miniprogramid";
        public static final String ATTRIBUTE_MINI_PROGRAM_URL = "miniprogramurl";
        public static final String ATTRIBUTE_QUICK_APP_URL = "quickappurl";
        public static final String ATTRIBUTE_NUM = "num";
        public static final String ATTRIBUTE_DEVELOPER = "developer";
        public static final String ATTRIBUTE_TRENDS = "trends";
        public static final String ATTRIBUTE_KEYWORD = "keyword";
        public static final String ATTRIBUTE_SCENE = "scene";
        public static final String ATTRIBUTE_APP_SIZE = "appsize";
        public static final String ATTRIBUTE_RATE = "rate";
        public static final String ATTRIBUTE_PARTNER_REQ_ID = "partnerreqid";
        public static final String ATTRIBUTE_AD_APP_VERSION = "adappversion";
        public static final String ATTRIBUTE_AGGREGATE_SDK_TYPE = "aggregatesdktype";
        public static final String ATTRIBUTE_SPEED = "speed";
        public static final String ATTRIBUTE_UNIQUE_ID = "uniqueid";
    }
}
