/*
 * Static helpers for ad display and reporting: they derive texts, prices, type codes, sizes and
 * percentages from ad wrappers and slots, decide on video playback, compliance and interactivity,
 * and handle views, dialogs and deep links. Two pairs of methods share state. saveLastClickInfo
 * stores a JSON map of event fields plus a click time under a fixed preference key, and
 * reportLastClickInfo later reads that map, adds a capped duration, tracks one event and removes
 * the key. markStartTime writes the volatile startTime, and getElapsedSinceStart reads it,
 * returning 0 until it has been set. Most methods answer null input with a neutral value ("", 0,
 * false or null) instead of throwing, and only showComplianceDialog needs the shared instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.dalsavel.mobad.util.AppManagerUtils;
import com.torlebex.qmad.R;
import com.torlebex.qmad.entity.SelfOperatorAd;
import com.torlebex.qmad.model.entity.PrivacyInfoEntity;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleEntity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class AdUtil {
    public static final String TAG = "AdUtil";
    /**
     * Elapsed-realtime mark written by markStartTime; it stays 0 until then, and
     * getElapsedSinceStart reads that as not started. Being volatile, a write made on one thread
     * is visible to reads on another.
     */
    public static volatile long startTime;

    /**
     * Eagerly created shared instance returned by getInstance; showComplianceDialog is the only
     * instance method that needs it.
     */
    public static AdUtil instance = new AdUtil();

    /**
     * The GDT platform gets a fixed Chinese label instead of the wrapper's own source text; every
     * other platform uses getSourceFrom, and a null wrapper yields an empty string.
     */
    public static String getSourceName(AdWrapper adResponseWrapper) {
        if (adResponseWrapper == null) {
            return "";
        }

        return adResponseWrapper.getPlatform() == AdPlatform.GDT
                ? "优量汇广告" : adResponseWrapper.getSourceFrom();
    }

    /**
     * 计算进度百分比
     *
     * @param chapters 格式[当前章节， 章节总数]
     */
    public static String calculatePercent(int[] chapters) {
        // Both the current chapter and the total are required; an array with fewer than two
        // entries yields "0", as does a zero in either slot below.
        if (chapters.length < 2) {
            return "0";
        }
        int current = chapters[0];
        int total = chapters[1];
        if (current == 0 || total == 0) {
            return "0";
        }
        // Current is multiplied by 100 before dividing, so the quotient is already a percentage,
        // kept to two decimals with half-up rounding; for example [1, 3] gives 100/3 = 33.33 and
        // [2, 3] gives 66.67.
        BigDecimal currentBigDecimal = new BigDecimal(current * 100);
        BigDecimal totalBigDecimal = new BigDecimal(total);
        double parseRes = currentBigDecimal.divide(totalBigDecimal, 2, RoundingMode.HALF_UP).doubleValue();
        // Results above 100 or below 0, such as [5, 4] giving 125.0, return an empty string rather
        // than "0", so callers can tell out-of-range input apart from zero progress.
        if ((parseRes > 100) || (parseRes < 0)) {
            return "";
        }
        return String.valueOf(parseRes);
    }

    /**
     * 获取可展示的文本截取角标
     *
     * @param isNeedCal 判断是否真有折行
     */
    public static int getTextEndIndex(TextView textView, boolean isNeedCal) {
        // A null view or empty text means nothing can be shown, so the end index is 0.
        if (textView == null || TextUtils.isEmpty(textView.getText().toString())) {
            return 0;
        }
        // Without the wrap check the whole text counts as displayable.
        if (!isNeedCal) {
            return textView.getText().length();
        }

        // Lays the text out with the view's own paint and measured width, with no extra line
        // spacing, to count the lines the view would need; the view must already be measured,
        // since a width of 0 would break the text at every character.
        StaticLayout layout = new StaticLayout(textView.getText().toString(), textView.getPaint(),
                textView.getMeasuredWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F,
                0.0F, false);
        int end;
        int displayedLines = layout.getLineCount();
        int maxLines = textView.getMaxLines();
        // When the text needs more lines than maxLines allows, the end is the character offset
        // where the last allowed line stops; for example maxLines 2 with 4 laid-out lines uses
        // getLineEnd(1). Otherwise the whole text fits.
        if (displayedLines > maxLines) {
            int endLineIndex = maxLines - 1;
            end = layout.getLineEnd(endLineIndex);
        } else {
            end = textView.getText().length();
        }
        return end;
    }

    /**
     * Both name and amount must be non-empty, or null is returned instead of a half-filled map;
     * getDecryptNoAdText depends on this shape.
     */
    public static HashMap<String, String> buildRewardMap(String rewardName, String rewardAmount) {
        if (TextUtil.isEmpty(rewardName) || TextUtil.isEmpty(rewardAmount)) {
            return null;
        }
        HashMap<String, String> rewardInfo = new HashMap<>();
        rewardInfo.put("reward_name", rewardName);
        rewardInfo.put("reward_amount", rewardAmount);
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG, "retention_ rewardName: " + rewardName + " rewardAmount: " + rewardAmount);
        }
        return rewardInfo;
    }

    /**
     * Writes one line per frame as class.method(file:line); the trace is taken inside this method,
     * so its own frame is part of the output. Any exception while building yields an empty string.
     */
    public static String getCurrentStackTrace() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace.length <= 0) {
                return "";
            }
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();
                String fileName = element.getFileName();
                String methodName = element.getMethodName();
                int lineNumber = element.getLineNumber();
                stringBuilder
                        .append(className)
                        .append(".")
                        .append(methodName)
                        .append("(")
                        .append(fileName)
                        .append(":")
                        .append(lineNumber)
                        .append(")\n");
            }
            return stringBuilder.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Unlike getCurrentStackTrace, lines carry the file name but no line number, with "(Native
     * Method)" or "(Unknown Source)" when no file is known; only the given throwable's own frames
     * are written, not those of its causes.
     */
    public static String getThrowableTrace(Throwable t) {
        if (t == null) {
            return "";
        }
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        StringBuilder traceDetails = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            traceDetails.append(element.getClassName()).append(".").append(element.getMethodName());

            if (element.isNativeMethod()) {
                traceDetails.append("(Native Method)");
            } else if (element.getFileName() != null) {
                traceDetails.append("(").append(element.getFileName()).append(")");
            } else {
                traceDetails.append("(Unknown Source)");
            }
            traceDetails.append("\n");
        }
        return traceDetails.toString();
    }

    /**
     * Denial is a per-partner flag: the policy maps partner ids to strings, and only the value "1"
     * for this wrapper's partner id denies video; an absent id or any other value allows it.
     */
    public static boolean isVideoDenied(AdEntity adEntity, AdWrapper adResponseWrapper) {
        if (adEntity == null || adEntity.getPolicy() == null || adResponseWrapper == null) {
            return false;
        }
        Map<String, String> partnerMap = adEntity.getPolicy().getAdDenyVideoPolicyEntity().getPartnerIds();
        String curParnterId = adResponseWrapper.getPartnerId();
        if (partnerMap != null && partnerMap.containsKey(curParnterId)) {
            String value = partnerMap.get(curParnterId);
            return "1".equals(value);
        }
        return false;
    }

    /**
     * 是否需要进行视频播放广告展示
     */
    public static boolean shouldShowVideo(AdWrapper adResponseWrapper, boolean isPlayVideo) {
        // Every one of these must hold before the auto-play policy is asked: a wrapper with a data
        // config, a video creative, an available network, and a caller that wants playback.
        if (adResponseWrapper == null || adResponseWrapper.getAdDataConfig() == null || !adResponseWrapper.isVideo() || !NetworkUtils2.isNetworkAvailable() || !isPlayVideo) {
            return false;
        }
        return VideoPlayPolicy.isAutoPlayAllowed();
    }

    /**
     * The checks run in order: Wi-Fi when required, then an AdAppInfo ad with interaction type 1,
     * then compliance info whose app name, company, version, privacy policy and privacy text are
     * all non-empty.
     */
    public static boolean isComplianceComplete(QmAd qmAd, boolean isNeedWifiEnable) {
        if (isNeedWifiEnable && !NetworkUtils2.isWifiConnected()) {
            return false;
        }
        if (qmAd == null) {
            return false;
        }

        if (!(qmAd instanceof AdAppInfo)) {
            return false;
        }
        AdAppInfo adAppInfo = (AdAppInfo) qmAd;
        if (adAppInfo.getInteractionType() != 1) {
            return false;
        }

        PrivacyInfoEntity privacyInfoEntity = adAppInfo.getComplianceInfo();
        if (privacyInfoEntity == null) {
            return false;
        }
        if (TextUtil.isEmpty(privacyInfoEntity.getmAppName()) || TextUtil.isEmpty(privacyInfoEntity.getmAdCompany()) || TextUtil.isEmpty(privacyInfoEntity.getmAppVersion()) || TextUtil.isEmpty(privacyInfoEntity.getmPrivacyPolicy()) || TextUtil.isEmpty(privacyInfoEntity.getmPrivacyText())) {
            return false;
        }

        // Ads that declare six-element support also need a function description.
        if (adAppInfo.isSupportSixElement() && TextUtil.isEmpty(privacyInfoEntity.getmFunctionDesc())) {
            return false;
        }
        return true;
    }

    /**
     * An ad counts as interactive when either its bid or the slot's data config reports interact
     * type 3; a missing bid is treated as type 0 and a missing config as not interactive.
     */
    public static boolean isInteractiveAd(AdSlot qmAdBaseSlot) {
        if (qmAdBaseSlot == null) {
            return false;
        }
        AdDataConfig adDataConfig = qmAdBaseSlot.getAdDataConfig();
        int bidInteractType = qmAdBaseSlot.getBid() == null ? 0 : qmAdBaseSlot.getBid().getInteractType();
        boolean isBidInteractive = (bidInteractType == 3);
        boolean isConfigInteractive = adDataConfig != null && adDataConfig.getInteractType() == 3;
        return isBidInteractive || isConfigInteractive;
    }

    /**
     * Creates the bean through its no-argument constructor, then copies each map entry into the
     * field of the same name, skipping static and final fields and names absent from the map. Only
     * fields declared on that class itself are filled, not inherited ones, and values are assigned
     * as they are, so a value of the wrong type makes field.set throw to the caller.
     */
    public static Object mapToBean(Map<Object, Object> map, Class<?> classType) throws Exception {
        if (map == null) {
            return null;
        }
        Object bean = classType.newInstance();
        Field[] declaredFields = bean.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            field.setAccessible(true);
            String key = field.getName();
            if (!map.containsKey(key)) {
                continue;
            }
            field.set(bean, map.get(key));
        }
        return bean;
    }

    /**
     * The parent is cast to ViewGroup before the view is removed from it; views without a parent
     * are left alone.
     */
    public static void removeFromParent(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        viewGroup.removeView(view);
    }

    /**
     * Reads the map stored by saveLastClickInfo, takes click_time out of it so it is not sent as a
     * field, and reports the time since the click as "duration". Any failure, including malformed
     * JSON or an unparsable time, is swallowed.
     */
    public static void reportLastClickInfo() {
        try {
            String lastClickJson = PreferenceUtil.getInstance().getString("KEY_AD_LAST_LICK_INFO", "");
            if (TextUtil.isNotEmpty(lastClickJson)) {

                HashMap<String, String> adLastClickMap = GsonProvider.getInstance().getGson().fromJson(lastClickJson, HashMap.class);
                String startTime = adLastClickMap.get("click_time");
                adLastClickMap.remove("click_time");
                long current = System.currentTimeMillis();
                // A missing click time sets start to the current time, so the duration comes out
                // at or near zero.
                long start = TextUtil.isNotEmpty(startTime) ? Long.parseLong(startTime) : current;
                long duration = System.currentTimeMillis() - start;

                // Durations are capped at one day, 86,400,000 ms; a click 30 hours ago reports
                // 86400000.
                if (duration > 24 * 60 * 60 * 1000) {
                    duration = 24 * 60 * 60 * 1000;
                }

                // Zero or negative durations, for example after the wall clock moved back, send no
                // event, yet the stored record is still removed below, so each saved click is
                // reported at most once.
                if (duration > 0) {
                    adLastClickMap.put("duration", "" + duration);
                    AdEventTracker.trackEvent("adpoll_#_#_back", adLastClickMap);
                }
                PreferenceUtil.getInstance().remove("KEY_AD_LAST_LICK_INFO");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the slot's non-empty event values for a fixed set of keys, adds the current
     * wall-clock time, and stores the map as JSON under the key reportLastClickInfo reads; a new
     * save replaces any click not yet reported.
     */
    public static void saveLastClickInfo(AdWrapper adResponseWrapper) {
        if (adResponseWrapper == null || adResponseWrapper.getQmAdBaseSlot() == null) {
            return;
        }
        HashMap<String, String> adLastClickMap = new HashMap<>();

        String adUnitid = adResponseWrapper.getQmAdBaseSlot().getEventValue("adunitid");
        if (TextUtil.isNotEmpty(adUnitid)) {
            adLastClickMap.put("adunitid", adUnitid);
        }

        String tagId = adResponseWrapper.getQmAdBaseSlot().getEventValue("tagid");
        if (TextUtil.isNotEmpty(tagId)) {
            adLastClickMap.put("tagid", tagId);
        }

        String motherBid = adResponseWrapper.getQmAdBaseSlot().getEventValue("setprice");
        if (TextUtil.isNotEmpty(motherBid)) {
            adLastClickMap.put("setprice", motherBid);
        }

        String statId = adResponseWrapper.getQmAdBaseSlot().getEventValue("statid");
        if (TextUtil.isNotEmpty(statId)) {
            adLastClickMap.put("statid", statId);
        }

        String adType = adResponseWrapper.getQmAdBaseSlot().getEventValue("adtype");
        if (TextUtil.isNotEmpty(adType)) {
            adLastClickMap.put("adtype", adType);
        }
        String partnerCode = adResponseWrapper.getQmAdBaseSlot().getEventValue("partnercode");
        if (TextUtil.isNotEmpty(partnerCode)) {
            adLastClickMap.put("partnercode", partnerCode);
        }

        String abtestGroupId = adResponseWrapper.getQmAdBaseSlot().getEventValue("abtestgroupid");
        if (TextUtil.isNotEmpty(abtestGroupId)) {
            adLastClickMap.put("abtestgroupid", abtestGroupId);
        }

        // The time is kept as a string because the map is String-to-String; reportLastClickInfo
        // parses it back with Long.parseLong.
        adLastClickMap.put("click_time", "" + System.currentTimeMillis());
        PreferenceUtil.getInstance().putString("KEY_AD_LAST_LICK_INFO", GsonProvider.getInstance().getGson().toJson(adLastClickMap));
    }

    /**
     * Rule type "2" disables every non-null view in the list, and any other value, null included,
     * enables them; the list itself must not be null.
     */
    public static void setClickEnabled(List<View> childViewList, String ruleType) {
        for (View view : childViewList) {
            if (view == null) {
                continue;
            }

            boolean isProhibitClick = "2".equals(ruleType);
            view.setEnabled(!isProhibitClick);
        }
    }

    /**
     * 设置圆角
     */
    public static void setRoundCorner(View view, int constraint) {
        // The outline is computed from the view's current size on each request, so the corners
        // stay rounded after a resize; the radius is the constraint in dp converted to pixels.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height, dpToPx(constraint));
            }
        });
        // Clipping to the outline is what cuts the view's content to the rounded shape; the
        // outline alone only shapes the shadow.
        view.setClipToOutline(true);
    }

    /**
     * Writes brandname, title and desc events onto the slot. Each text is kept only when non-empty
     * and at most 30 characters, otherwise an empty string is written, so unlike getAdTextParts a
     * longer text is dropped rather than cut.
     */
    public static void fillAdTextFields(AdWrapper qmAdData) {
        if (qmAdData == null || qmAdData.getQMAd() == null || qmAdData.getQmAdBaseSlot() == null) {
            return;
        }
        String brandName = "";
        // CSJ live ads of type AdAppInfo take the brand name from a string resource instead of the
        // app name.
        if (qmAdData.getQMAd() instanceof AdAppInfo && qmAdData.getQMAd().getPlatform() == AdPlatform.CSJ && ((AdAppInfo) qmAdData.getQMAd()).isLiveAd()) {
            brandName = AdSdkManager2.getContext().getString(R.string.ad_csj_live_brand_name);
        } else if (TextUtil.isNotEmpty(qmAdData.getAppName()) && qmAdData.getAppName().length() <= 30) {
            brandName = qmAdData.getAppName();
        }
        String title = "";
        if (TextUtil.isNotEmpty(qmAdData.getTitle()) && qmAdData.getTitle().length() <= 30) {
            title = qmAdData.getTitle();
        }
        String desc = "";
        if (TextUtil.isNotEmpty(qmAdData.getDesc()) && qmAdData.getDesc().length() <= 30) {
            desc = qmAdData.getDesc();
        }
        qmAdData.getQmAdBaseSlot().putEvent("brandname", brandName);
        qmAdData.getQmAdBaseSlot().putEvent("title", title);
        qmAdData.getQmAdBaseSlot().putEvent("desc", desc);
    }

    /**
     * 判断时候已安装某app
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        // True only when the package manager returns info naming the same package; any lookup
        // failure, including a package that is not found, ends in false.
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return false;
            }
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                if (TextUtils.equals(packageName, info.packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 关闭弹窗
     *
     * @param reportInfo 举报广告相关信息
     */
    public static void showCloseDialog(Context context, boolean isShowReport,
                                       boolean isShowClose, boolean isRewardVideo, String adUnitId,
                                       String traceInfo, String scene, boolean isShowRedPoint, String reportInfo) {
        // Opens the close dialog through the router; the boolean flags travel as "1" or "0"
        // because parameters are strings.
        AdRequest adRequest = new AdRequest(context, "ad://close_dialog");
        adRequest.putParam("INTENT_SHOW_REPORT", isShowReport ? "1" : "0");
        adRequest.putParam("INTENT_SHOW_REWARD_VIDEO", isRewardVideo ? "1" : "0");
        adRequest.putParam("INTENT_SHOW_CLOSE", isShowClose ? "1" : "0");
        adRequest.putParam("INTENT_SHOW_RED_POINT", isShowRedPoint ? "1" : "0");
        adRequest.putParam("INTENT_TRACE_INFO", traceInfo);
        adRequest.putParam("INTENT_TAG_ID", adUnitId);
        adRequest.putParam("INTENT_SCENE", scene);
        adRequest.putParam("INTENT_REPORT_INFO", reportInfo);
        AdRouter.navigate(adRequest);
    }

    public static void showCloseAdDialog(Context context, boolean isShowReport,
                                         boolean isShowClose, boolean isShowRewardVideo,
                                         boolean isShowRedPoint, AdWrapper adResponseWrapper) {
        // An exception while filling the JSON, including one from a null wrapper or slot, is
        // swallowed and leaves a partial object, and the dialog still opens with whatever was
        // filled.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adv_title", adResponseWrapper.getTitle());
            jsonObject.put("adv_desc", adResponseWrapper.getDesc());
            jsonObject.put("app_name", adResponseWrapper.getAppName());
            jsonObject.put("video_url", adResponseWrapper.getVideoUrl());
            jsonObject.put("pic_url", adResponseWrapper.getImageUrl());
            // With a bid, the advertiser code and source come from the bid; without one, the
            // slot's tag id and the platform-derived partner code are used.
            if (adResponseWrapper.getQmAdBaseSlot().getBid() != null) {
                jsonObject.put("adv_code", adResponseWrapper.getQmAdBaseSlot().getBid().getAdvCode());
            } else {
                jsonObject.put("adv_code", adResponseWrapper.getQmAdBaseSlot().getTagId());
            }

            if (adResponseWrapper.getQmAdBaseSlot().getBid() != null) {
                jsonObject.put("adv_source", adResponseWrapper.getQmAdBaseSlot().getBid().getAdvSource());
            } else {
                jsonObject.put("adv_source", getPartnerCodeOrDefault(adResponseWrapper));
            }
            String dictVersion = AdSdkManager2.getDictProvider().getDictVersion();
            // A dictionary version of "-1" is replaced by a fixed value before reporting.
            jsonObject.put("dict_ver", "-1".equals(dictVersion) ? String.valueOf(1686646205L) : dictVersion);
            jsonObject.put("source_from", adResponseWrapper.getSourceFrom());
        } catch (Exception e) {
        }
        // Unit id and scene stay empty when the wrapper, slot or config is missing, and the trace
        // info passed on is always empty.
        String adUnitId = "", adScene = "";
        if (adResponseWrapper != null && adResponseWrapper.getQmAdBaseSlot() != null) {
            if (adResponseWrapper.getAdDataConfig() != null) {
                adUnitId = adResponseWrapper.getAdDataConfig().getAdUnitId();
            }
            adScene = adResponseWrapper.getQmAdBaseSlot().getScene();
        }
        showCloseDialog(context, isShowReport, isShowClose, isShowRewardVideo, adUnitId, "", adScene, isShowRedPoint, jsonObject.toString());
    }

    /**
     * 拼接非空元素，元素之间以指定符号分割
     *
     * @param elements         元素列表
     * @param separatorSymbols 分割符号
     * @return 拼接后字符串
     */
    public static String joinNonEmpty(final List<String> elements, final String separatorSymbols) {
        // Null and empty elements are skipped without leaving doubled separators, since the
        // separator goes only before each kept element after the first; ["a", "", "b"] with "|"
        // gives "a|b". An empty list or separator returns "".
        if (TextUtil.isEmpty(elements) || TextUtil.isEmpty(separatorSymbols)) {
            return "";
        }
        StringBuilder joinedString = new StringBuilder();
        boolean firstElement = true;
        for (int i = 0; i < elements.size(); i++) {
            String element = elements.get(i);
            if (!TextUtil.isEmpty(element)) {
                if (firstElement) {
                    joinedString.append(element);
                    firstElement = false;
                } else {
                    joinedString
                            .append(separatorSymbols)
                            .append(element);
                }
            }
        }
        return joinedString.toString();
    }


    /**
     * Null or unparsable input is logged and yields 0, which cannot be told apart from a real
     * zero.
     */
    public static float parseFloatSafe(final String floatString) {
        float parseResult;
        try {
            parseResult = Float.parseFloat(floatString);
        } catch (Exception exception) {
            logException(exception);
            parseResult = 0;
        }
        return parseResult;
    }

    /**
     * Same contract as parseFloatSafe: failures are logged and yield 0.
     */
    public static int parseIntSafe(final String intString) {
        int parseResult;
        try {
            parseResult = Integer.parseInt(intString);
        } catch (Exception exception) {
            logException(exception);
            parseResult = 0;
        }
        return parseResult;
    }

    /**
     * The date is read as midnight in the device's default time zone; failures print the trace and
     * yield 0. DateFormat.parse stops at the end of a valid date, so trailing text is ignored.
     */
    public static long parseDateToMillis(final String date) {
        // 定义日期格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date startDate = null;
        try {
            // 解析日期字符串
            startDate = formatter.parse(date);
            return startDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Unlike the float and int variants, failure yields -1 rather than 0, so -1 is the marker
     * callers can test for.
     */
    public static long parseLongSafe(final String longString) {
        long parseResult;
        try {
            parseResult = Long.parseLong(longString);
        } catch (Exception exception) {
            logException(exception);
            parseResult = -1;
        }
        return parseResult;
    }

    /**
     * Adds each character's width rounded up to whole pixels and returns how many leading
     * characters fit within maxWidthValue; widths 10.2, 10.2, 10.2 with a maximum of 25 give
     * running totals 11, 22, 33, so 2 fit. An empty string yields 0.
     */
    public static int getFittingCharCount(final Paint paint, final String targetString, final int maxWidthValue) {
        if (TextUtils.isEmpty(targetString)) {
            return 0;
        }
        final int charCount = targetString.length();
        final float[] charWidthArray = new float[charCount];
        paint.getTextWidths(targetString, charWidthArray);
        int cumulativeWidth = 0;
        for (int i = 0; i < charCount; i++) {
            cumulativeWidth += (int) Math.ceil(charWidthArray[i]);
            if (cumulativeWidth > maxWidthValue) {
                return i;
            }
        }
        return charCount;
    }

    /**
     * Destroys each non-null ad in the package; a null package or empty list does nothing.
     */
    public static void destroyPackageAds(final AdResponsePackage adResponsePackage) {
        if (adResponsePackage == null || !TextUtil.isNotEmpty(adResponsePackage.getAdList())) {
            return;
        }
        for (AdWrapper adWrapper : adResponsePackage.getAdList()) {
            if (adWrapper == null || adWrapper.getQMAd() == null) {
                continue;
            }
            adWrapper.getQMAd().destroy();
        }
    }

    /**
     * Formats in the device's default time zone, matching the pattern and zone parseDateToMillis
     * reads, so the two round-trip on the date part.
     */
    public static String formatDate(final long timeMillis) {
        // 创建一个 SimpleDateFormat 对象，定义日期格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // 将时间戳转换为 Date 对象
        Date date = new Date(timeMillis);
        // 返回格式化后的日期字符串
        return formatter.format(date);
    }

    /**
     * Runs destroyPackageAds on each non-null package in the list.
     */
    public static void destroyAllPackages(final List<AdResponsePackage> packageList) {
        if (TextUtil.isEmpty(packageList)) {
            return;
        }
        for (AdResponsePackage responsePackage : packageList) {
            if (responsePackage == null) {
                continue;
            }
            destroyPackageAds(responsePackage);
        }
    }

    /**
     * 判断deepLink地址是否可以满足跳转条件
     *
     * @param context       activity上下文
     * @param appDeepLinkUrl app深度链接
     * @return true：可以跳转 false：不可跳转
     */
    public static boolean canResolveDeepLink(final Context context, final String appDeepLinkUrl) {
        // True only when some activity can handle an ACTION_VIEW intent for the URI; a null link
        // or context raises an exception that the catch turns into false.
        try {
            Uri uri = Uri.parse(appDeepLinkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * Before markStartTime has run this yields 0; afterwards it yields milliseconds on the
     * elapsed-realtime clock, which keeps counting in deep sleep and ignores wall-clock changes.
     */
    public static long getElapsedSinceStart() {
        if (startTime <= 0) {
            return 0L;
        }
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * Uses the system display metrics, so no Context is needed; the cast truncates, so 3 dp at
     * density 2.75 gives 8.25 and then 8.
     */
    public static int dpToPx(final int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Each non-null wrapper gets its own new config with the same layout and button color,
     * replacing any config it had.
     */
    public static void applyLayoutStyle(final AdResponsePackage responsePackage, final int layout, final int buttonColor) {
        if (responsePackage == null) {
            return;
        }
        if (TextUtil.isEmpty(responsePackage.getAdList())) {
            return;
        }

        for (AdWrapper wrapper : responsePackage.getAdList()) {
            if (wrapper == null) {
                continue;
            }
            AdLayoutStyleConfig layoutStyleConfig = new AdLayoutStyleConfig();
            layoutStyleConfig.setBtnColor(buttonColor);
            layoutStyleConfig.setLayout(layout);
            wrapper.setLayoutStyleConfig(layoutStyleConfig);
        }
    }

    /**
     * Interaction type 1 marks a download style; when that does not match whether the ad is a
     * download ad, only items with both adaptPartner 0 and interaction type 0 survive. Matching
     * items are kept by adaptPartner: 1 always, 2 only for access mode "2", 3 for any other access
     * mode, so a matching item with adaptPartner 0 is dropped. Empty input or a missing slot
     * returns null, not an empty list.
     */
    public static List<AdLayoutStyleEntity.AdLayoutStyleItemEntity> filterLayoutStyleItems(final List<AdLayoutStyleEntity.AdLayoutStyleItemEntity> itemList, final AdWrapper wrapper) {
        if (TextUtil.isEmpty(itemList)) {
            return null;
        }
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null) {
            return null;
        }
        List<AdLayoutStyleEntity.AdLayoutStyleItemEntity> filterItemList = new ArrayList<>();
        String accessMode = wrapper.getQmAdBaseSlot().getAccessMode();
        boolean isDownloadAd = wrapper.isDownloadAd();
        for (AdLayoutStyleEntity.AdLayoutStyleItemEntity item : itemList) {
            if (item == null) {
                continue;
            }
            if (isDownloadAd != (item.getInteractionType() == 1)) {
                // 不匹配交互类型时，只保留通用样式
                if (item.getAdaptPartner() == 0 && item.getInteractionType() == 0) {
                    filterItemList.add(item);
                }
                continue;
            }
            if ("2".equals(accessMode)) {
                if (item.getAdaptPartner() == 1 || item.getAdaptPartner() == 2) {
                    filterItemList.add(item);
                }
            } else {
                if (item.getAdaptPartner() == 1 || item.getAdaptPartner() == 3) {
                    filterItemList.add(item);
                }
            }
        }
        return filterItemList;
    }

    /**
     * Values up to 9999, negatives included, are returned unchanged; larger ones are divided by
     * 10000, truncated and suffixed with 万, so 15000 gives "1万" and 129999 gives "12万".
     */
    public static String formatCount(final int count) {
        if (count <= 9999) {
            return String.valueOf(count);
        }
        int result = (int) (count * 1.0f / 10000);
        String resStr = "";
        try {
            resStr = result + "万";
        } catch (Exception e) {
        }
        return resStr;
    }

    /**
     * Both switch values come from the ad settings with isFromMemory passed through, and are
     * stored as strings.
     */
    public static Map<String, String> getSwitchParams(boolean isFromMemory) {
        Map<String, String> switchParams = new HashMap<>();
        switchParams.put("ad_personal_switch", "" + AdSdkManager2.getAdSettings().getPersonalAdSwitchValue(isFromMemory));
        switchParams.put("ad_program_switch", "" + AdSdkManager2.getAdSettings().getProgramAdSwitchValue(isFromMemory));
        return switchParams;
    }

    /**
     * 参数长度超过30截取到30位
     */
    public static List<String> getAdTextParts(AdWrapper adResponseWrapper) {
        // Always returns four entries in the fixed order title, desc, source, app name; a null or
        // empty value becomes "" so positions stay stable, and longer values are cut to their
        // first 30 characters. The wrapper must not be null.
        List<String> adTextList = new ArrayList<>();
        String title = adResponseWrapper.getTitle();
        if (TextUtil.isNotEmpty(title)) {
            title = title.length() > 30 ? title.substring(0, 30) : title;
            adTextList.add(title);
        } else {
            adTextList.add("");
        }
        String desc = adResponseWrapper.getDesc();
        if (TextUtil.isNotEmpty(desc)) {
            desc = desc.length() > 30 ? desc.substring(0, 30) : desc;
            adTextList.add(desc);
        } else {
            adTextList.add("");
        }
        String sourceFrom = adResponseWrapper.getAdSource();
        if (TextUtil.isNotEmpty(sourceFrom)) {
            sourceFrom = sourceFrom.length() > 30 ? sourceFrom.substring(0, 30) : sourceFrom;
            adTextList.add(sourceFrom);
        } else {
            adTextList.add("");
        }
        String appName = adResponseWrapper.getAppName();
        if (TextUtil.isNotEmpty(appName)) {
            appName = appName.length() > 30 ? appName.substring(0, 30) : appName;
            adTextList.add(appName);
        } else {
            adTextList.add("");
        }
        return adTextList;
    }

    /**
     * Checks run in priority order: group ad type 1 gives "19"; ad format "2" gives "12" for video
     * and "11" otherwise; format "3" gives "7" for adv style "6" and "16" otherwise; then adv
     * style "10", live, video (vertical or not), three images, banner and vertical image, with "3"
     * as the default. A vertical video with format "1" gives "2"; a missing wrapper or slot gives
     * "".
     */
    public static String getAdTypeCode(AdWrapper adResponseWrapper) {
        if (adResponseWrapper != null && adResponseWrapper.getQmAdBaseSlot() != null) {
            if (adResponseWrapper.getQmAdBaseSlot().getGroupAdType() == 1) {
                return "19";
            }
            String adFormat = adResponseWrapper.getQmAdBaseSlot().getAdFormat();
            if ("2".equals(adFormat)) {
                if (adResponseWrapper.isVideo()) {
                    return "12";
                }
                return "11";
            } else if ("3".equals(adFormat)) {
                if ("6".equals(adResponseWrapper.getQmAdBaseSlot().getAdvStyle())) {
                    return "7";
                }
                return "16";
            }
            if ("10".equals(adResponseWrapper.getQmAdBaseSlot().getAdvStyle())) {
                return "18";
            }
            if (adResponseWrapper.isLive()) {
                return "8";
            }
            if (adResponseWrapper.isVideo()) {
                if (adResponseWrapper.isVerticalVideo()) {
                    return "2";
                }
                return "1";
            }
            if (adResponseWrapper.isThreeImage()) {
                return "5";
            }
            if (adResponseWrapper.isBannerImage()) {
                return "6";
            }
            if (adResponseWrapper.isVerticalImage()) {
                return "4";
            }
            return "3";
        }
        return "";
    }

    /**
     * The factor is in units of 1/10000, so eCPM 500 with factor 8000 gives 500 * 8000 / 10000 =
     * 400, truncated by integer division; a factor of 0 or below leaves the eCPM unchanged.
     */
    public static int getEcpmWithFactor(final AdWrapper adResponseWrapper) {
        if (adResponseWrapper == null) {
            return 0;
        }
        int ecpm = adResponseWrapper.getECPM();
        if (adResponseWrapper.getAdDataConfig() != null && adResponseWrapper.getAdDataConfig().getFactor() > 0) {
            return ecpm * adResponseWrapper.getAdDataConfig().getFactor() / 10000;
        }
        return ecpm;
    }

    /**
     * An empty string when there is no first ad or it has no slot; otherwise the first ad's bid
     * price text.
     */
    public static String getFirstPackagePrice(final AdResponsePackage adResponsePackage) {
        AdWrapper firstAd = getFirstWrapper(adResponsePackage);
        if (firstAd == null || firstAd.getQmAdBaseSlot() == null) {
            return "";
        }
        return getBidPriceText(firstAd);
    }

    /**
     * With a bid, a slot using cache bidding on an ad that is not a delivery ad reports the cached
     * price, and every other case the live bid price; without a slot or bid, the wrapper's bidding
     * price. A null wrapper gives null, not "".
     */
    public static String getBidPriceText(AdWrapper adResponseWrapper) {
        if (adResponseWrapper == null) {
            return null;
        }
        String price;
        if (adResponseWrapper.getQmAdBaseSlot() != null && adResponseWrapper.getQmAdBaseSlot().getBid() != null) {
            if( adResponseWrapper.getQmAdBaseSlot().isCacheBidEnabled() && !adResponseWrapper.isDelivery()) {
                price = String.valueOf( adResponseWrapper.getQmAdBaseSlot().getBid().getCachePrice() );
            }else {
                price = String.valueOf( adResponseWrapper.getQmAdBaseSlot().getBid().getPrice() );
            }
        }else {
            price = String.valueOf( adResponseWrapper.getBiddingPrice() );
        }
        return price;
    }

    /**
     * Same selection as getBidPriceText, applied to eCPM: cached, live, or the wrapper's own
     * value.
     */
    public static String getEcpmText(AdWrapper adResponseWrapper) {
        if (adResponseWrapper == null) {
            return null;
        }
        String ecpm;

        if (adResponseWrapper.getQmAdBaseSlot() != null && adResponseWrapper.getQmAdBaseSlot().getBid() != null) {
            if( adResponseWrapper.getQmAdBaseSlot().isCacheBidEnabled() && !adResponseWrapper.isDelivery()) {
                ecpm = String.valueOf( adResponseWrapper.getQmAdBaseSlot().getBid().getCacheEcpm() );
            }else {
                ecpm = String.valueOf( adResponseWrapper.getQmAdBaseSlot().getBid().getEcpm() );
            }
        }else {
            ecpm = String.valueOf( adResponseWrapper.getECPM() );
        }
        return ecpm;
    }

    /**
     * The settings duration is in milliseconds and is truncated to whole minutes, so 150000 gives
     * 2; anything under one minute returns null. The map pairs a fixed Chinese reward label with
     * the minute count.
     */
    public static HashMap<String, String> getDecryptNoAdText() {
        int duration = AdSdkManager2.getAdSettings().getDecryptNoAdDuration() / 1000 / 60;
        if (duration <= 0) {
            return null;
        }
        return AdUtil.buildRewardMap("分钟免广告", String.valueOf(duration));
    }

    /**
     * The first list element is returned as is and may itself be null.
     */
    public static AdWrapper getFirstWrapper(final AdResponsePackage adResponsePackage) {
        if (adResponsePackage == null) {
            return null;
        }
        if (TextUtil.isEmpty(adResponsePackage.getAdList())) {
            return null;
        }
        return adResponsePackage.getAdList().get(0);
    }

    /**
     * Nulls count as "". With isMax the longer text wins, the first on a tie. Otherwise the
     * shorter non-empty text wins, the first on a tie, and an empty first text yields the second;
     * ("abc", "de", false) gives "de" and ("", "de", false) gives "de".
     */
    public static String pickText(final String text1, final String text2, boolean isMax) {
        String finalText1 = text1 != null ? text1 : "";
        String finalText2 = text2 != null ? text2 : "";
        if (isMax) {
            return finalText1.length() < finalText2.length() ? finalText2 : finalText1;
        } else {
            if (TextUtil.isEmpty(finalText1) || (!TextUtil.isEmpty(finalText2) && finalText1.length() > finalText2.length())) {
                return finalText2;
            }
            return finalText1;
        }
    }

    /**
     * The platform code is preferred; when it is 0, which includes a null platform, the wrapper's
     * own partner code is used.
     */
    public static int getPartnerCodeOrDefault(final AdWrapper adResponseWrapper) {
        if (adResponseWrapper == null) {
            return 0;
        }
        int partnerCode = getPlatformCode(adResponseWrapper.getPlatform());
        return (partnerCode == 0) ? adResponseWrapper.getPartnerCode() : partnerCode;
    }

    public static AdUtil getInstance() {
        return instance;
    }

    /**
     * Nothing is shown when the ad has no compliance info; otherwise the dialog is shown and its
     * clicks are forwarded to the listener when one is given. The ad must not be null.
     */
    public void showComplianceDialog(final Context context, final SelfOperatorAd qmAd, final ViewClickCallback listener) {
        PrivacyInfoEntity privacyInfoEntity = qmAd.getComplianceInfo();
        if (privacyInfoEntity == null) {
            return;
        }
        ComplianceDialog dialog = new ComplianceDialog(context,privacyInfoEntity);
        dialog.setClickListener(new ComplianceDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a per-unit key by prefixing the unit id, which is appended as is, null included.
     */
    public static String getVideoPlayCountKey(String adUnitId) {
        return "MOBILE_VIDEO_PLAY_COUNT_" + adUnitId;
    }

    public static int getPlatformCode(final AdPlatform platform) {
        if (platform == null) {
            return 0;
        }
        return platform.code;
    }

    /**
     * requestSize is in units of 1/10000 of a screen dimension: types 1 and 3 use the height, type
     * 2 the width. Negatives clamp to 0; type 2 turns 0 into 350 and type 3 into 1600, while type
     * 1 keeps 0. Type 3 with 0 on a 2400-pixel height gives 2400 * 1600 * 0.0001 = 384; any other
     * type gives 0.
     */
    public static int calcAdSize(int type, int requestSize, int screenWidth, int screenHeight) {
        int size = 0;
        if (requestSize < 0) {
            requestSize = 0;
        }
        switch (type) {
            case 1:
                size = (int) (screenHeight * requestSize * 0.0001);
                break;
            case 2:
                requestSize = requestSize == 0 ? 350 : requestSize;
                size = (int) (screenWidth * requestSize * 0.0001);
                break;

            case 3:
                requestSize = requestSize == 0 ? 1600 : requestSize;
                size = (int) (screenHeight * requestSize * 0.0001);
                break;
        }
        return size;
    }

    /**
     * A switch value of 1 blocks personal ads and any other value allows them; the value is read
     * with isFromMemory set to true.
     */
    public static boolean isPersonalAdAllowed() {
        return AdSdkManager2.getAdSettings().getPersonalAdSwitchValue(true) != 1;
    }

    /**
     * Same rule as isPersonalAdAllowed, for the program ad switch.
     */
    public static boolean isProgramAdAllowed() {
        return AdSdkManager2.getAdSettings().getProgramAdSwitchValue(true) != 1;
    }

    public static boolean isSdkAtLeast23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True only for the values 4, 7, 8, 10 and 11.
     */
    public static boolean isSpecialLayout(int dataValue) {
        return dataValue == 4 || dataValue == 7 || dataValue == 8 || dataValue == 10 || dataValue == 11;
    }

    /**
     * Whether the reader turns pages by scrolling (up-down mode), as the reader reports it.
     */
    public static boolean isScrollMode() {
        return AdConfig3.getAdRuntimeState().isScrollMode();
    }

    /**
     * Visibility is changed only when it differs, so repeated calls do no redundant work.
     */
    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A switch state of 0 means off; any other value counts as on.
     */
    public static boolean isSwitchOff() {
        return AdSdkManager2.getBridgeProvider().getAppBridge().getAdSwitchState() == 0;
    }

    /**
     * Same result as parseIntSafe, but failures are not logged.
     */
    public static int parseIntOrZero(String intString) {
        int parseResult;
        try {
            parseResult = Integer.parseInt(intString);
        } catch (Exception exception) {
            parseResult = 0;
        }
        return parseResult;
    }

    public static void showRewardToast(Context context, String title, String amount, boolean mustShow, int toastType, int delay) {
        AdSdkManager2.getBridgeProvider().getAppBridge().showRewardToast(context, title, amount, mustShow, toastType, delay);
    }

    /**
     * Only the message is logged, which may be null; the throwable itself must not be null.
     */
    public static void logException(final Throwable throwable) {
        KMAdLogCat.e("exception_tag", throwable.getMessage());
    }

    /**
     * Builds a per-unit cache key by prefixing the unit id.
     */
    public static String getNetCacheKey(String adUnitId){
         return "AD_NET_CACHE_" + adUnitId;
    }

    /**
     * Callback for openDeepLink, told whether launching the link succeeded or failed.
     */
    public interface DeepLinkListener {
        void onSuccess();


        void onError(Throwable exception);
    }

    /**
     * The return value comes straight from AppManagerUtils.deeplinkApp; both callbacks are
     * forwarded only when a listener was given.
     */
    public static boolean openDeepLink(final Context context, final String deeplink, DeepLinkListener listener) {
        return AppManagerUtils.deeplinkApp(context, deeplink, new AppManagerUtils.StartActivityListener() {

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable);
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Must run before getElapsedSinceStart gives a nonzero value; calling it again restarts the
     * measurement.
     */
    public static void markStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }


}
