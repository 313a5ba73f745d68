/*
 * Builds ad analytics events and sends them three ways: an encrypted JSON payload posted to the ad
 * log endpoint (reportEventToBigData for an AdEventBean, reportEventToBigDataServer for an
 * AdResponse), aggregate events through MartialAgent (the WLB path and eventPollStatistic), and
 * macro-replaced monitor URLs requested with GET (reportEventToDspServer). The reportEvent
 * overloads send one event to both the big-data and WLB paths, and isNeedRegulate selects the
 * filtered variants, which drop some event types before anything is built. Each payload reads its
 * identity fields (imei, OAID variants, trustedid, uid) and app fields from the InitHelper
 * singleton; this class keeps no state of its own. Play events such as adplay25 share one adplay
 * event id and carry a rate parameter instead.
 */
package com.dalsavel.mobad.util;

import android.text.TextUtils;

import com.kmmartial.MartialAgent;
import com.dalsavel.mobad.adlog.MacroReplaceUrlHelper;
import com.dalsavel.mobad.core.InitHelper;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.bean.ThirdMonitorMacroBean;
import com.dalsavel.mobad.net.OkhttpUtils;
import com.dalsavel.mobad.util.encryption.AdEventBean;
import com.dalsavel.mobad.util.encryption.EncryptionUtil;
import com.dalsavel.video.videoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.torlebex.qmutil.TextUtil;

/**
 * 广告大数据统计工具类
 */
public class AdEventUtil {
    private static final String TAG = "AdEventUtil";
    /**
     * The event type is appended to this to form event ids, e.g. adclick becomes
     * adpoll_#_#_adclick; getEventId has one exception.
     */
    private static final String EVENT_ID_PREFIX = "adpoll_#_#_";
    public static final String TRIGGER_MODE_APPLET = "1";//激活小程序


    /**
     * 格式化oaid的值
     *
     * @return
     */
    private static HashMap<String, String> getOAIDEventMap() {
        // Only non-empty OAID entries are copied, under keys with the hyphens dropped (hw-oaid
        // becomes hwoaid), so missing identifiers are left out of the identity object instead of
        // being sent as empty strings.
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> oaidMap = InitHelper.getInstance().getOaidMap();
        String oaid = oaidMap.get("oaid");
        String hwOaid = oaidMap.get("hw-oaid");
        String ryOaid = oaidMap.get("ry-oaid");

        String oaidNoCache = oaidMap.get("oaid-no-cache");
        String hwOaidNoCache = oaidMap.get("hw-oaid-no-cache");
        String ryOaidNoCache = oaidMap.get("ry-oaid-no-cache");

        if (TextUtil.isNotEmpty(oaid)) {
            map.put("oaid", oaid);
        }
        if (TextUtil.isNotEmpty(hwOaid)) {
            map.put("hwoaid", hwOaid);
        }
        if (TextUtil.isNotEmpty(ryOaid)) {
            map.put("ryoaid", ryOaid);
        }
        if (TextUtil.isNotEmpty(oaidNoCache)) {
            map.put("oaidnocache", oaidNoCache);
        }
        if (TextUtil.isNotEmpty(hwOaidNoCache)) {
            map.put("hwoaidnocache", hwOaidNoCache);
        }
        if (TextUtil.isNotEmpty(ryOaidNoCache)) {
            map.put("ryoaidnocache", ryOaidNoCache);
        }
        return map;
    }


    /**
     * 打点
     *
     * @param eventId
     * @param map
     */
    public static void onAggregateEvent(String eventId, HashMap<String, String> map) {
        // map must be non-null because toString is called on it for the log; the id and params
        // then go to MartialAgent together with its own application instance.
        KMAdLogCat.d("OnClick Event ---> " + eventId + " params---> " + map.toString());
        MartialAgent.aggregateEvent(MartialAgent.getApplication(), eventId, map);
    }

    /**
     * 上报事件大数据和武林榜
     *
     * @param eventType
     * @param adEventBean
     * @param isNeedRegulate 上报大数据事件是否需要过滤
     */
    public static void reportEvent(String eventType, AdEventBean adEventBean, boolean isNeedRegulate) {
        // Passes null for both custom maps, so only the bean's fields and its event map are sent.
        reportEvent(eventType, adEventBean, null, null, isNeedRegulate);
    }

    /**
     * 上报事件到大数据和武林榜
     *
     * @param eventType            事件类型，封装到 event 里面的 eventtype 字段
     * @param adEventBean          通过广告投放后的响应数据构造的
     * @param customEventParamsMap 封装到 event 里面的 param 字段，键值对名字自定义
     * @param isNeedRegulate       上报大数据是否需要过滤
     */
    public static void reportEvent(String eventType, AdEventBean adEventBean,
                                   Map<String, String> customEventParamsMap, boolean isNeedRegulate) {
        // The same map goes to both destinations; the big-data path only reads it and the WLB path
        // copies it into a new HashMap, so neither report changes the caller's map.
        reportEvent(eventType, adEventBean, customEventParamsMap, customEventParamsMap, isNeedRegulate);
    }

    /**
     * 上报事件到大数据和武林榜
     *
     * @param eventType                事件类型，封装到 event 里面的 eventtype 字段
     * @param adEventBean              通过广告投放后的响应数据构造的
     * @param customBigDataParamsMap   封装到 event 里面的 param 字段，键值对名字自定义
     * @param customWuLinBangParamsMap 封装到武林榜的集 param 字段，键值对名字自定义
     * @param isNeedRegulate           上报大数据是否需要过滤
     */
    public static void reportEvent(String eventType, AdEventBean adEventBean, Map<String, String> customBigDataParamsMap,
                                   Map<String, String> customWuLinBangParamsMap, boolean isNeedRegulate) {
        // The filters can drop an event for one destination but not the other: adclick passes the
        // big-data filter but is dropped by the WLB filter, while adskip is dropped by both.
        if (isNeedRegulate) {
            reportEventToBigDataWithFilter(eventType, adEventBean, customBigDataParamsMap);
            reportEventToWLBWithFilter(eventType, adEventBean, customWuLinBangParamsMap);
        } else {
            reportEventToBigData(eventType, adEventBean, customBigDataParamsMap);
            reportEventToWLB(eventType, adEventBean, customWuLinBangParamsMap);
        }
    }

    /**
     * 上报事件到大数据
     *
     * @param eventType
     * @param adResponseBean
     * @param isNeedRegulate 上报大数据事件是否需要过滤
     */
    public static void reportEventToBigDataServer(String eventType, AdResponse adResponseBean, boolean isNeedRegulate) {
        // isNeedRegulate only decides whether eventPollStatistic sends the aggregate event;
        // whether the adlog post happens is decided separately inside the four-argument overload.
        reportEventToBigDataServer(eventType, adResponseBean, isNeedRegulate, null);
    }

    /**
     * 上报事件到大数据和 adlog
     *
     * @param eventType
     * @param adResponseBean
     */
    public static void reportEventToBigDataServer(String eventType, AdResponse adResponseBean) {
        // isNeedRegulate defaults to true here, so eligible event types are also sent as aggregate
        // events.
        reportEventToBigDataServer(eventType, adResponseBean, true, null);
    }

    /**
     * 上报事件到DSP
     *
     * @param eventType 事件
     * @param bean      宏替换内容
     * @param list      上报地址
     */
    public static void reportEventToDspServer(String eventType, ThirdMonitorMacroBean bean, List<String> list) {
        // bean is dereferenced for this log line, so callers must pass a non-null bean.
        KMAdLogCat.d("dsp", bean.toString());
        List<String> replaceUrlList = null;
        // adclick and adexpose each have their own macro replacement; every other event type uses
        // otherReplace.
        if ("adclick".equals(eventType)) {
            replaceUrlList = MacroReplaceUrlHelper.clickReplace(list, bean);
        } else if ("adexpose".equals(eventType)) {
            replaceUrlList = MacroReplaceUrlHelper.exposeRePlace(list, bean);
        } else {
            replaceUrlList = MacroReplaceUrlHelper.otherReplace(list, bean);
        }

        // An empty replaced list sends nothing; otherwise each URL is requested once through
        // getRequestNoResponse, and no result is handled here.
        if (!replaceUrlList.isEmpty()) {
            for (String url : replaceUrlList) {
                OkhttpUtils.getInstance().getRequestNoResponse(url
                        , null, null, false, null);

            }
        }

    }

    /**
     * Adds no custom params and delegates to the four-argument overload, which picks the filtered
     * or direct path.
     */
    public static void reportEventToBigData(String eventType, AdEventBean adEventBean, boolean isNeedRegulate) {
        reportEventToBigData(eventType, adEventBean, null, isNeedRegulate);
    }

    /**
     * 上报事件到大数据统计
     *
     * @param eventType
     * @param adEventBean
     * @param paramMap
     * @param isNeedRegulate 上报大数据事件是否需要过滤
     */
    public static void reportEventToBigData(String eventType, AdEventBean adEventBean,
                                            Map<String, String> paramMap, boolean isNeedRegulate) {
        // With isNeedRegulate false the payload is built and posted even for adskip, accessMode 4
        // or adFormat 1 play events, all of which the filter would drop.
        if (isNeedRegulate) {
            reportEventToBigDataWithFilter(eventType, adEventBean, paramMap);
        } else {
            reportEventToBigData(eventType, adEventBean, paramMap);
        }
    }

    /**
     * 上报事件到武林榜
     *
     * @param eventType
     * @param adEventBean
     * @param isNeedRegulate 上报事件是否需要过滤
     */
    public static void reportEventToWLB(String eventType, AdEventBean adEventBean, boolean isNeedRegulate) {
        // Adds no custom params and delegates to the four-argument overload, which picks the
        // filtered or direct path.
        reportEventToWLB(eventType, adEventBean, null, isNeedRegulate);
    }

    /**
     * 上报事件到武林榜
     *
     * @param eventType
     * @param adEventBean
     * @param customParamMap
     * @param isNeedRegulate 上报事件是否需要过滤
     */
    public static void reportEventToWLB(String eventType, AdEventBean adEventBean,
                                        Map<String, String> customParamMap, boolean isNeedRegulate) {
        // The direct path also aggregates adclick, adexpose, adaward and adskip; the filtered path
        // drops those four.
        if (isNeedRegulate) {
            reportEventToWLBWithFilter(eventType, adEventBean, customParamMap);
        } else {
            reportEventToWLB(eventType, adEventBean, customParamMap);
        }
    }

    /**
     * 上报事件到大数据统计
     *
     * @param eventType
     * @param adEventBean
     * @param paramMap
     */
    public static void reportEventToBigData(String eventType,
                                            AdEventBean adEventBean, Map<String, String> paramMap) {
        // The root object is created before the null check, so a null bean still results in an
        // empty JSON object being encrypted and posted.
        JSONObject bigData = new JSONObject();
        if (adEventBean != null) {
            try {
                bigData.put("requestid", adEventBean.getRequestId());
                bigData.put("appversion", CommonUtil.getVersionName());
                bigData.put("appversioncode", InitHelper.getInstance().getApp_ver());
                bigData.put("os", "android");
                Map<String, String> extraParams = InitHelper.getInstance().getExtraParams();
                // channel is sent whenever the key exists, even with an empty value, while project
                // is added only when the tag is non-empty.
                if (extraParams.containsKey("CHANNEL_ID")) {
                    bigData.put("channel", extraParams.get("CHANNEL_ID"));
                }
                if (extraParams.containsKey("DEPENDENT_APP_TAG")) {
                    String dependentAppTag = extraParams.get("DEPENDENT_APP_TAG");
                    if (TextUtil.isNotEmpty(dependentAppTag)) {
                        bigData.put("project", dependentAppTag);
                    }
                }
                JSONObject identity = new JSONObject();
                //外层标识
                identity.put("imei", InitHelper.getInstance().getImei());
                // OAID keys appear in identity only for values that getOAIDEventMap found
                // non-empty; imei, trustedid and uid are always written.
                HashMap<String, String> map = getOAIDEventMap();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    identity.put(entry.getKey(), entry.getValue());
                }
                identity.put("trustedid", InitHelper.getInstance().getTrusted_id());
                identity.put("uid", InitHelper.getInstance().getUid());
                //参数
                bigData.put("identity", identity);
                JSONObject event = new JSONObject();
                // Every adplay type is reported as eventtype adplay with a rate; e.g. adplay75
                // gives rate 75 and eventid adpoll_#_#_adplay. A suffix not listed, such as
                // adplay10, gets no rate but is still reported as adplay.
                if (eventType.startsWith("adplay")) {
                    if ("adplay".equals(eventType)) {
                        event.put("rate", "0");
                    } else if ("adplay25".equals(eventType)) {
                        event.put("rate", "25");
                    } else if ("adplay50".equals(eventType)) {
                        event.put("rate", "50");
                    } else if ("adplay75".equals(eventType)) {
                        event.put("rate", "75");
                    } else if ("adplay100".equals(eventType)) {
                        event.put("rate", "100");
                    }
                    event.put("eventtype", "adplay");
                    event.put("eventid", getEventId("adplay"));
                } else {
                    //同武林榜，将eventtype都改为统计埋点的值
                    event.put("eventtype", eventType);
                    // Other types go through getEventId, so checkmdafail_#_result gets the shorter
                    // adpoll_ prefix here.
                    event.put("eventid", getEventId(eventType));
                }
                event.put("tagid", adEventBean.getTagId());
                event.put("adunitid", adEventBean.getAdUnitId());
                event.put("adtype", adEventBean.getAdType());
                event.put("partnerid", adEventBean.getPartnerId());
                event.put("partnercode", adEventBean.getPartnerCode());
                event.put("cooperationmode", adEventBean.getCooperationMode());
                // getF1() decides which price pair is sent: above 0, price and bidprice both come
                // from the F1 getters, otherwise both come from the P1 getters, so the two pairs
                // are never mixed.
                if (adEventBean.getF1() > 0) {
                    event.put("price", String.valueOf(adEventBean.getF1()));
                    event.put("bidprice", String.valueOf(adEventBean.getBidF1()));
                } else {
                    event.put("price", String.valueOf(adEventBean.getP1()));
                    event.put("bidprice", String.valueOf(adEventBean.getBidP1()));
                }
                event.put("setprice", adEventBean.getSettlementPrice());
                event.put("abtestgroupid", adEventBean.getAbTestGroupId());
                event.put("canarygroupid", adEventBean.getCanaryGroupId());
                event.put("policyid", adEventBean.getPolicyId());
                event.put("flowgroupid", adEventBean.getFlowGroupId());
                event.put("accessmode", adEventBean.getAccessMode());
                event.put("scene", adEventBean.getScene());
                event.put("adformat", adEventBean.getAdFormat());
                event.put("formatid", adEventBean.getFormatId());
                event.put("interacttype", adEventBean.getInteractType());
                event.put("bookid", adEventBean.getBookId());
                event.put("matchab", adEventBean.getMatchAb());
                event.put("settlementtype", adEventBean.getSettlementType());
                event.put("creativeid", adEventBean.getCreativeId());
                event.put("mediareqid", adEventBean.getMediaReqId());
                // Each payload counts as exactly one occurrence.
                event.put("count", "1");
                event.put("startmode", adEventBean.getStartMode());
                // Custom params are written after the fixed fields, so a custom key such as price
                // replaces the computed value; the bean's event map is written last and wins over
                // both.
                if (paramMap != null && paramMap.size() > 0) {
                    Iterator iterator = paramMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        event.put((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                if (TextUtil.isNotEmpty(adEventBean.getEventMap())) {
                    for (Map.Entry<String, String> entry : adEventBean.getEventMap().entrySet()) {
                        event.put(entry.getKey(), entry.getValue());
                    }
                }
                // The payload carries events as an array, and this path always puts exactly one
                // event in it.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(event);
                bigData.put("event", jsonArray);
            } catch (JSONException e) {
                // After a JSON error bigData may be only partly filled, and that partial object is
                // still encrypted and posted below.
                KMAdLogCat.d(TAG, "Report big data error.");
            }
        }
        KMAdLogCat.d(TAG, "上报大数据: " + bigData);
        HashMap<String, String> params = new HashMap<>();
        String eventInfo = bigData.toString();
        String scytheUrl;
        // The whole JSON string is encrypted and sent as the single form field data.
        String data = EncryptionUtil.encrypt(eventInfo, true);
        params.put("data", data);
        scytheUrl = "https://adlog.example/api/ad/union/sdk/v1/data";

        // Posted with no callback, so delivery failures are not seen by the caller.
        OkhttpUtils.getInstance().postRequest(scytheUrl, params, false, null);
    }

    /**
     * 上报事件到 Adlog
     *
     * @param eventType
     * @param adResponseBean
     * @param isNeedRegulate 上报事件是否允许打聚合
     */
    public static void reportEventToBigDataServer(String eventType, AdResponse adResponseBean, boolean isNeedRegulate, Map<String, String> paramsMap) {
        JSONObject bigData = new JSONObject();
        // allowReport only gates the adlog post below; eventPollStatistic runs either way, so a
        // blocked play event can still produce an aggregate event.
        boolean allowReport = true;
        if (adResponseBean != null) {
            try {
                bigData.put("requestid", adResponseBean.getRequestId());
                bigData.put("appversion", CommonUtil.getVersionName());
                bigData.put("appversioncode", InitHelper.getInstance().getApp_ver());
                Map<String, String> tempMap = InitHelper.getInstance().getExtraParams();
                // Unlike the AdEventBean path, a null or empty extras map is tolerated here and
                // just skips project and channel.
                if (tempMap != null && tempMap.size() > 0) {
                    if (tempMap.containsKey("DEPENDENT_APP_TAG")) {
                        String dependentAppTag = tempMap.get("DEPENDENT_APP_TAG");
                        if (TextUtil.isNotEmpty(dependentAppTag)) {
                            bigData.put("project", dependentAppTag);
                        }
                    }
                    if (tempMap.containsKey("CHANNEL_ID")) {
                        bigData.put("channel", tempMap.get("CHANNEL_ID"));
                    }
                }
                bigData.put("os", "android");

                JSONObject identity = new JSONObject();
                //外层标识
                identity.put("imei", InitHelper.getInstance().getImei());
                HashMap<String, String> map = getOAIDEventMap();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    identity.put(entry.getKey(), entry.getValue());
                }
                identity.put("trustedid", InitHelper.getInstance().getTrusted_id());
                identity.put("uid", InitHelper.getInstance().getUid());

                //参数
                bigData.put("identity", identity);
                JSONObject event = new JSONObject();
                if (eventType.startsWith("adplay")) {
                    if ("adplay".equals(eventType)) {
                        event.put("rate", "0");
                    } else if ("adplay25".equals(eventType)) {
                        event.put("rate", "25");
                    } else if ("adplay50".equals(eventType)) {
                        event.put("rate", "50");
                    } else if ("adplay75".equals(eventType)) {
                        event.put("rate", "75");
                    } else if ("adplay100".equals(eventType)) {
                        event.put("rate", "100");
                    }
                    event.put("eventtype", "adplay");
                    event.put("eventid", EVENT_ID_PREFIX + "adplay");
                    // For adFormat 1 the play payload is still fully built, but the post below is
                    // skipped.
                    if ("1".equals(adResponseBean.getAdFormat())) {
                        //变现贴片没有上报 0\25\50\75\100 返回
                        allowReport = false;
                    }
                } else {
                    //同武林榜，将eventtype都改为统计埋点的值
                    event.put("eventtype", eventType);
                    event.put("eventid", EVENT_ID_PREFIX + eventType);
                }
                event.put("tagid", adResponseBean.getTagId());
                event.put("adunitid", adResponseBean.getAdUnitId());
                event.put("adtype", adResponseBean.getAdtype());
                event.put("partnerid", adResponseBean.getPartnerId());
                event.put("partnercode", String.valueOf(adResponseBean.getPartnerCode()));
                event.put("cooperationmode", adResponseBean.getCooperationMode());
                if (adResponseBean.getF1() > 0) {
                    event.put("price", String.valueOf(adResponseBean.getF1()));
                    event.put("bidprice", String.valueOf(adResponseBean.getBidF1()));
                } else {
                    event.put("price", String.valueOf(adResponseBean.getP1()));
                    event.put("bidprice", String.valueOf(adResponseBean.getBidP1()));
                }
                event.put("setprice", String.valueOf(adResponseBean.getSettlementPrice()));
                event.put("abtestgroupid", adResponseBean.getAbTestGroupId());
                event.put("canarygroupid", adResponseBean.getCanaryGroupId());
                event.put("policyid", adResponseBean.getPolicyId());
                event.put("flowgroupid", adResponseBean.getFlowGroupId());
                event.put("accessmode", adResponseBean.getAccessMode());
                event.put("scene", adResponseBean.getScene());
                event.put("adformat", adResponseBean.getAdFormat());
                event.put("formatid", adResponseBean.getFormatId());
                event.put("interacttype", adResponseBean.getInteractType());
                event.put("bookid", adResponseBean.getBookId());
                event.put("matchab", adResponseBean.getMatchAb());
                event.put("settlementtype", adResponseBean.getSettlementType());
                event.put("creativeid", adResponseBean.getCreativeId());
                event.put("mediareqid", adResponseBean.getMediaReqId());
                event.put("count", "1");
                event.put("startmode", adResponseBean.getStartMode());
                // Custom params replace fixed fields with the same name; unlike the AdEventBean
                // path, no event map is merged here.
                if (paramsMap != null && paramsMap.size() > 0) {
                    Iterator iterator = paramsMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        event.put((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(event);
                bigData.put("event", jsonArray);

            } catch (JSONException e) {
                // Only printed; the post still goes ahead with whatever fields were added before
                // the failure.
                e.printStackTrace();
            }
        }
        KMAdLogCat.d("上报大数据 OnClick--> ", bigData.toString());
        HashMap<String, String> params = new HashMap<>();
        String data = EncryptionUtil.encrypt(bigData.toString(), true);
        params.put("data", data);
        // All four conditions must hold for the post: not adskip, a non-null response,
        // isDelivery() false, and allowReport. A null response therefore never posts on this path,
        // unlike reportEventToBigData.
        if (!"adskip".equals(eventType) && adResponseBean != null && !adResponseBean.isDelivery() && allowReport) {
            OkhttpUtils.getInstance().postRequest("https://adlog.example/api/ad/union/sdk/v1/data", params, false, null);
        }
        // Runs whether or not the post happened, so adskip still reaches eventPollStatistic, which
        // then leaves it out of the aggregate call.
        eventPollStatistic(eventType, adResponseBean, isNeedRegulate, paramsMap);
    }

    /**
     * Builds the aggregate parameter map from the response and sends it through onAggregateEvent
     * when isNeedRegulate is true and the type is not adclick, adexpose, adaward or adskip; the
     * map is returned, but the caller in this class ignores it.
     */
    private static HashMap eventPollStatistic(String eventType, AdResponse adResponse, boolean isNeedRegulate, Map<String, String> paramsMap) {
        // A null response returns an empty map and sends nothing.
        if (adResponse == null) {
            return new HashMap();
        }
        StringBuilder sb = new StringBuilder(EVENT_ID_PREFIX);
        HashMap<String, String> map;
        if (adResponse.getKmAdSlot() != null) {
            // Starts from a new HashMap holding the slot's stat-code entries, so the puts below do
            // not change the slot's own map; fixed fields then replace any matching keys.
            map = new HashMap<>(adResponse.getKmAdSlot().getmStatCodeMap());
        } else {
            map = new HashMap<>();
        }
        // Each listed type appends its own name except the adplay variants, which all append
        // adplay and add a rate; a type not listed leaves the id as the bare prefix and can still
        // reach the aggregate call below.
        switch (eventType) {
            case "adclick":
                sb.append("adclick");
                break;
            case "adexpose":
                sb.append("adexpose");
                break;
            case "windowshow":
                sb.append("windowshow");
                break;
            case "download":
                sb.append("download");
                break;
            case "downloadsucc":
                sb.append("downloadsucc");
                break;
            case "install":
                sb.append("install");
                break;
            case "installsucc":
                sb.append("installsucc");
                break;
            case "deeplinksucc":
                sb.append("deeplinksucc");
                break;
            case "deeplinkfail":
                sb.append("deeplinkfail");
                break;
            case "adaward":
                sb.append("adaward");
                break;
            case "adskip":
                sb.append("adskip");
                break;
            case "adplay":
                map.put("rate", "0");
                sb.append("adplay");
                break;
            case "adplay25":
                map.put("rate", "25");
                sb.append("adplay");
                break;
            case "adplay50":
                map.put("rate", "50");
                sb.append("adplay");
                break;
            case "adplay75":
                map.put("rate", "75");
                sb.append("adplay");
                break;
            case "adplay100":
                map.put("rate", "100");
                sb.append("adplay");
                break;
            case "appletcallupsucc"://激活小程序——唤起成功
                sb.append("appletcallupsucc");
                break;
            case "appletcallupfail"://激活小程序——唤起失败
                sb.append("appletcallupfail");
                break;
        }
        map.put("tagid", adResponse.getTagId());
        map.put("adunitid", adResponse.getAdUnitId());
        map.put("partnercode", String.valueOf(adResponse.getPartnerCode()));
        map.put("cooperationmode", adResponse.getCooperationMode());
        map.put("abtestgroupid", adResponse.getAbTestGroupId());
        map.put("canarygroupid", adResponse.getCanaryGroupId());
        map.put("policyid", adResponse.getPolicyId());
        map.put("flowgroupid", adResponse.getFlowGroupId());
        map.put("accessmode", adResponse.getAccessMode());
        map.put("scene", adResponse.getScene());
        map.put("adformat", adResponse.getAdFormat());
        map.put("formatid", adResponse.getFormatId());
        map.put("matchab", adResponse.getMatchAb());
        map.put("partnerid", adResponse.getPartnerId());
        map.put("adtype", adResponse.getAdtype());
        map.put("interacttype", String.valueOf(adResponse.getInteractType()));
        // The same rule as the payload builders: a positive getF1() selects the F1 pair for both
        // price fields, otherwise the P1 pair.
        if (adResponse.getF1() > 0) {
            map.put("price", String.valueOf(adResponse.getF1()));
            map.put("bidprice", String.valueOf(adResponse.getBidF1()));
        } else {
            map.put("price", String.valueOf(adResponse.getP1()));
            map.put("bidprice", String.valueOf(adResponse.getBidP1()));
        }
        if (!TextUtils.isEmpty(String.valueOf(adResponse.getSettlementPrice()))) {
            map.put("setprice", String.valueOf(adResponse.getSettlementPrice()));
        }

        if (!TextUtils.isEmpty(adResponse.getTagId())) {
            map.put("tagid", adResponse.getTagId());
        }
        if (!TextUtils.isEmpty(adResponse.getBookId())) {
            map.put("bookid", adResponse.getBookId());
        }
        if (!TextUtils.isEmpty(adResponse.getStartMode())) {
            map.put("startmode", adResponse.getStartMode());
        }
        // paramsMap goes in last, so caller values replace every field set above, including rate
        // and the stat-code entries.
        if (paramsMap != null && paramsMap.size() > 0) {
            map.putAll(paramsMap);
        }
        // These are the same four types the WLB filter drops.
        if (!"adclick".equals(eventType) && !"adexpose".equals(eventType)
                && !"adaward".equals(eventType) && !"adskip".equals(eventType)) {
            if (isNeedRegulate) {
                onAggregateEvent(sb.toString(), map);
            }
        }
        return map;
    }

    /**
     * Drops adskip, every event whose bean has accessMode 4, and play events with adFormat 1;
     * everything else goes to the three-argument reportEventToBigData.
     */
    public static void reportEventToBigDataWithFilter(String eventType, AdEventBean adEventBean, Map<String, String> customParamMap) {
        if ("adskip".equals(eventType)) {
            KMAdLogCat.d(TAG, "上报大数据被过滤: " + eventType);
            return;
        }
        // A null bean skips this check, so it falls through and is still reported as an empty
        // payload.
        if (adEventBean != null && ("4".equals(adEventBean.getAccessMode()) || (eventType != null && eventType.startsWith("adplay") && "1".equals(adEventBean.getAdFormat())))) {
            KMAdLogCat.d(TAG, "上报大数据被过滤: " + eventType);
            return;
        }
        AdEventUtil.reportEventToBigData(eventType, adEventBean, customParamMap);
    }

    /**
     * Passes every type except adclick, adexpose, adaward and adskip to the three-argument
     * reportEventToWLB; the dropped types are only logged.
     */
    public static void reportEventToWLBWithFilter(String eventType, AdEventBean adEventBean, Map<String, String> customParamMap) {
        if (!"adclick".equals(eventType) && !"adexpose".equals(eventType)
                && !"adaward".equals(eventType) && !"adskip".equals(eventType)) {
            AdEventUtil.reportEventToWLB(eventType, adEventBean, customParamMap);
        } else {
            KMAdLogCat.d(TAG, "武林榜埋点被过滤: " + eventType);
        }
    }

    public static void reportEventToWLB(String eventType, AdEventBean adEventBean, Map<String, String> customParamMap) {
        // A null prefix means the event id comes from getEventId.
        reportEventToWLB(eventType, adEventBean, customParamMap, null);
    }

    /**
     * 上报到武林榜
     *
     * @param eventType
     * @param adEventBean
     * @param customParamMap
     * @param eventIdPrefix
     */
    public static void reportEventToWLB(String eventType, AdEventBean adEventBean,
                                        Map<String, String> customParamMap, String eventIdPrefix) {
        String eventId;
        HashMap<String, String> params = new HashMap<>();
        // Custom params go in first, so the bean's fields below replace custom keys with the same
        // name, the reverse of the big-data order; only the bean's event map, applied last, wins
        // over them.
        if (customParamMap != null && customParamMap.size() > 0) {
            params.putAll(customParamMap);
        }
        // With a null bean only the custom params, plus a rate for play events, are aggregated.
        if (adEventBean != null) {
            params.put("tagid", adEventBean.getTagId());
            params.put("adunitid", adEventBean.getAdUnitId());
            params.put("partnercode", adEventBean.getPartnerCode());
            params.put("cooperationmode", adEventBean.getCooperationMode());
            params.put("abtestgroupid", adEventBean.getAbTestGroupId());
            params.put("canarygroupid", adEventBean.getCanaryGroupId());
            params.put("policyid", adEventBean.getPolicyId());
            params.put("flowgroupid", adEventBean.getFlowGroupId());
            params.put("accessmode", adEventBean.getAccessMode());
            params.put("scene", adEventBean.getScene());
            params.put("adformat", adEventBean.getAdFormat());
            params.put("formatid", adEventBean.getFormatId());
            params.put("matchab", adEventBean.getMatchAb());
            params.put("partnerid", adEventBean.getPartnerId());
            params.put("adtype", adEventBean.getAdType());
            params.put("interacttype", adEventBean.getInteractType());
            // dealid is added only when non-empty, and no big-data payload builder writes it as a
            // fixed field.
            if (TextUtil.isNotEmpty(adEventBean.getDealId())) {
                params.put("dealid", adEventBean.getDealId());
            }
            if (adEventBean.getF1() > 0) {
                params.put("price", String.valueOf(adEventBean.getF1()));
                params.put("bidprice", String.valueOf(adEventBean.getBidF1()));
            } else {
                params.put("price", String.valueOf(adEventBean.getP1()));
                params.put("bidprice", String.valueOf(adEventBean.getBidP1()));
            }
            // setprice is optional here, while the big-data JSON always writes it.
            if (!TextUtils.isEmpty(adEventBean.getSettlementPrice())) {
                params.put("setprice", adEventBean.getSettlementPrice());
            }
            if (!TextUtils.isEmpty(adEventBean.getTagId())) {
                params.put("tagid", adEventBean.getTagId());
            }
            if (!TextUtils.isEmpty(adEventBean.getBookId())) {
                params.put("bookid", adEventBean.getBookId());
            }

            if (!TextUtils.isEmpty(adEventBean.getStartMode())) {
                params.put("startmode", adEventBean.getStartMode());
            }
            if (TextUtil.isNotEmpty(adEventBean.getEventMap())) {
                params.putAll(adEventBean.getEventMap());
            }
        }

        // Play events ignore eventIdPrefix and always use the adplay id; e.g. adplay25 with any
        // prefix sends adpoll_#_#_adplay with rate 25, replacing any rate taken from the custom or
        // event map.
        if (eventType != null && eventType.startsWith("adplay")) {
            eventId = getEventId("adplay");
            if ("adplay".equals(eventType)) {
                params.put("rate", "0");
            } else if ("adplay25".equals(eventType)) {
                params.put("rate", "25");
            } else if ("adplay50".equals(eventType)) {
                params.put("rate", "50");
            } else if ("adplay75".equals(eventType)) {
                params.put("rate", "75");
            } else if ("adplay100".equals(eventType)) {
                params.put("rate", "100");
            }
        } else if (TextUtil.isEmpty(eventIdPrefix)) {
            eventId = getEventId(eventType);
        } else {
            eventId = eventIdPrefix + eventType;
        }
        AdEventUtil.onAggregateEvent(eventId, params);
    }

    /**
     * 上报事件ID
     *
     * @param eventType
     * @return
     */
    private static String getEventId(String eventType) {
        // Only this exact type gets the shorter adpoll_ prefix, giving
        // adpoll_checkmdafail_#_result; every other type gets EVENT_ID_PREFIX.
        if ("checkmdafail_#_result".equals(eventType)) {
            return "adpoll_" + eventType;
        }
        return EVENT_ID_PREFIX + eventType;
    }

    /**
     * 关键节点失败
     */
    public static void requestResultFailEvent(String kmNetRequestKey, String resultID, int code) {
        // The request key is used as the event id as-is, without getEventId; the code is sent as a
        // decimal string under adecode.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("adid", resultID);
        requestMap.put("adecode", String.valueOf(code));
        onAggregateEvent(kmNetRequestKey, requestMap);
    }

    /**
     * 关键节点成功
     */
    public static void requestResultSuccesstEvent(String kmNetRequestKey, String resultID, long time) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("sortid", resultID);
        // duration is left out when time is 0 or negative, so only positive measured durations are
        // sent.
        if (time > 0) {
            requestMap.put("duration", String.valueOf(time));
        }
        //上报埋点
        onAggregateEvent(kmNetRequestKey, requestMap);
    }

    /**
     * 接口解密失败打点
     */
    public static void sendDecipherFailedEvent() {
        KMAdLogCat.d("OnClick Event --->  everypages_interface_decipher_fail" + "  params---> ");
        // Uses the MartialAgent overload without a params map, so only the fixed event id is
        // reported.
        MartialAgent.aggregateEvent(MartialAgent.getApplication(), "everypages_interface_decipher_fail");
    }

    /**
     * 上报事件到 Adlog
     *
     * @param eventType
     * @param adResponseBean
     * @param paramsMap
     */
    public static void reportEventToBigDataServer(String eventType, AdResponse adResponseBean, Map<String, String> paramsMap) {
        // Same as the two-argument version but with caller params; isNeedRegulate defaults to
        // true, so eligible types are also aggregated.
        reportEventToBigDataServer(eventType, adResponseBean, true, paramsMap);
    }
}
