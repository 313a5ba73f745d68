/*
 * Draws a themed strip at the bottom of the reader that holds a slogan image and, optionally,
 * other child views added by callers, and decides whether the strip is shown. The background and
 * the slogan's tint come from a saved background index. init reads that index and registers a
 * preference listener, the listener and onAttachedToWindow recompute the two colors, and
 * dispatchDraw paints them on every frame. updateSlogan chooses between show and hideSilently from
 * membership, reward and mode checks on the bridge services and from the optional StateProvider.
 * Each show or hide passes through setVisibility, which reports to the optional
 * VisibilityChangeListener, and then tells the optional ResetListener so the reader layout can
 * adjust.
 */
package com.torlebex.qmreader.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.dalsavel.mobad.util.KMAdLogCat;

import unnamed.PreferenceManager;
import unnamed.ReaderHeaderBase;
import unnamed.KeyValueStore;

public class ReaderBottomLayoutWidget extends FrameLayout implements View.OnClickListener {

    public static final String TAG = "ReaderBottomLayoutWidget";

    @ColorInt
    public int backgroundColor;
    public KeyValueStore prefs;
    public BgIndexListener bgIndexListener;
    /**
     * Tracks whether bgIndexListener is currently registered, so onAttachedToWindow does not
     * register it again after init already did and registers it only after onDetachedFromWindow
     * has cleared it.
     */
    private boolean bgIndexListenerRegistered;
    /**
     * Last background index applied; BgIndexListener compares it with the stored value to skip
     * redundant recoloring.
     */
    public int bgIndex;
    public ImageView sloganView;
    /**
     * Tint applied to the slogan image at every draw, paired with backgroundColor for the same
     * index.
     */
    @ColorInt
    public int filterColor;
    public ResetListener resetListener;

    /**
     * Set by callers through setSingleBookVip; when true, updateSlogan hides the slogan.
     */
    public boolean singleBookVip;

    // 获取visibility变化的同学，可自行调用setVisibilityChangeListener设置
    public VisibilityChangeListener visibilityListener;
    public StateProvider stateProvider;

    public ReaderBottomLayoutWidget(@NonNull Context context) {
        super(context);
        init();
    }

    public ReaderBottomLayoutWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReaderBottomLayoutWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * @param isSwitchToUpDownSlidePage 是否切换为上下滑动模式
     */
    public void showForPageSwitch(boolean isSwitchToUpDownSlidePage) {
        // The strip comes up when the provider allows it on a switch, or unconditionally when the
        // switch is to vertical sliding; with no provider only the second case applies.
        if ((stateProvider != null && stateProvider.canShowOnSwitch()) || isSwitchToUpDownSlidePage) {
            // Only GONE is lifted to VISIBLE, so an INVISIBLE strip stays invisible, yet the reset
            // listener is still told the strip is shown.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            if (resetListener != null) {
                resetListener.reset(true, false);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Fills the whole canvas with the theme color before the children draw, so the slogan and
        // any added views sit on top of it.
        canvas.drawColor(backgroundColor);
        if (sloganView != null) {
            // Tinting here means a color change from the preference listener reaches the slogan on
            // the next invalidate.
            sloganView.setColorFilter(filterColor);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 清除除slogan外被添加的子控件
     */
    public void clearChildViews() {
        // Iterates from the last index down so that removing a child does not shift the indices
        // still to be visited; the slogan is the only child kept.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != sloganView) {
                removeViewAt(i);
            }
        }

        setBackgroundColor(getResources().getColor(R.color.transparent));
    }


    /**
     * 隐藏slogan
     *
     * @param needResetReaderLayout 是否需要重置阅读布局
     */
    public void hide(boolean needResetReaderLayout) {
        // Goes through the overridden setVisibility, so the visibility listener fires even when
        // the strip was already gone.
        setVisibility(GONE);
        if (resetListener != null) {
            resetListener.reset(false, needResetReaderLayout);
        }
    }

    public final void init() {
        prefs = PreferenceManager.getInstance().getPreferences(ReaderApplicationLike.getContext());
        bgIndex = prefs.getInt("bg_index", ReaderConstants.Config.DEFAULT_BG_INDEX);
        applyBackgroundColors();
        bgIndexListener = new BgIndexListener();
        // Registering here and setting the flag keeps onAttachedToWindow from adding the same
        // listener a second time on the first attach.
        prefs.registerListener("bg_index", bgIndexListener);
        bgIndexListenerRegistered = true;

        // The layout is inflated straight into this FrameLayout, so the slogan is its only child
        // by default; onLayout and hasExtraChildren rely on that.
        sloganView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.ad_reader_bottom_layout, this).findViewById(R.id.iv_reader_slogan);
        // Runs from the constructor, when stateProvider and resetListener are still null, so only
        // the up-down animation check can make it show and no reset callback is sent.
        updateSlogan();
        sloganView.setOnClickListener(this);
    }

    public final void applyBackgroundColors() {
        // Maps each saved index to a background and a slogan tint; for example, an index of 3
        // selects the night pair. Indices outside -1 to 9 fall back to the same pair as index 0.
        switch (bgIndex) {
            case -1:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_desert_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_desert_filter);
                break;
            case 0:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_default_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_parchment_filter);
                break;
            case 1:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_eye_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_eye_filter);
                break;
            case 2:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_refresh_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_fresh_filter);
                break;
            case 3:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_night_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_night_filter);
                break;
            case 4:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_yellowish_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_yellow_filter);
                break;
            case 5:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_brown_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_brown_filter);
                break;
            case 6:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_dark_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_dark_filter);
                break;
            case 7:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_pink_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_pink_filter);
                break;
            case 8:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_star_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_star_filter);
                break;
            case 9:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_snow_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_snow_filter);
                break;
            default:
                backgroundColor = getContext().getResources().getColor(R.color.reader_bottom_view_default_bg_color);
                filterColor = getContext().getResources().getColor(R.color.reader_bottom_bg_parchment_filter);
        }
    }

    /**
     * 更新slogan的显示状态
     */
    public void updateSlogan() {
        // Any active membership, single-book membership, unexpired video or no-ad reward, or young
        // mode hides the slogan whatever the reading mode.
        if (isVipUser3() || isSingleBookVip() || !BridgeManager.getADService().isVideoRewardExpire()
                || !BridgeManager.getADService().isNoAdRewardExpire() || BridgeManager.getAppUserBridge().isYoungModel()) {
            //会员、奖励未过期或青少年模式时隐藏
            if (ReaderApplicationLike.isDebug()) {
                KMAdLogCat.d("compareAd===> %s %s ", TAG, " oncreate hideSlogan 隐藏广告");
            }
            hideSilently();
        } else {
            //是否为上下滑动模式
            if (ReaderHeaderBase.isUpDownAnimation()) {
                // In vertical sliding mode the slogan is shown once the checks above pass.
                show();
            } else if (stateProvider != null && !stateProvider.canShowSlogan()) {
                // Otherwise it shows only when a provider is set and reports canShowSlogan as
                // false; with no provider it is hidden.
                show();
            } else {
                hideSilently();
            }
        }
        //基础模式直接隐藏
        if (BridgeManager.getAppUserBridge().isBasicModel()) {
            // Checked after the branches above, so basic mode overrides an earlier show; the strip
            // may be set VISIBLE and then GONE, firing both callbacks.
            hideSilently();
        }
    }

    /**
     * 隐藏slogan并通知重置阅读布局
     */
    public void hideSloganOnAdCondition() {
        if (ReaderApplicationLike.isDebug()) {
            KMAdLogCat.d("compareAd===> %s %s ", TAG, " displayAdOnCondition hideSlogan 隐藏广告");
        }
        // Unlike hideSilently, this asks the reset listener to reset the reader layout.
        hide(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Acts only after a detach has cleared the flag. The index is read again because changes
        // made while detached were not delivered.
        if (bgIndexListener != null && !bgIndexListenerRegistered) {
            bgIndex = prefs.getInt("bg_index", ReaderConstants.Config.DEFAULT_BG_INDEX);
            applyBackgroundColors();
            prefs.registerListener("bg_index", bgIndexListener);
            bgIndexListenerRegistered = true;
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every added child when leaving the window, so only the slogan remains for the next
        // attach.
        clearChildViews();

        // Stops preference callbacks once the view leaves the window. Reattaching registers the
        // listener again and rereads the saved index.
        if (bgIndexListener != null) {
            prefs.unregisterListener("bg_index", bgIndexListener);
            bgIndexListenerRegistered = false;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The slogan is visible only while it is the sole child; adding any other view hides it on
        // the next layout, and clearChildViews brings it back.
        if (1 == getChildCount()) {
            sloganView.setVisibility(View.VISIBLE);
        } else {
            sloganView.setVisibility(View.GONE);
        }
    }

    /**
     * 直接展示slogan
     */
    public void show() {
        // Unlike showForPageSwitch, this sets VISIBLE from any state and always notifies the reset
        // listener.
        setVisibility(VISIBLE);
        if (resetListener != null) {
            resetListener.reset(true, false);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 隐藏，不重置阅读布局
     */
    public void hideSilently() {
        hide(false);
    }

    /**
     * 是否有除slogan外追加的控件
     *
     * @return 是否追加过控件
     */
    public boolean hasExtraChildren() {
        // True once any view besides the inflated slogan has been added, as long as the slogan is
        // still attached.
        return getChildCount() > 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setStateProvider(StateProvider provider) {
        stateProvider = provider;
    }

    public void setResetListener(ResetListener listener) {
        resetListener = listener;
    }

    public void clearStateProvider() {
        stateProvider = null;
    }

    public void clearResetListener() {
        resetListener = null;
    }

    public void setSingleBookVip(boolean singleBookVip) {
        this.singleBookVip = singleBookVip;
    }

    public void setVisibilityChangeListener(VisibilityChangeListener visibilityChangeListener) {
        visibilityListener = visibilityChangeListener;
    }

    public VisibilityChangeListener getVisibilityChangeListener() {
        return visibilityListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every call is forwarded, including ones that do not change the visibility, so listeners
        // may see the same value repeated.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    public boolean isSingleBookVip() {
        return singleBookVip;
    }

    public boolean isVipUser3() {
        return BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext());
    }

    /**
     * show and showForPageSwitch pass (true, false); hide passes false together with the caller's
     * reset flag.
     */
    public interface ResetListener {
        /**
         * @param isLoadSuccess true 展示时通知，false 隐藏时通知
         * @param isDestroy     是否需要重置阅读布局
         */
        void reset(boolean isLoadSuccess, boolean isDestroy);
    }

    /**
     * Policy consulted by showForPageSwitch and updateSlogan; when no provider is set, neither
     * method takes its provider-based show path.
     */
    public interface StateProvider {

        boolean isEnabled();


        boolean canShowOnSwitch();

        /**
         * 广告是否可用
         */
        boolean canShowSlogan();
    }

    /**
     * Inner class, so it can update the enclosing view's bgIndex and colors directly; it reacts
     * only to the bg_index key.
     */
    public class BgIndexListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        public BgIndexListener() {
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("bg_index".equals(key)) {
                int newBgIndex = sharedPreferences.getInt("bg_index", ReaderConstants.Config.DEFAULT_BG_INDEX);
                // Skipping an unchanged index avoids recomputing colors and redrawing on
                // notifications that leave the theme as it was.
                if (bgIndex != newBgIndex) {
                    bgIndex = newBgIndex;
                    applyBackgroundColors();
                    invalidate();
                }
            }
        }
    }

    /**
     * Fired from the overridden setVisibility after the superclass has applied the new value.
     */
    public interface VisibilityChangeListener {
        /**
         * 调用setVisibility时回调
         *
         * @param visibility {@link View#VISIBLE} or {@link View#GONE}
         */
        void onVisibilityChanged(int visibility);
    }
}
