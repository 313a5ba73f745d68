/*
 * Shows one interstitial ad page inside a reader and manages everything around that ad view.
 * createContainer gets or builds the container and hands it the ad's own view, which attachAdView
 * puts in an inner padded frame. attachAdView then sets up the text-link area, the back button and
 * the video report tip, and posts the floating-bubble setup. Each measure pass pads that frame by
 * config-driven safe margins and caps its height to the space left on screen. It may also add a
 * second ad view whenever the frame's size changes. onSelected and onUnselected drive a force-stay
 * countdown that blocks sliding and touches, and start, resume or pause the bubbles; clearAd
 * resets all of this so the container can take another ad.
 */
package com.torlebex.qmad.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.dalsavel.mobad.entity.bean.AnimateStyle;
import com.torlebex.qmutil.TextUtil;
import com.dalsavel.mobad.util.animate.BubbleFloatHelper;
import com.dalsavel.mobad.util.animate.BubbleFloatHolder;
import com.torlebex.qmad.R;
import com.torlebex.qmad.entity.AdTextLinkEntity;
import com.torlebex.qmad.entity.SelfOperatorAd;
import com.torlebex.qmad.model.entity.AdCacheViewEntity;
import com.torlebex.qmad.model.entity.AdWordLinkStrategy;
import com.torlebex.qmad.ui.viewstyle.InsertPageAdView;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.AdConfig3;
import unnamed.GestureHelper;
import unnamed.AnimateAd;
import unnamed.AdStatHelper;
import unnamed.AdUtil;
import unnamed.BubbleFloatPlanner;
import unnamed.MiddleVerticalBubbleHolder;
import unnamed.AdEventTracker;
import unnamed.DownloadController;
import unnamed.AdAppInfo;
import unnamed.AdViewProvider;
import unnamed.DefaultAdViewProvider;
import unnamed.AdWrapper;
import unnamed.AdPosition;

/**
 * 插屏广告容器
 */
public class AdContainerViewGroup extends BaseAdContainerView {

    /**
     * Passed to gestureHelper and used as the tag when window visibility changes are logged.
     */
    private final String logTag = "AdContainerViewGroup";
    /**
     * Inner frame holding the ad view and the optional extraAdView; its padding and layout height
     * are rewritten on every measure pass.
     */
    private AdParentFrameLayout adContainer;
    protected FrameLayout backFrameLayout;
    protected TextView backTextView;
    protected ImageView backImageView;
    private FrameLayout textChainEndLayout;
    private FrameLayout textChainLayout;
    private ConstraintLayout descriptionLayout;
    private View backRootView;
    protected TextView goOnTipView;
    
    /**
     * Decides touch interception; its slide check asks isForceStopped on every call, so sliding is
     * off while the countdown runs.
     */
    private GestureHelper gestureHelper;
    /**
     * Non-null only from a setupForceStop on a force-stay ad until releaseForceStop;
     * isForceStopped reports whether its timer is running.
     */
    private ForceStopAdHandler forceStopController;
    /**
     * Built at most once per ad by createBubbleHelper and destroyed by clearAd; between selections
     * it is only paused.
     */
    private BubbleFloatHelper bubbleFloatHelper;

    /**
     * Set by showReportTip when the video tip is shown; it reserves 40dp of height in
     * measureContent and stops createBubbleHelper from building bubbles.
     */
    private boolean isBubbleTipEnabled;
    
    // 广告视图提供者
    private AdViewProvider adViewProvider;
    
    /**
     * The height in its layout params is subtracted from the screen height when the room for the
     * ad is computed.
     */
    protected View bangMarginView;
    private View safeView;
    private View placeHolderView;
    
    /**
     * Most recent AT_MOST height limit given to adContainer; addExtraView subtracts the ad's
     * height from it to size the second ad.
     */
    private int availableHeight;
    /**
     * 18dp gap between the main ad view and extraAdView.
     */
    private int spacingPx;
    /**
     * Second ad view added by addExtraView; while it is non-null, createBubbleHelper builds no
     * bubbles.
     */
    private View extraAdView;
    
    // 测量缓存，避免重复处理
    private int lastHeightSpec = -1;
    private int lastWidthSpec = -1;
    private int lastMeasuredWidth;
    private int lastMeasuredHeight;

    /**
     * Posted by attachAdView so the bubbles are planned after layout, when screen positions of the
     * views are real; removeCallbacks drops any other copy still queued, so repeated attaches
     * build the helper once.
     */
    private Runnable bubbleUpdateTask = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            createBubbleHelper();
        }
    };

    /**
     * Prefers a view supplied by the UI bridge for id 6 and falls back to a new instance; the
     * container fills its parent while the ad view takes full width and its own height.
     */
    public static ViewGroup createContainer(Activity activity, AdCacheViewEntity cacheViewEntity) {
        AdContainerViewGroup adContainerViewGroup = (AdContainerViewGroup) AdConfig3.getAppBridge().getUiBridge().getView(activity, 6);
        if(adContainerViewGroup == null) {
            adContainerViewGroup  = new AdContainerViewGroup(activity);
        }
        adContainerViewGroup.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        adContainerViewGroup.setAdCacheViewEntity(cacheViewEntity);
        ViewGroup viewGroup = cacheViewEntity.getmAdFrameLayout();
        viewGroup.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));

        // A view that still has a parent cannot be added elsewhere, so its old parent is emptied
        // first; removeAllViews also drops any siblings it had there.
        if(viewGroup.getParent() != null){
            if(viewGroup.getParent() instanceof ViewGroup){
                ((ViewGroup) viewGroup.getParent()).removeAllViews();
            }
        }
        // Must run after setAdCacheViewEntity, because attachAdView and its helpers read
        // cacheViewEntity and the ad data.
        adContainerViewGroup.attachAdView(viewGroup);
        return adContainerViewGroup;
    }

    public AdContainerViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public AdContainerViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContainerViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only gestures and sizes are set here; the layout is inflated by initView.
        initHelpers();
    }

    /**
     * Looks up every child of the inflated layout; an id absent from that layout leaves its field
     * null.
     */
    private void bindViews(View view) {
        bangMarginView = view.findViewById(R.id.view_margin_screen_bang);
        backFrameLayout = view.findViewById(R.id.fl_back);
        backTextView = view.findViewById(R.id.tv_back);
        backImageView = view.findViewById(R.id.iv_back);
        adContainer = view.findViewById(R.id.ad_container);
        textChainLayout = view.findViewById(R.id.text_chain_fl);
        backRootView = view.findViewById(R.id.rl_back_root);
        textChainEndLayout = view.findViewById(R.id.text_chain_end_fl);
        goOnTipView = view.findViewById(R.id.tv_go_on_tip);
        descriptionLayout = view.findViewById(R.id.rl_description);
        safeView = view.findViewById(R.id.view_safe);
        placeHolderView = view.findViewById(R.id.view_place_holder);
    }

    @Override
    public void clearAd() {
        // The force-stay state is released first so the wrapper's flag is cleared and the tip text
        // restored before the views go away.
        releaseForceStop();
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (bubbleFloatHelper != null) {
            bubbleFloatHelper.destroy();
            bubbleFloatHelper = null;
        }
        // Cancels a bubble task that may still be pending from attachAdView, so it cannot build a
        // helper for content that is gone.
        removeCallbacks(bubbleUpdateTask);
        // 重置测量缓存
        availableHeight = 0;
        isBubbleTipEnabled = false;
        // With -1 in the cache, the next measure sees a size change, and a second ad can be added
        // for the next ad.
        lastHeightSpec = lastWidthSpec = lastMeasuredWidth = lastMeasuredHeight = -1;
        extraAdView = null;
        super.clearAd();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Runs when this page becomes current: starts the countdown for a force-stay ad, builds the
     * bubble helper if the posted task has not, then starts it on first use and resumes it
     * afterwards.
     */
    @Override
    public void onSelected(){
        setupForceStop();
        if(bubbleFloatHelper == null) {
            createBubbleHelper();
        }
        if(bubbleFloatHelper != null) {
            if (bubbleFloatHelper.isStarted()) {
                bubbleFloatHelper.resume();
            } else {
                bubbleFloatHelper.start(this);
            }
        }
    }

    @Override
    public void onUnselected(){
        //清理状态更新任务
        releaseForceStop();
        if(bubbleFloatHelper != null) {
            bubbleFloatHelper.pause();
        }
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout's children directly to the container
        // before bindViews looks them up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.reader_ad_insert_content, this);
        bindViews(view);
    }

    private void initHelpers() {
        // The slide check is evaluated live, so sliding becomes possible once the countdown timer
        // stops; isLocked always returns false.
        gestureHelper = new GestureHelper(this) {
            @Override
            public boolean isSlideEnabled() {
                return !isForceStopped();
            }

            @Override
            public boolean isLocked() {
                return false;
            }

        };
        gestureHelper.setLogTag(logTag);

        spacingPx = KMScreenUtil.dpToPx(getContext(), 18);
        adViewProvider = new DefaultAdViewProvider();
    }

    /** Redraws the container after its content or the reader's theme changed. */
    public void refreshView() {
        invalidate();
    }

    /**
     * Colours the back text, then tints the icon to that colour; the icon is replaced only when it
     * already shows a drawable.
     */
    public void updateBackButton(){
        backTextView.setTextColor(getResources().getColor(R.color.color_968869));
        if(backImageView != null && backImageView.getDrawable() != null && backTextView != null) {
            backImageView.setImageResource(R.drawable.ad_lnsert_icon_back);
            backImageView.setColorFilter(backTextView.getCurrentTextColor());
        }
    }

    /**
     * Restores the slide-to-continue text, colour and arrow after the countdown, which may have
     * changed goOnTipView; releaseForceStop calls it.
     */
    public void updateGoOnTip(){
        goOnTipView.setText(getContext().getText(R.string.ad_slide_to_continue_read));
        goOnTipView.setTextColor(getContext().getResources().getColor(R.color.color_80000000));
        goOnTipView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(),R.drawable.ad_lnsert_textlink_arrow_white), null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量内容视图，确保容器尺寸与内容匹配
        measureContent(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * Computes margins from config rates, limits adContainer to the screen height minus the notch
     * margin, an 80dp reserve, the bottom margin and the 40dp tip if shown. Example at 3x density
     * on 1080x2340 with notch 60 and bottom margin 100: 2340 - (60 + 240 + 100) = 1940 as the
     * AT_MOST limit.
     */
    private void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        int marginHeight = bangMarginView.getLayoutParams().height;
        lastHeightSpec = heightMeasureSpec;
        lastWidthSpec = widthMeasureSpec;
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int screenHeight = MeasureSpec.getSize(heightMeasureSpec);
        int topMargin;
        int sideMargin;
        int bottomMargin;

        AdWrapper firstWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        // Self-operated ads and the middle-vertical style use one set of rate fields; every other
        // ad uses the horizontal set.
        if(firstWrapper != null && (firstWrapper.getQMAd() instanceof SelfOperatorAd || firstWrapper.isMiddleVerticalStyle())) {
            topMargin = AdUtil.calcAdSize(1, adEntity.getConfig().getTopSafeHeightRate(), screenWidth, screenHeight);
            sideMargin = AdUtil.calcAdSize(2, adEntity.getConfig().getSideSafeWidthRate(), screenWidth, screenHeight);
            bottomMargin = AdUtil.calcAdSize(3, adEntity.getConfig().getBottomSafeHeightRate(), screenWidth, screenHeight);
        } else {
            topMargin = AdUtil.calcAdSize(1, adEntity.getConfig().getTopSafeHeightHorizontalRate(), screenWidth, screenHeight);
            sideMargin = AdUtil.calcAdSize(2, adEntity.getConfig().getSideSafeWidthHorizontalRate(), screenWidth, screenHeight);
            bottomMargin = AdUtil.calcAdSize(3, adEntity.getConfig().getBottomSafeHeightHorizontalRate(), screenWidth, screenHeight);
        }
        // Bottom padding stays 0 because safeView, sized just below, supplies the bottom gap.
        this.adContainer.setPadding(sideMargin, topMargin, sideMargin, 0);
        int bubbleHeight= isBubbleTipEnabled ?KMScreenUtil.dpToPx(getContext(), 40):0;
        // Writes the height straight into the layout params, so the parent's measure pass that
        // follows picks it up without another requestLayout.
        safeView.getLayoutParams().height = bottomMargin;
        
        availableHeight = screenHeight - (marginHeight + KMScreenUtil.dpToPx(getContext(), 80) + bottomMargin + bubbleHeight);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);

        adContainer.measure(widthMeasureSpec, childHeightSpec);

        // 检测布局尺寸是否变化
        boolean isLayoutChanged = (adContainer.getMeasuredHeight() != lastMeasuredHeight || 
                                 adContainer.getMeasuredWidth() != lastMeasuredWidth);
        
        // addExtraView may add a view or change the first child's margins, so the first
        // measurement can be stale.
        addExtraView(isLayoutChanged);
        if(extraAdView != null && extraAdView.getParent()!=null) {
            // Measures again with the same limit so the reported height includes the second ad and
            // the shifted margins.
            adContainer.measure(widthMeasureSpec, childHeightSpec);
        }
        int measuredHeight = adContainer.getMeasuredHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adContainer.getLayoutParams();
        int maxMargin = KMScreenUtil.dpToPx(getContext(), 30);
        // Fixes the frame's layout height to its content so the parent lays it out at exactly that
        // height.
        layoutParams.height = measuredHeight;
        // Re-centres only when there is plenty of slack. With height 1200 on a 2340 screen, bottom
        // margin 100 and 30dp = 90: (2340 - 1200) / 2 = 570 > 190, so updateContainerSize(1080,
        // 1200) runs.
        if (measuredHeight > 0 && (screenHeight-measuredHeight)/2>bottomMargin+maxMargin) {
            updateContainerSize(screenWidth, measuredHeight);
        }
        
        // 更新缓存尺寸
        lastMeasuredHeight = measuredHeight;
        lastMeasuredWidth = screenWidth;
    }

    /**
     * 添加额外广告视图
     */
    private void addExtraView(boolean isLayoutChanged) {
        // Any earlier extra view is removed before a new one is tried, so at most one is attached.
        if (!isLayoutChanged) return;
        removeExtraView();
        AdWrapper firstWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (firstWrapper == null || firstWrapper.getLayoutStyleConfig() == null){
            return;
        }
        int layoutStyle = firstWrapper.getLayoutStyleConfig().getLayoutStyle();
        //只针对特定样式进行额外广告展示
        if(!(layoutStyle == 0 || layoutStyle == 5 || layoutStyle == 6 || layoutStyle== 12)) {
            return;
        }
        // removeExtraView leaves extraAdView set when it had no parent, so such a detached view
        // also blocks a new one here.
        if (extraAdView != null || adContainer == null || adResponsePackage == null 
            || firstWrapper.getQmAdBaseSlot() == null) return;
        
        // Room left for the second ad. Example: limit 1940, ad 1200, gap 54 gives 686 px.
        int availableH = availableHeight - adContainer.getMeasuredHeight() - spacingPx;

        // 获取并检查第一个子view
        View childView = adContainer.getChildAt(0);
        if (childView == null) {
            return;
        }
        
        // 创建广告视图
        extraAdView = adViewProvider.createAdView(adResponsePackage, adEntity, adContainer.getMeasuredWidth(), availableH);
        if (extraAdView == null) {
            return;
        }

        // Uses the measured height the provider leaves on the view; a view returned unmeasured
        // would give 0 and no offset.
        int adHeight = extraAdView.getMeasuredHeight();
        
        // 创建布局参数并配置
        FrameLayout.LayoutParams newLp =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, extraAdView.getMeasuredHeight());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
        // Comment location 1 puts the second ad at the bottom and lifts the main view with a
        // bottom margin; otherwise the second ad sits at the default top and the main view is
        // pushed down.
        if(cacheViewEntity.getAdEntity().getConfig().getCommentLocation() == 1){
            lp.bottomMargin = adHeight + spacingPx;
            newLp.gravity = Gravity.BOTTOM;
        } else {
            lp.topMargin = adHeight + spacingPx;
        }
        childView.setLayoutParams(lp);
        extraAdView.setLayoutParams(newLp);
        adContainer.addView(extraAdView);
    }

    /**
     * 移除广告视图
     */
    private void removeExtraView() {
        if (extraAdView == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) extraAdView.getParent();
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeView(extraAdView);
        
        View childView = viewGroup.getChildAt(0);
        if (childView != null) {
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            if(layoutParams instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.topMargin = 0;
                params.bottomMargin = 0;
                params.gravity= Gravity.TOP;
            }
        }
        extraAdView = null;
    }

    /**
     * Replaces adContainer's layout params with a fixed size pinned to all four sides of cl_root,
     * which centres it vertically; skipped when the measured size already matches.
     */
    private void updateContainerSize(int screenWidth, int measuredHeight) {
        // 更新容器尺寸
        if(adContainer != null && (screenWidth != adContainer.getMeasuredWidth() || measuredHeight != adContainer.getMeasuredHeight())) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(screenWidth, measuredHeight);
            lp.topToTop = R.id.cl_root;
            lp.rightToRight = R.id.cl_root;
            lp.leftToLeft = R.id.cl_root;
            lp.bottomToBottom = R.id.cl_root;
            adContainer.setLayoutParams(lp);
        }
    }

    /**
     * Order matters: setupWordLink decides descriptionLayout's visibility and showReportTip sets
     * isBubbleTipEnabled, and createBubbleHelper, run later by the posted task, reads both.
     */
    public void attachAdView(ViewGroup adView) {
        if(adContainer.getChildCount()>0) {
            adContainer.removeAllViews();
        }
        adContainer.addView(adView);
        adContainer.setCacheViewEntity(cacheViewEntity);
        setupWordLink();
        updateBackButton();
        showReportTip();
        post(bubbleUpdateTask);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a helper the default interception is used; otherwise the helper alone decides
        // whether this container takes the gesture.
        if (gestureHelper == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return gestureHelper.intercept(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While the countdown runs every touch that reaches this view is consumed, so nothing is
        // handled by super.
        if (isForceStopped()) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Bubbles pause when the window loses focus, such as under a dialog, and resume when it
        // comes back.
        if (hasWindowFocus) {
            if (bubbleFloatHelper != null) {
                bubbleFloatHelper.resume();
            }
        }else{
            if (bubbleFloatHelper != null) {
                bubbleFloatHelper.pause();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        KMAdLogCat.d(logTag,visibility);
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes the selected state to the main and the second ad view before updating this view.
        if(this.cacheViewEntity != null){
            this.cacheViewEntity.getmAdFrameLayout().setSelected(selected);
        }
        if(this.extraAdView != null) {
            extraAdView.setSelected(selected);
        }
        super.setSelected(selected);
    }

    @Override
    public void requestLayout() {
        // Also posts a pass that re-measures at the current size with EXACTLY specs and lays out
        // at the current bounds, so content changes show without waiting for the parent; each call
        // posts one such pass and any exception in it is ignored.
        super.requestLayout();
        this.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int measuredWidth = AdContainerViewGroup.this.getMeasuredWidth();
                    int measuredHeight = AdContainerViewGroup.this.getMeasuredHeight();

                    AdContainerViewGroup.this.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(measuredHeight,MeasureSpec.EXACTLY));

                    AdContainerViewGroup.this.layout(getLeft(), getTop(), getRight(), getBottom());
                } catch (Exception e) {
                }
            }
        });
    }

    
    /**
     * True only while a controller exists and its timer runs; after onFinish the wrapper flag is
     * cleared but this still follows the timer.
     */
    public boolean isForceStopped(){
        if(this.forceStopController != null){
            return this.forceStopController.isTimerRunning();
        }
        return false;
    }

    /**
     * Builds the bubble helper only for a normal-config device with ad data, no video tip, no
     * second ad and no existing helper. It also needs an InsertPageAdView child with exactly five
     * bubble views. Icons come from the animate style or the layout style config.
     */
    private void createBubbleHelper() {
        AdWrapper firstWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (firstWrapper == null || isBubbleTipEnabled) {
            return;
        }
        if (adEntity == null || PerformanceConfig.isLowConfig) {
            return;
        }
        if (extraAdView != null || bubbleFloatHelper != null) {
            return;
        }
        InsertPageAdView layout = null;
        // Takes the first InsertPageAdView among adContainer's children; that view supplies the
        // bubble views, ad region and button.
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            View childAt = adContainer.getChildAt(i);
            if (childAt instanceof InsertPageAdView) {
                layout = (InsertPageAdView) childAt;
                break;
            }
        }
        if (layout == null || layout.bubbleViews.size() != 5) {
            return;
        }
        List<String> iconList = new ArrayList<>();
        if (firstWrapper.getQMAd() instanceof AnimateAd) {
            AnimateStyle animateStyle = ((AnimateAd) firstWrapper.getQMAd()).getAnimateStyle();
            if (animateStyle != null) {
                iconList.addAll(animateStyle.getIcons());
            }
        } else if (firstWrapper.getLayoutStyleConfig() != null){
            iconList.addAll(firstWrapper.getLayoutStyleConfig().getBubbleIconList());
        }
        BubbleFloatHolder holder;
        // The middle-vertical style keeps bubbles inside the ad region, using its on-screen
        // position and measured size.
        if (firstWrapper.isMiddleVerticalStyle()) {
            holder = new MiddleVerticalBubbleHolder(iconList);
            int[] location = new int[2];
            layout.adRegion.getLocationOnScreen(location);
            holder.setLimitRegion(location[0], location[1], layout.adRegion.getMeasuredWidth(), layout.adRegion.getMeasuredHeight(),layout.bubbleViews);
        } else {
            holder = new BubbleFloatPlanner(iconList);
            ((BubbleFloatPlanner)holder).setSelf((firstWrapper.getQMAd() instanceof AnimateAd));
            int bottom;

            // The lower bound is the bottom of the description block when visible, otherwise
            // adContainer's bottom.
            if (this.descriptionLayout.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                descriptionLayout.getLocationOnScreen(location);
                bottom = location[1] + descriptionLayout.getHeight();
            } else {
                bottom = adContainer.getBottom();
            }
            int locationBottom;
            // The text link end area, or the placeholder when the link is hidden, sets the other
            // limit.
            if (this.textChainEndLayout.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                textChainEndLayout.getLocationOnScreen(location);
                locationBottom = location[1];
            } else {
                locationBottom = placeHolderView.getTop();
            }
            holder.setLimitRegion(backRootView.getBottom(), adContainer.getTop(), bottom, locationBottom, layout.bubbleViews);
        }
        holder.setNightStyle(AdConfig3.getAppBridge().getUiBridge().isNightMode());
        bubbleFloatHelper = new BubbleFloatHelper(holder);
        // The button text changes only when the holder actually placed bubbles and a non-empty tip
        // exists; a download tip view takes it in preference to the plain button text.
        if (holder.hasBubble()) {
            String tip = getBubbleButtonTip(firstWrapper);
            if (TextUtil.isNotEmpty(tip)) {
                DownloadClickTipView downloadClickTipView = layout.downloadTipView;
                if (downloadClickTipView != null) {
                    downloadClickTipView.setBtnContentTip(tip);
                } else {
                    layout.buttonTextView.setText(tip);
                }
            }
        }
    }

    // 气泡展示时按钮上的提示文案
    private String getBubbleButtonTip(AdWrapper firstWrapper){
        // Non-download interaction types get the generic click text; download ads get the download
        // text when there is no controller or its status is 0; other statuses return "", which the
        // caller treats as no tip.
        String btnTip="";


        if (firstWrapper == null) {
            return btnTip;
        }

        AdAppInfo adInfo = (AdAppInfo) firstWrapper.getQMAd();
        if (adInfo == null) {
            return btnTip;
        }

        if (adInfo.getInteractionType() != 1) {
            btnTip = AdConfig3.getContext().getString(R.string.ad_click_bubble_button);
            return btnTip;
        }

        DownloadController downloadController = adInfo.getDownloadController();
        if (downloadController != null) {
            int status = downloadController.getStatus();
            switch (status) {
                case 0:
                    btnTip = AdConfig3.getContext().getString(R.string.ad_click_bubble_button_download);
                    break;
                case 5:
                    break;
                default:
                    break;
            }
        } else {
            btnTip = AdConfig3.getContext().getString(R.string.ad_click_bubble_button_download);
        }
        return btnTip;
    }

    /**
     * Decides where the text link appears and whether descriptionLayout shows; skipped for offline
     * ads or missing data, and self-operated ads just hide the description.
     */
    private void setupWordLink() {
        AdWrapper firstWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (offlineAd || firstWrapper == null || adEntity == null || firstWrapper.getAdDataConfig() == null) {
            return;
        }
        if (firstWrapper.getQMAd() instanceof SelfOperatorAd) {
            this.descriptionLayout.setVisibility(View.GONE);
            return;
        }

        // For the book stop unit the link cache count is set before the strategy chooses a link
        // type.
        if (AdPosition.BOOK_STOP_AD.getAdUnitId().equals(adEntity.getAdUnitId())) {
            AdConfig3.getAdManager().getWordLinkCache().setCount(3, 1);
        }

        AdTextLinkEntity wordLinkType = new AdWordLinkStrategy().getWordLinkType(adEntity, adEntity.getAdUnitId(), firstWrapper.getQmAdBaseSlot().getAdUnitId());
        if (wordLinkType != null) {
            // Positions 1 and 3 show the description and bind the link in textChainLayout; 2 and 4
            // hide it and use textChainEndLayout. 1 and 2 reset count slot 1 and 3 and 4 reset
            // slot 3. Any other position returns without tracking.
            switch (wordLinkType.getTextLinkPos()) {
                case 1:
                    AdConfig3.getAdManager().getWordLinkCache().resetCount(1, false);
                    bindTextLink(this.textChainLayout, wordLinkType);
                    descriptionLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    AdConfig3.getAdManager().getWordLinkCache().resetCount(1, false);
                    descriptionLayout.setVisibility(View.GONE);
                    bindTextLink(this.textChainEndLayout, wordLinkType);
                    break;
                case 3:
                    AdConfig3.getAdManager().getWordLinkCache().resetCount(3, false);
                    descriptionLayout.setVisibility(View.VISIBLE);
                    bindTextLink(this.textChainLayout, wordLinkType);
                    break;
                case 4:
                    AdConfig3.getAdManager().getWordLinkCache().resetCount(3, false);
                    descriptionLayout.setVisibility(View.GONE);
                    bindTextLink(this.textChainEndLayout, wordLinkType);
                    break;
                default:
                    return;
            }
            // Link types 1 to 3 record a show event with the stat and site ids, type 3 also
            // bumping the coin show count; other types only make the description visible.
            switch (wordLinkType.getTextLinkType()) {
                case 1:
                case 2:
                    HashMap<String, String> map = new HashMap<>();
                    map.put("statid", wordLinkType.getStatidId());
                    map.put("siteid", wordLinkType.getSiteId());
                    AdEventTracker.track("reader_textlink_ad_show", map);
                    break;
                case 3:
                    incrementCoinShowCount(wordLinkType);
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("statid", wordLinkType.getStatidId());
                    map2.put("siteid", wordLinkType.getSiteId());
                    AdEventTracker.track("reader_textlink_ad_show", map2);
                    break;
                default:
                    this.descriptionLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            this.descriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    // 强制停留广告启动倒计时，结束后解除强制停留
    private void setupForceStop(){
        // Reads the package from cacheViewEntity; without it nothing starts and isForceStopped
        // stays false.
        if(this.cacheViewEntity == null || this.cacheViewEntity.getAdResponsePackage() == null){
            return;
        }
        final AdWrapper wrapper = AdUtil.getFirstWrapper(this.cacheViewEntity.getAdResponsePackage());
        if(wrapper != null && wrapper.isForceStop()){
            // The controller is reused across selections until releaseForceStop drops it; onFinish
            // clears the wrapper flag so later selections do not force a stay again.
            if(this.forceStopController == null){
                this.forceStopController = new ForceStopAdHandler(this.goOnTipView, adEntity.getPolicy());
            }
            this.forceStopController.startTimer(new ForceStopAdHandler.CountDownListener() {
                @Override
                public void onFinish() {
                    wrapper.setForceStop(false);
                }
            });
        }
    }

    /**
     * Does nothing unless a countdown was set up; otherwise it stops the timer, clears the force
     * flag, restores the tip text and drops the controller, so isForceStopped returns false.
     */
    private void releaseForceStop(){
        if(this.forceStopController != null){
            this.forceStopController.stopTimer();
            if(cacheViewEntity!=null) {
                AdWrapper wrapper = AdUtil.getFirstWrapper(this.cacheViewEntity.getAdResponsePackage());
                if (wrapper != null) {
                    wrapper.setForceStop(false);
                }
            }
            this.updateGoOnTip();
            this.forceStopController = null;
        }
    }

    /**
     * Only runs for a live BaseProjectActivity. For an InsertPageAdView it decides from the video
     * state whether the video tip shows; for other views the flag keeps its value.
     */
    private void showReportTip() {
        if (cacheViewEntity == null
                || cacheViewEntity.getmAdFrameLayout() == null
                || !(getContext() instanceof BaseProjectActivity)
                || ((BaseProjectActivity) getContext()).isDestroyed()) {
            return;
        }
        if(cacheViewEntity.getmAdFrameLayout() instanceof InsertPageAdView){
            isBubbleTipEnabled = AdUtil.shouldShowVideo(AdUtil.getFirstWrapper(adResponsePackage), ((InsertPageAdView) cacheViewEntity.getmAdFrameLayout()).isVideoPlayable());
        }

        if(!isBubbleTipEnabled){
            return;
        }

        final ImageView reportIcon = findViewById(R.id.ad_report);
        if (reportIcon == null) {
            return;
        }
        // Posted so the report icon has been laid out and its screen position and width are real.
        reportIcon.post(new Runnable() {
            @Override
            public void run() {
                MobilePlayVideoTipView view;
                int[] location = new int[2];
                reportIcon.getLocationOnScreen(location);
                int arrowX = location[0];
                view = new MobilePlayVideoTipView(getContext());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps within the fast-click window are ignored; otherwise the close
                        // dialog opens and the tip removes itself.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
                        AdUtil.showCloseAdDialog(getContext(), true, true, true, true, wrapper);
                        ViewParent tipParent = view.getParent();
                        if (tipParent instanceof ViewGroup) {
                            ((ViewGroup) tipParent).removeView(view);
                        }
                    }
                });
                ConstraintLayout.LayoutParams layoutLab = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                layoutLab.endToEnd = ConstraintSet.PARENT_ID;
                layoutLab.bottomToTop = R.id.ad_container_space;

                // Defaults to 12dp; with a grandparent the margin is half the gap between window
                // and grandparent width, e.g. (1080 - 960) * 0.5 = 60 px, lining the tip's end up
                // with a centred grandparent.
                int margin = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_12);
                if (reportIcon.getParent() != null && reportIcon.getParent().getParent() != null) {
                    ViewGroup grandparent = (ViewGroup) reportIcon.getParent().getParent();
                    int width = grandparent.getWidth();
                    margin = (int) ((KMScreenUtil.getPhoneWindowWidthPx(((Activity) getContext()))-width)*0.5f);
                }
                layoutLab.setMarginEnd(margin);
                view.setLayoutParams(layoutLab);
                // The tip goes into adContainer's parent, constrained to its end and above
                // ad_container_space, and its arrow is then shifted toward the report icon.
                ViewGroup parent = (ViewGroup) adContainer.getParent();
                parent.addView(view);
                view.updateTriangleOffset(arrowX, reportIcon.getWidth(), margin);
                AdStatHelper.onVideoTipShown();
            }
        });

    }
}
