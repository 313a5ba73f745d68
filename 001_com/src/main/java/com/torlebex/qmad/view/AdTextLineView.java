/*
 * Shows one text-link ad row in the reader: an icon plus a text line, styled from an
 * AdTextLinkEntity given through setData or setTag, and restyled whenever ReaderThemeManager
 * reports a new background mode. A click opens the entity's link (type 1) or starts a rewarded
 * video through RewardVideoHelper for the no-ad (type 2) or coin (type 3) position. When the video
 * succeeds, the no-ad path starts the free-ad countdown and shows a toast or a login dialog, while
 * the coin path calls requestCoin, which stores the returned coin config, hides the row and
 * reports the outcome. Observer registration and the two RxJava subscriptions follow attach and
 * detach, and outside scroll mode touch interception is delegated to a SlideTouchHelper that is
 * gated by the entity's trigger flag.
 */
package com.torlebex.qmad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmad.R;
import com.torlebex.qmad.entity.AdGetCoinResponse;
import com.torlebex.qmad.entity.AdTextLinkEntity;
import com.torlebex.qmad.entity.RewardCoinConfig;
import com.torlebex.qmad.entity.RewardCoinConfigManager;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.ui.AdContainerViewGroup;
import com.torlebex.qmad.ui.UpDownAdContainer;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdConfig3;
import unnamed.AdEventTracker;
import unnamed.AdPosition;
import unnamed.AdUtil;
import unnamed.AppContextHolder;
import unnamed.BindPhoneManager;
import unnamed.CoinPosition;
import unnamed.CoinRewardModel;
import unnamed.CoinRewardPresenter;
import unnamed.DeviceInfo;
import unnamed.FreeAdTimeManager;
import unnamed.GlobalErrorObserver;
import java.util.Observer;
import unnamed.ReaderThemeManager;
import unnamed.ReaderThemeRepository;
import unnamed.ReplacementTimeUtil;
import unnamed.RewardCallback;
import unnamed.RewardVideoHelper;
import unnamed.SlideTouchHelper;
import unnamed.AdLinkOpener;
import unnamed.UserManager2;

/**
 * 文字链广告view
 */
public class AdTextLineView extends FrameLayout implements Observer, View.OnClickListener {

    /**
     * Used as the log tag of the SlideTouchHelper created in initView.
     */
    public static final String TAG = "AdTextLineView";

    /**
     * Display style taken from the final word-link selection; at position 6 it switches to bold
     * shadowed text, the special gradient and the VIP icon.
     */
    public static final int DISPLAY_STYLE_SPECIAL = 1;
    /**
     * Compared with the entity's trigger flag: only "1" enables triggering.
     */
    public static final String VALUE_ONE = "1";
    /**
     * Compared with the trigger flag, where "0" turns sliding off, and with ADVANCE_COIN, where
     * "0" counts as no extra coin.
     */
    public static final String VALUE_ZERO = "0";
    /**
     * Matched literally by highlightText for link type 1.
     */
    public static final String MEMBER_TEXT = "会员";
    /**
     * 正则表达式：数字
     */
    public static final String DIGITS_PATTERN = "\\d+";

    /**
     * Kept from initView and passed to CoinRewardPresenter; most other calls use getContext()
     * instead.
     */
    public Context context;
    /**
     * 总布局
     */
    public ViewGroup rootLayout;
    /**
     * 图标
     */
    public ImageView icon;
    /**
     * 文案
     */
    public TextView textView;
    /**
     * 广告数据
     */
    public AdTextLinkEntity textLinkEntity;

    /**
     * Subscription of the latest coin request; disposed and cleared in onDetachedFromWindow.
     */
    public Disposable coinDisposable;

    /**
     * Subscription started by the login dialog's left button; disposed before each new login and
     * on detach.
     */
    public Disposable loginDisposable;

    /**
     * Created on the first requestCoin and reused for later requests.
     */
    public CoinRewardModel coinRequest;

    /**
     * Built once in initView and consulted by onInterceptTouchEvent only when the reader is not in
     * scroll mode.
     */
    public SlideTouchHelper touchInterceptor;

    /**
     * Rebuilt by updateExtraText on every setData and handed to RewardVideoHelper.startReward;
     * null when no reward text applies.
     */
    public HashMap<String, String> extraParams;

    /**
     * Every constructor runs initView so the child views exist before setData or updateView touch
     * them.
     */
    public AdTextLineView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AdTextLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdTextLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach lets update() receive background-mode changes; the matching
        // deleteObserver runs on detach.
        ReaderThemeManager.getInstance().addObserver(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In paging mode the helper's answer fully replaces the FrameLayout default, so the helper
        // alone decides whether a slide is taken from the children.
        if (!AdUtil.isScrollMode() && touchInterceptor != null) {
            return touchInterceptor.interceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing both subscriptions stops their callbacks from reaching a detached view, and
        // clearing the fields lets the next request store a fresh one.
        super.onDetachedFromWindow();
        if (coinDisposable != null) {
            coinDisposable.dispose();
            coinDisposable = null;
        }
        if (loginDisposable != null) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
        ReaderThemeManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Before any data is set a click does nothing, not even the click report.
        if (getAdTextLinkEntity() == null) {
            return;
        }

        // Types 2 and 3 start a rewarded video for different positions and type 1 opens a link;
        // any other type only reaches the click report below.
        switch (getAdTextLinkEntity().getTextLinkType()) {
            case 2:
                // Exceptions thrown by performReward are swallowed so the click is still reported.
                try {
                    performReward(AdPosition.REWARD_TEXT_LINK_NO_AD);
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    performReward(AdPosition.REWARD_TEXT_LINK_GET_COIN);
                } catch (Exception e) {
                }

                break;
            case 1:
                // The URL comes from the final word-link selection; a missing selection or an
                // empty URL means the click navigates nowhere.
                String url = getAdTextLinkEntity().getFinalWordLinkSelection() == null ? null : getAdTextLinkEntity().getFinalWordLinkSelection().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    AdLinkOpener.open(v.getContext(), url);
                }
                break;
            default:
                break;
        }
        //上报点击事件 statid 统计点id siteid 广告位id
        HashMap<String, String> map = new HashMap<>();
        // The report is sent for every click with data, whatever branch ran above.
        map.put("siteid", getAdTextLinkEntity().getSiteId());
        map.put("statid", getAdTextLinkEntity().getStatidId());
        AdEventTracker.track("reader_textlink_ad_click", map);
    }

    /**
     * 请求金币接口
     *
     * @param rewardType 激励类型，2 为金币+免广
     */
    public final void requestCoin(String rewardType, String rewardPrice) {
        // The strategy id is the book id of BindPhoneManager's opening book, or "" when there is
        // none, and selects the ad entity for OPERATE_WORD_LINK.
        String strategy_id = BindPhoneManager.getInstance() != null && BindPhoneManager.getInstance().getOpeningBook() != null ? BindPhoneManager.getInstance().getOpeningBook().getBookId() : "";
        AdEntity adEntity = AdConfig3.getInstance().getAdEntity(strategy_id, AdPosition.OPERATE_WORD_LINK);
        // Both limits below are read from the word-link policy, so without it no coin request is
        // made.
        if (adEntity == null || adEntity.getPolicy() == null || adEntity.getPolicy().getWordLinkPolicy() == null) {
            return;
        }
        // Remaining "LINK" count, worked out from the save time and the policy's first-round
        // count; zero or less stops here. The success path stores leaveTimes back under this key,
        // and error 25080001 stores 0.
        int limit = ReplacementTimeUtil.getRemainTimes("LINK", adEntity.getSaveTime(), adEntity.getPolicy().getWordLinkPolicy().getCoinTimesAtFirst());
        if (limit <= 0) {
            //首次达到上限
            return;
        }
        // The position config supplies the scene, and the entity supplies the coin position used
        // in the callback.
        if (textLinkEntity == null || textLinkEntity.getWordLinkPositionConfig() == null) {
            //参数不齐全
            return;
        }
        // The limit is replaced by the "LINK_AGAIN" remaining count from getCoinTimesExtra, and
        // that is the value sent to getCoin; the first count only gated the call.
        limit = ReplacementTimeUtil.getRemainTimes("LINK_AGAIN", adEntity.getSaveTime(), adEntity.getPolicy().getWordLinkPolicy().getCoinTimesExtra());
        if (coinRequest == null) {
            coinRequest = new CoinRewardModel();
        }
        // The scene comes from the position config, while coin_type is always "2".
        String scene = textLinkEntity.getWordLinkPositionConfig().getCoinScene();
        String coin_type = "2";
        // 1:金币+免广 0：纯金币
        int is_free_ad = "2".equals(rewardType) ? 1 : 0;
        // subscribeWith returns the observer itself, which is the Disposable stored here.
        coinDisposable = coinRequest.getCoin(scene, coin_type, rewardPrice, limit, adEntity.getAdUnitId(), is_free_ad + "")
                .subscribeWith(new GlobalErrorObserver<AdGetCoinResponse>() {
                    @Override
                    public void doOnNext(AdGetCoinResponse adGetCoinResponse) {
                        // A null response or null data ends silently: the row stays visible and no
                        // success event is sent.
                        if (adGetCoinResponse == null || adGetCoinResponse.getData() == null) {
                            //返回数据异常
                            return;
                        }
                        saveCoinConfig(textLinkEntity.getCoinPosition(),
                                adGetCoinResponse.getData().getFirstDefaultCoin(),
                                adGetCoinResponse.getData().getNextCoin(),
                                adGetCoinResponse.getData().getNextCoinSecond(),
                                adGetCoinResponse.getData().getCoinProvide(),
                                adGetCoinResponse.getData().getCoinProvideSecond(),
                                adGetCoinResponse.getData().getCoinProvideLeaveTime(),
                                adGetCoinResponse.getData().getCoinProvideLeaveTimeSecond());
                        // The hide is only posted while the host activity is alive.
                        if (getContext() instanceof Activity && !((Activity) getContext()).isDestroyed()) {
                            hideWithDelay();
                        }

                        String siteId = "1";
                        String coinampunt = adGetCoinResponse.getData().getCoin();
                        String extra_coinampunt = adGetCoinResponse.getData().getExtraCoin();
                        String report = adGetCoinResponse.getData().getReport();
                        HashMap<String, String> map = new HashMap<>();
                        //adunitid 广告位
                        map.put("adunitid", AdPosition.REWARD_TEXT_LINK_GET_COIN.getAdUnitId());
                        if (TextUtil.isNotEmpty(coinampunt)) {
                            //num 金币数
                            map.put("num", coinampunt);
                        }
                        if (TextUtil.isNotEmpty(extra_coinampunt)) {
                            //sortid 增加的数量
                            map.put("sortid", extra_coinampunt);
                        }
                        if (TextUtil.isNotEmpty(report)) {
                            //ext 扩展字段
                            map.put("ext", report);
                        }
                        //trends 金币凑返回的数据值动态标识（0非动态值，1动态值）
                        map.put("trends", RewardCoinConfig.isDynamic(adGetCoinResponse.getData().getCoinProvide()) ? "1" : "0");
                        //setprice 设定计费价格
                        map.put("setprice", rewardPrice);
                        //siteid 广告位ID:1文字链
                        map.put("siteid", siteId);

                        AdEventTracker.track("everypages_getcoin_#_requestsucc", map);

                        // leaveTimes becomes the new "LINK" remaining count; a failure here is
                        // ignored so the reward is still shown.
                        try {
                            int leaveTime = adGetCoinResponse.getData().getLeaveTimes();
                            ReplacementTimeUtil.saveRemainTimes("LINK", leaveTime);
                        } catch (Exception e) {
                        }
                        // If the manager returns no config for this position, an empty second
                        // amount is passed.
                        RewardCoinConfig rewardConfig = RewardCoinConfigManager.getInstance().getRewardCoinConfig(textLinkEntity.getCoinPosition());
                        CoinRewardPresenter rewardPresenter = new CoinRewardPresenter();
                        rewardPresenter.showCoinReward(
                                context,
                                coinampunt,
                                rewardConfig == null ? "" : rewardConfig.getCoinAmountSecond(),
                                extra_coinampunt,
                                textLinkEntity,
                                RewardCoinConfig.isDynamic(adGetCoinResponse.getData().getCoinProvideSecond())
                        );
                    }

                    @Override
                    public void onNetError(@NonNull Throwable e) {
                        super.onNetError(e);
                        // Network failures show the localized retry message and report the fixed
                        // code 120004.
                        showRequestError(getResources().getString(R.string.net_connect_error_retry), 120004);
                    }

                    @Override
                    public void onResponseError(@NonNull BaseResponse.Errors errors) {
                        super.onResponseError(errors);
                        // The server's detail is toasted when it is not empty and its code is
                        // reported; only code 25080001 also hides the row and zeroes the "LINK"
                        // count, so the next requestCoin returns at its first check.
                        String msg = errors.getDetail();
                        showRequestError(msg, errors.getCode());
                        if (errors.getCode() == 25080001) {
                            //金币凑达到上限，关闭该广告位
                            hideWithDelay();
                            //保存首次达到上限
                            ReplacementTimeUtil.saveRemainTimes("LINK", 0);
                        }
                    }
                });

    }

    public final int getTextColor(int bgMode) {
        // The theme's title color for bgMode is ANDed with 0xCCFFFFFF, which caps alpha at 0xCC
        // and keeps RGB; for example 0xFF333333 becomes 0xCC333333, about 80% opacity.
        return Color.parseColor(ReaderThemeRepository.getInstance().getThemeConfig(bgMode, 1).getTitleColor()) & 0xCCFFFFFF;
    }

    private int getHighLightTextColor() {
        // Highlight color for matched text, picked by the device's dark theme flag.
        return DeviceInfo.getInstance().isDarkTheme() ? ContextCompat.getColor(getContext(), R.color.ad_text_chain_high_light_color_dark) : ContextCompat.getColor(getContext(), R.color.ad_text_chain_high_light_color);
    }

    public final int[] getGradientColors(int displayStyle) {
        // Two gradient stops for the position-6 background: fixed color resources for the special
        // style, otherwise the chain-end colors, each in a dark and a light variant.
        if (displayStyle == DISPLAY_STYLE_SPECIAL) {
            return DeviceInfo.getInstance().isDarkTheme() ? new int[]{
                    ContextCompat.getColor(getContext(), R.color.color_FFD67458),
                    ContextCompat.getColor(getContext(), R.color.color_FFD63A44)}
                    : new int[]{
                    ContextCompat.getColor(getContext(), R.color.color_FFFF8464),
                    ContextCompat.getColor(getContext(), R.color.color_FFFF3D4C)};
        } else {
            return DeviceInfo.getInstance().isDarkTheme() ? new int[]{
                    ContextCompat.getColor(getContext(), R.color.ad_text_chain_end_background_color_start_dark),
                    ContextCompat.getColor(getContext(), R.color.ad_text_chain_end_background_color_end_dark)} :
                    new int[]{
                            ContextCompat.getColor(getContext(), R.color.ad_text_chain_end_background_color_start),
                            ContextCompat.getColor(getContext(), R.color.ad_text_chain_end_background_color_end)
                    };
        }
    }

    public final CharSequence highlightText(int textLinkType, CharSequence text, int color) {
        // Null or empty text is returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Pattern pattern = null;
        //内容需要变色
        //正则表达式
        switch (textLinkType) {
            case 2:
            case 3:
                pattern = Pattern.compile(DIGITS_PATTERN);
                break;
            case 1:
                pattern = Pattern.compile(MEMBER_TEXT);
                break;
            default:
                break;
        }
        if (pattern == null) {
            return text;
        }
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(textBuilder);
        // Only the first match is colored; for example in "免30分钟广告" only "30" is colored.
        if (matcher.find()) {
            // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted right after the match also takes
            // the color.
            textBuilder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return textBuilder;
    }

    public final Drawable getIconDrawable(int posId, int linkType, int displayStyle) {
        // The coin type always gets a gold icon, and position 6 picks its button variant.
        if (linkType == 3) {
            return ContextCompat.getDrawable(getContext(), posId == 6 ? R.drawable.ad_icon_excitation_but_gold : R.drawable.ad_icon_excitation_gold);
        }
        // The special style shows the VIP icon for the current theme; everything else, type 1
        // included, gets the no-ad icon.
        if (displayStyle == DISPLAY_STYLE_SPECIAL) {
            return ContextCompat.getDrawable(getContext(), DeviceInfo.getInstance().isDarkTheme() ? R.drawable.ad_textlink_vip_night : R.drawable.ad_textlink_vip);
        }
        return ContextCompat.getDrawable(getContext(), posId == 6 ? R.drawable.ad_icon_excitation_but_noad : R.drawable.ad_icon_excitation_noad);
    }

    public final Drawable getArrowDrawable(int bgMode) {
        int id;
        // The dark theme wins over bgMode; otherwise bgMode 0 or -1 gives the parchment arrow and
        // any other mode gives the white one.
        if (DeviceInfo.getInstance().isDarkTheme()) {
            id = R.drawable.ad_lnsert_textlink_arrow_black;
        } else if (bgMode == 0 || bgMode == -1) {
            id = R.drawable.ad_lnsert_textlink_arrow_parchment;
        } else {
            id = R.drawable.ad_lnsert_textlink_arrow_white;
        }
        return ContextCompat.getDrawable(getContext(), id);
    }

    public final void showRequestError(String msg, int adecode) {
        // The toast needs a message and a live activity, but the failure event below is sent in
        // every case.
        if (TextUtil.isNotEmpty(msg) && getContext() instanceof Activity && !((Activity) getContext()).isDestroyed()) {
            KMADToast.setNewToastIntShort(getContext(), msg, Gravity.CENTER);
        }
        HashMap<String, String> map = new HashMap<>();
        //adunitid 广告位
        map.put("adunitid", AdPosition.REWARD_TEXT_LINK_GET_COIN.getAdUnitId());
        //siteid 广告位ID:1文字链
        map.put("siteid", "1");
        //adecode 当前环节的错误码
        map.put("adecode", String.valueOf(adecode));

        AdEventTracker.track("everypages_getcoin_#_requestfail", map);

    }

    /**
     * 初始化View
     */
    public final void initView(Context context) {
        // Inflating with attachToRoot true adds the layout to this FrameLayout, so the lookups
        // below find children inside this view.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ad_text_line_view, this, true);
        rootLayout = view.findViewById(R.id.ad_text_line_root);
        icon = view.findViewById(R.id.ad_text_line_img);
        textView = view.findViewById(R.id.ad_text_line_text);
        // The whole row is the click target, handled by onClick.
        this.setOnClickListener(this);
        if (touchInterceptor == null) {
            touchInterceptor = new SlideTouchHelper(this) {
                @Override
                public boolean isSlideEnabled() {
                    // Sliding stays on unless the flag is "0", so a missing entity (flag "") still
                    // allows sliding.
                    return !VALUE_ZERO.equals(getSlideMode());
                }

                @Override
                public boolean isTriggerEnabled() {
                    // Triggering needs the flag to be exactly "1".
                    return VALUE_ONE.equals(getSlideMode());
                }
            };
            touchInterceptor.setLogTag(TAG);
        }
    }

    private String getSlideMode() {
        // "" when no entity is set, which leaves sliding on and triggering off.
        return textLinkEntity != null ? textLinkEntity.getTriggerAdEnable() : "";
    }

    /**
     * 延迟执行隐藏该View操作
     */
    public final void hideWithDelay() {
        // After 100 ms the row becomes GONE and the nearest ad container is asked to lay out
        // again, so the freed space is reclaimed.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdTextLineView.this.setVisibility(GONE);
                requestParentLayout();
            }
        }, 100);
    }

    /**
     * Walks up the parents until it meets an AdContainerViewGroup or UpDownAdContainer and
     * requests layout only on that one; it stops with no request when a parent is not a View.
     */
    public final void requestParentLayout() {
        View view = this;
        do {
            ViewParent parentView = view.getParent();
            if (!(parentView instanceof View)) {
                break;
            }
            if (parentView instanceof AdContainerViewGroup || parentView instanceof UpDownAdContainer) {
                parentView.requestLayout();
                break;
            }
            view = (View) parentView;

        } while (view != null);
    }

    @Override
    public void setTag(Object tag) {
        // Only AdTextLinkEntity tags are handled; any other tag is dropped without calling the
        // superclass.
        if (tag instanceof AdTextLinkEntity) {
            setData((AdTextLinkEntity) tag);
        }
    }

    public void setData(AdTextLinkEntity textLinkEntity) {
        // Null data is ignored and the row keeps its previous content.
        if (textLinkEntity != null) {
            this.textLinkEntity = textLinkEntity;
            // This raw text is replaced by the styled text that updateView sets.
            textView.setText(textLinkEntity.getDesc());
            // The current mode is read here because the observer only fires on later changes.
            int bgMode = ReaderThemeManager.getInstance().getBgMode();
            updateView(this.textLinkEntity.getTextLinkPos(), this.textLinkEntity.getTextLinkType(), bgMode);
            // The reward parameters must match the new entity before the next click passes them to
            // the video.
            updateExtraText();
        }
    }

    private int getPosId() {
        // 0 without an entity; reads getPosition_id, while updateView is driven by getTextLinkPos.
        return getAdTextLinkEntity() == null ? 0 : getAdTextLinkEntity().getPosition_id();
    }


    public AdTextLinkEntity getAdTextLinkEntity() {
        return textLinkEntity;
    }


    public final void updateExtraText() {
        // The old map is cleared and dropped first, so a previous entity's reward text never
        // carries over.
        if (extraParams != null) {
            extraParams.clear();
            extraParams = null;
        }
        if (getAdTextLinkEntity() == null) {
            return;
        }
        int textLinkType = getAdTextLinkEntity().getTextLinkType();
        switch (textLinkType) {
            case 2:
                int minute = 0;
                if (textLinkEntity != null) {
                    // Milliseconds to whole minutes, for example 1,800,000 ms gives 30; anything
                    // under 60,000 ms gives 0 and no map.
                    minute = textLinkEntity.getDuration() / 1000 / 60;
                }
                if (minute > 0) {
                    extraParams = AdUtil.buildRewardMap("分钟免广告", String.valueOf(minute));
                }
                break;
            case 3:
                if (textLinkEntity == null || textLinkEntity.getWordLinkPositionConfig() == null) {
                    break;
                }
                // A dynamic coin amount is not shown up front; a fixed amount is shown only when
                // it is positive.
                boolean isDynamic = RewardCoinConfig.isDynamic(textLinkEntity
                        .getWordLinkPositionConfig()
                        .getCoinProvide());
                int price = textLinkEntity.getWordLinkPositionConfig().getCoinAmount();
                if (!isDynamic && price > 0) {
                    extraParams = AdUtil.buildRewardMap("金币", String.valueOf(price));
                }
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The observable must notify with an int bgMode; any other argument fails at this cast.
        int bgMode = (int) arg;
        if (textLinkEntity == null) {
            return;
        }
        // Position and link type are taken from the stored entity and only the mode changes.
        updateView(this.textLinkEntity.getTextLinkPos(), this.textLinkEntity.getTextLinkType(), bgMode);
    }

    public final void updateView(int posId, int textLinkType, int bgMode) {
        // Defaults for the non-6 positions; these are resource ids, converted to pixels near the
        // end.
        int fontSize = R.dimen.sp_13;
        int marginRight = R.dimen.dp_4;
        int paddingStart = 0;
        int paddingEnd = 0;
        int verticalPadding = 0;
        int textColor;
        Drawable rightDrawable;
        // Starts from the raw description; callers must have set textLinkEntity first.
        CharSequence showText = textLinkEntity.getDesc();
        // Position 6 is drawn as a padded gradient pill with white or special text and no arrow.
        if (posId == 6) {
            fontSize = R.dimen.sp_14;
            int displayStyle = 0;
            // Only type 1 with a selection can use the special style; the coin and no-ad types
            // always use style 0.
            if (textLinkType == 1 && textLinkEntity.getFinalWordLinkSelection() != null) {
                displayStyle = textLinkEntity.getFinalWordLinkSelection().getDisplayStyle();
            }
            icon.setImageDrawable(getIconDrawable(posId, textLinkType, displayStyle));
            if (displayStyle == DISPLAY_STYLE_SPECIAL) {
                textColor = ContextCompat.getColor(getContext(), DeviceInfo.getInstance().isDarkTheme() ? R.color.color_FFD6BB81 : R.color.color_FFFFDF98);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setShadowLayer(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_3), 0, KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_2), ContextCompat.getColor(getContext(), DeviceInfo.getInstance().isDarkTheme() ? R.color.color_5ca40a0a : R.color.color_66d50000));
                paddingEnd = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_10);
            } else {
                textColor = ContextCompat.getColor(getContext(), R.color.white);
                paddingStart = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_20);
                verticalPadding = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_8);
                paddingEnd = paddingStart;
            }
            // The layout's background is used as a GradientDrawable; once a non-6 update has set
            // it to null, this step is skipped.
            Drawable background = rootLayout.getBackground();
            if (background != null) {
                ((GradientDrawable) background).setColors(getGradientColors(displayStyle));
            }
            rightDrawable = null;
        } else {
            icon.setImageDrawable(getIconDrawable(posId, textLinkType, 0));
            // Other positions use the theme text color, no background and an arrow on the right.
            textColor = getTextColor(bgMode);
            rootLayout.setBackground(null);
            rightDrawable = getArrowDrawable(bgMode);
            // Positions 1 and 3 get a tighter icon margin, show the icon only for the coin type
            // and skip highlighting.
            if (posId == 1 || posId == 3) {
                marginRight = R.dimen.dp_2;
                icon.setVisibility(textLinkType == 3 ? View.VISIBLE : View.GONE);
            } else {
                showText = highlightText(textLinkType, showText, getHighLightTextColor());
            }
        }
        // Padding is set on every call, so switching positions also resets the values from the
        // other branch.
        rootLayout.setPadding(paddingStart, verticalPadding, paddingEnd, verticalPadding);

        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        // The dimen is resolved to pixels and set as px, so it is not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(), fontSize));
        //文字色值变换
        textView.setTextColor(textColor);
        textView.setText(showText);
        // The icon's parent must be a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        layoutParams.setMarginEnd(KMScreenUtil.getDimensPx(getContext(), marginRight));
        icon.setLayoutParams(layoutParams);
    }

    /**
     * 保存对应广告位金币配置
     */
    public final void saveCoinConfig(CoinPosition coinPos, String firstDefaultCoin,
                                String coinAmount, String coinAmountSecond,
                                String coinProvide, String coinProvideSecond, String leaveTime, String leaveTimeSecond) {
        // The config is stamped with the current time as it is saved.
        RewardCoinConfig rewardConfig =
                new RewardCoinConfig(firstDefaultCoin, coinAmount,
                        coinAmountSecond, coinProvide,
                        coinProvideSecond, System.currentTimeMillis());
        RewardCoinConfigManager.getInstance().saveNewestRewardCoinConfig(coinPos, rewardConfig, leaveTime, leaveTimeSecond);
    }

    /**
     * 执行金币/广告金币+/免广告激励流程
     *
     * @param position 激励类型
     */
    public final void performReward(AdPosition position) {
        // The rewarded video needs a live Activity that is not finishing; otherwise the click has
        // no effect.
        if (!(getContext() instanceof Activity) || ((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing()) {
            return;
        }

        RewardVideoHelper.startReward((Activity) getContext(),
                new RewardCallback() {
                    @Override
                    public void onError(int errorCode, String statusMsg) {
                        if (TextUtil.isNotEmpty(statusMsg)) {
                            KMADToast.setToastStrShort(AppContextHolder.getContext(), statusMsg);
                        }
                    }

                    @Override
                    public void onSuccess(int status, HashMap<String, String> callbackMap) {
                        // REWARD_TYPE is compared below with "1" and "2"; the coin path passes it
                        // on to requestCoin as is.
                        String rewardType = callbackMap.get("REWARD_TYPE");
                        // Positions are told apart by ad unit id, not by object identity.
                        if (AdPosition.REWARD_TEXT_LINK_GET_COIN.getAdUnitId().equals(position.getAdUnitId())) {
                            String rewardPrice = callbackMap.get("REWARD_PRICE");
                            requestCoin(rewardType, rewardPrice);
                        } else if (AdPosition.REWARD_TEXT_LINK_NO_AD.getAdUnitId().equals(position.getAdUnitId())) {
                            // Same conversion as updateExtraText; for example 7,200,000 ms gives
                            // 120 minutes, shown as "2小时", while 90 stays "90分钟".
                            int minute = textLinkEntity.getDuration() / 1000 / 60;
                            FreeAdTimeManager.setFreeAdMinutes(minute);
                            FreeAdTimeManager.startCountdown();
                            // Reader ads are closed once the free-ad countdown has started.
                            BindPhoneManager.getInstance().closeReaderAD(false);
                            //弹toast
                            String durationText = minute + "分钟";
                            if (minute >= 60 && minute % 60 == 0) {
                                durationText = (minute / 60) + "小时";
                            }
                            // Type "1" shows the plain free-ad toast; type "2" adds a coin line
                            // only when ADVANCE_COIN is neither empty nor "0".
                            if ("1".equals(rewardType)) {
                                AdUtil.showRewardToast(getContext(), String.format("恭喜获得<font color='#FCA000'>%s</font>阅读器免广告特权", durationText), "", false, Gravity.CENTER, 0);
                            } else if ("2".equals(rewardType)) {
                                String addCoin = callbackMap.get("ADVANCE_COIN");
                                if (TextUtil.isEmpty(addCoin) || VALUE_ZERO.equals(addCoin)) {
                                    AdUtil.showRewardToast(getContext(), String.format("恭喜获得<font color='#FCA000'>%s</font>阅读器免广告特权", durationText), "", false, Gravity.CENTER, 0);
                                } else {
                                    // Logged-in users get the coin line in the toast; others get a
                                    // dialog that offers login.
                                    if (UserManager2.getInstance().isLogin()) {
                                        //已经登录
                                        AdUtil.showRewardToast(getContext(), String.format("恭喜获得<font color='#FCA000'>%s</font>阅读器免广告特权", durationText), String.format("额外奖励<font color='#FCA000'>+%s金币</font>", addCoin), false, Gravity.CENTER, 0);
                                    } else {
                                        //未登录
                                        AdvancedRewardDialog dialog = (AdvancedRewardDialog) ((BaseProjectActivity) getContext()).getDialogHelper().getDialog(AdvancedRewardDialog.class);
                                        // The dialog is registered with the activity's helper if
                                        // absent and fetched again; if it is still null, no
                                        // feedback is shown.
                                        if (dialog == null) {
                                            ((BaseProjectActivity) getContext()).getDialogHelper().addDialog(AdvancedRewardDialog.class);
                                            dialog = (AdvancedRewardDialog) ((BaseProjectActivity) getContext()).getDialogHelper().getDialog(AdvancedRewardDialog.class);
                                        }
                                        if (dialog == null) {
                                            return;
                                        }
                                        dialog.setData(String.format("恭喜获得<font color='#FCA000'>%s</font>阅读器免广告特权", durationText),
                                                String.format("登录领取额外奖励<font color='#FCA000'>+%s金币</font>", addCoin),
                                                "去登录",
                                                "继续阅读");

                                        // The left button starts login; the right button runs no
                                        // code of its own.
                                        dialog.setOnBtnClickListener(new AdvancedRewardDialog.ButtonClickListener() {
                                            @Override
                                            public void onLeftClick() {
                                                // A previous login subscription is disposed so only
                                                // the newest one can toast.
                                                if (loginDisposable != null) {
                                                    loginDisposable.dispose();
                                                }
                                                loginDisposable = BindPhoneManager
                                                        .getInstance().getUserCallWithStart("login", getContext())
                                                        .filter(new Predicate<Boolean>() {
                                                            @Override
                                                            public boolean test(Boolean bool) throws Exception {
                                                                // Only a true login result passes, so a failed or
                                                                // cancelled login shows nothing.
                                                                return bool;
                                                            }
                                                        })
                                                        .subscribe(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean result) throws Exception {
                                                                KMADToast.setNewToastIntShort(AppContextHolder.getContext(), String.format("金币已同步至当前账号+%s金币", ("" + addCoin)), Gravity.CENTER);
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            // Login errors are swallowed, so they never reach
                                                            // RxJava's global error handler.
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onRightClick() {

                                            }
                                        });
                                        ((BaseProjectActivity) getContext()).getDialogHelper().showDialog(dialog.getClass());
                                    }
                                }
                            }
                        }
                    }
                }, position, extraParams);
    }


}
