/*
 * Adapts the insert-page ad view for use as a recycled list item that plays video and runs its
 * countdown only while selected. setSelected first lets the parent record the state, then
 * updateSelection tries to attach and lay out a video view and starts or cancels the countdown.
 * resetView tears down children, render-helper state, the countdown and the ad reference, so the
 * same instance can be bound to another ad.
 */
package com.torlebex.qmad.ui.viewstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalsavel.mobad.util.KMAdLogCat;

import unnamed.AdUtil;

public class InsertRecycleItemView extends InsertPageAdView {

    public final String logTag = "groupAd_RecyclerItemView";

    public InsertRecycleItemView(@NonNull Context context) {
        this(context, null);
    }

    public InsertRecycleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsertRecycleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never intercepts, so touches always reach the child views.
        return false;
    }

    /**
     * 版模渲染时，作为图片渲染
     */
    @Override
    public void renderVideoOrImage() {
        adResponse.setRenderType("adrender");
        showImageAd();
    }

    @Override
    public void releaseOnDetach() {
        // The context must be a FragmentActivity, because it is cast before the lifecycle observer
        // is removed.
        if (context != null) {
            ((FragmentActivity) context).getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void release() {
        // qmAd is cleared before the parent's release runs.
        qmAd = null;
        super.release();
    }

    public final void updateSelection(boolean isSelect) {
        tryAddVideoView(isSelect);
        // tryAddVideoView returns at once when unselected, so deselecting only cancels the
        // countdown.
        updateVideoState(isSelect);
    }

    /**
     * 重置view复用
     */
    public void resetView() {
        if (largeVideoContainer != null) {
            largeVideoContainer.removeAllViewsInLayout();
        }

        if (adRenderHelper != null && layoutStyleConfig != null) {
            adRenderHelper.onRelease(this, getLayoutRes());
        }

        // Clearing pendingRefresh keeps a refresh queued for the old ad from carrying over to the
        // next binding.
        pendingRefresh = false;
        cancelCountdown();
        AdUtil.removeFromParent(layoutView);
        removeAllViews();

        release();

    }

    public final void updateVideoState(boolean isSelect) {
        if (isSelect){
            startCountdown();
        }else {
            cancelCountdown();
        }
    }

    public final void tryAddVideoView(boolean isSelect) {
        if (!isSelect) {
            return;
        }
        // Nothing is attached when the video is denied for this ad or the view cannot render
        // video.
        if (AdUtil.isVideoDenied(adEntity, adResponse) || !canRenderVideo()) {
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(logTag, "不符合条件，不添加videoView");
            }
            return;
        }
        if (attachVideoView()) {
            // 尚未完成布局时按当前尺寸手动测量并布局
            if (videoView != null
                    && (videoView.getHeight() == 0 || videoView.getWidth() == 0)) {
                // A freshly attached view still reports zero size, so it is measured and laid out
                // at this view's size. For a 1080x600 item, the video is laid out at (0, 0, 1080,
                // 600).
                int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
                videoView.measure(widthSpec, heightSpec);
                videoView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }
            // Play is recorded only when attachVideoView reports success.
            recordMobileVideoPlay();
        }

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateSelection(selected);
    }


}
