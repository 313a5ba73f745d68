/*
 * Full-screen sheet that shows the complete description text passed in the
 * "INTENT_COVER_DETAIL_DATA" extra. inject reads the extra, fixes the orientation from the reader
 * setting and switches to the dark dialog theme when needed. initData then makes the status bar
 * use colour 0 and binds the views. Closing through any of the three click targets or through a
 * swipe runs finish, which plays a slide-down exit. The swipe listener decides from each vertical
 * move and the scroll position whether to intercept.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.base.BaseQMReaderActivity;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmres.slidingview.swipeback.SwipeBackLayout;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.ReaderSettingsManager;

public class CoverProfileDetailActivity extends BaseQMReaderActivity {

    public TextView closeText;

    public View closeArea;

    public View finishView;

    public TextView contentView;

    public View gradientMask;

    public ConstraintLayout container;

    public ScrollView scrollContainer;
    public String detailData = "";
    /**
     * The y value from the previous intercept call, used to turn each deltaY into a per-event
     * movement.
     */
    public float touchDownY;

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit animation is set right after super.finish so it replaces the default
        // transition.
        overridePendingTransition(R.anim.slide_no_animation, R.anim.slide_bottom_out_300);
    }

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.reader_cover_detail_activity_layout, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        setStatusBarColor(getWindow(), 0);
        initViews();
    }

    @Override
    public void initSlidingPaneBack() {
        super.initSlidingPaneBack();
        mSlidingPaneLayout.setSwipeMode(4);
        mSlidingPaneLayout.setEdgeTrackingEnabled(4);
        mSlidingPaneLayout.setTranslucentAble(false);
        mSlidingPaneLayout.addOnTouchInterceptListener(new SwipeBackLayout.onTouchInterceptListener() {

            @Override
            public boolean intercept(float deltatX, float deltaY) {
                return false;
            }

            // Only ACTION_MOVE produces a nonzero dy; other actions just store the y. Example:
            // previous y 100, now 130 gives dy 30. At scroll top this returns false, otherwise
            // true. A move up or any move while scrolled down returns true.
            @Override
            public boolean intercept(float deltaX, float deltaY, MotionEvent ev) {
                float dy = 0;
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    dy = deltaY - touchDownY;
                }
                touchDownY = deltaY;
                boolean isAtScrollTop = scrollContainer.getScrollY() == 0 && !scrollContainer.canScrollVertically(-1);
                if (dy > 0 && isAtScrollTop) {
                    return false;
                } else {
                    return dy != 0;
                }
            }
        });

    }

    @Override
    public void inject() {
        detailData = getIntent().getStringExtra("INTENT_COVER_DETAIL_DATA");
        // Orientation follows the reader's landscape setting, matching the sizes chosen in
        // initViews.
        setRequestedOrientation(!ReaderSettingsManager.getInstance().getConfig().isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (BridgeManager.getAppUserBridge().isDarkMode()) {
            setTheme(R.style.ReaderDialogStyleDark);
        }
    }

    public final void initViews() {

        closeText = findViewById(R.id.tv_close);
        closeArea = findViewById(R.id.v_closeArea);
        finishView = findViewById(R.id.finish_view);
        contentView = findViewById(R.id.tv_content_detail);
        gradientMask = findViewById(R.id.v_gradient_mask);

        // A missing extra leaves detailData null here, which replaces the empty-string default.
        contentView.setText(detailData);

        container = findViewById(R.id.fl_container);
        scrollContainer = findViewById(R.id.scroll_container);

        // One listener serves the close text, the close area and the finish view; FastClickUtil
        // drops rapid repeat taps before tracking and closing.
        View.OnClickListener clickListener = tv_close -> {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            ClickEventTracker.trackEvent("reader-detail_intro-more_close_click");
            finish();
        };

        closeArea.setOnClickListener(clickListener);
        closeText.setOnClickListener(clickListener);
        finishView.setOnClickListener(clickListener);

        boolean isLandscape = ReaderSettingsManager.getInstance().getConfig().isLandscape();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        // Landscape sizes the container to 50% width and 81.8% height, portrait to full width and
        // 61.8% height.
        layoutParams.matchConstraintPercentWidth = isLandscape ? 0.5f : 1;
        layoutParams.matchConstraintPercentHeight = isLandscape ? 0.818f : 0.618f;
        container.setLayoutParams(layoutParams);

        if (BridgeManager.getAppUserBridge().isDarkMode()) {
            gradientMask.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.reader_cover_gradient_night, null));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSlidingPaneBack();
        // Enter animation slides the sheet up from the bottom, paired with the slide-down used in
        // finish.
        overridePendingTransition(R.anim.slide_bottom_in_260, R.anim.slide_no_animation);

    }

}
