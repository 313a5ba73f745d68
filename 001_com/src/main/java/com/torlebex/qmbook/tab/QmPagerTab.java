/*
 * Builds a pager title tab from a bold centred TextView and a small red dot inside a
 * ConstraintLayout, and animates it as the pager moves between tabs. The constructor calls
 * initView, which runs createContentView and through it the overridable initTitleView, so subclass
 * overrides run before any subclass constructor body. bindTabEntity then sizes and labels the
 * title from a TabEntity and derives scaleDelta, which onEnter and onLeave use to scale the text
 * between its normal and selected sizes. onSelected and onDeselected apply colours and keep the
 * entity's selected flag in step, and setColors can change the colours at any time.
 */
package com.torlebex.qmbook.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.store.model.entity.TabEntity;
import com.torlebex.qmbook.tab.indicators.CommonPagerTitleView;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * @Description:自定义主Tab
 */
public class QmPagerTab extends CommonPagerTitleView {

    /**
     * Fraction by which the text shrinks when not selected. It stays zero until bindTabEntity
     * computes it, so earlier enter and leave callbacks scale to exactly 1.
     */
    public float scaleDelta;
    public TextView titleView;
    public View redPoint;
    public TabEntity tabEntity;

    public QmPagerTab(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入，即将变成选中状态
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        if (titleView != null) {
            // Goes from 1 - scaleDelta at enterPercent 0 to 1 at 1. With scaleDelta 0.2, that is
            // 0.8 rising to full size.
            float scale = 1 - scaleDelta + scaleDelta * enterPercent;
            titleView.setScaleX(scale);
            titleView.setScaleY(scale);
            titleView.setAlpha(1f);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {   // 未选中状态
        super.onDeselected(index, totalCount);
        // A colour of 0 means none was set, so the text keeps its current colour.
        if (normalColor != 0 && titleView != null) {
            titleView.setTextColor(normalColor);
            titleView.setAlpha(1f);
        }
        if (tabEntity != null) {
            tabEntity.setSelected(false);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) { // 选中状态
        super.onSelected(index, totalCount);
        if (selectedColor != 0 && titleView != null) {
            titleView.setTextColor(selectedColor);
            titleView.setAlpha(1f);
        }
        // Selecting the tab clears the red point, but hideRedPoint acts only on image tabs.
        hideRedPoint();
        if (tabEntity != null) {
            tabEntity.setSelected(true);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 离开，即将变成未选中状态
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (titleView != null) {
            // Goes from 1 down to 1 - scaleDelta at leavePercent 1, the inverse of onEnter.
            float scale = 1 - scaleDelta * leavePercent;
            titleView.setScaleX(scale);
            titleView.setScaleY(scale);
            titleView.setAlpha(1f);
        }
    }

    public void initView(Context context) {
        // Called from the constructor. The returned layout has already been added as a child by
        // createContentView and is also passed to addSpecialView.
        addSpecialView(createContentView(context), null);
    }

    /**
     * Subclasses override this to supply a different title view. The red point is positioned
     * relative to whichever view carries the title_tv id.
     */
    public void initTitleView(Context context, ConstraintLayout constraintLayout) {
        int defaultLeftRight = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
        ConstraintLayout.LayoutParams contentLP = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        contentLP.setMarginStart(defaultLeftRight);
        contentLP.setMarginEnd(defaultLeftRight);
        contentLP.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        contentLP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        contentLP.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        contentLP.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        titleView = new TextView(context);
        titleView.setId(R.id.title_tv);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
        // The 22sp starting size, converted to pixels, is only a placeholder; bindTabEntity
        // replaces it.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.spToPx(context, 22));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        constraintLayout.addView(titleView, contentLP);
    }

    public final View createContentView(Context context) {
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        initTitleView(context, constraintLayout);

        int px8 = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        ConstraintLayout.LayoutParams pointLp = new ConstraintLayout.LayoutParams(px8, px8);
        // Places the 8dp dot on a 28dp-radius circle around the title at 70 degrees clockwise from
        // the top, which is up and to the right of the title's centre.
        pointLp.circleConstraint = R.id.title_tv;
        pointLp.circleAngle = 70;
        pointLp.circleRadius = KMScreenUtil.getDimensPx(context, R.dimen.dp_28);

        redPoint = new View(context);
        // Hidden until bindTabEntity sees isShowReadPoint return true.
        redPoint.setVisibility(View.GONE);
        redPoint.setBackgroundResource(R.drawable.red_point);
        constraintLayout.addView(redPoint, pointLp);

        addView(constraintLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return constraintLayout;
    }

    public void bindTabEntity(TabEntity entity) {
        if (entity == null) {
            return;
        }
        tabEntity = entity;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            // Zoom values below 1 are ignored, so sizes are only ever enlarged. The same factor
            // multiplies both sizes, and the results are written back into the entity.
            float adaptDelta = Math.max(1f, KMScreenUtil.getZoomValue(getContext()));
            tabEntity.selectedSize = (tabEntity.selectedSize == 0 ? defaultSelectedSize : tabEntity.selectedSize) * adaptDelta;
            tabEntity.normalSize = (tabEntity.normalSize == 0 ? defaultNormalSize : tabEntity.normalSize) * adaptDelta;
            // Sets each size in the default scaled-pixel unit, reads it back in pixels, and leaves
            // the text at the selected size. For example, normal 16 and selected 20 give start/end
            // 0.8 and scaleDelta 0.2, so onLeave shrinks the text to look like size 16. The zoom
            // factor cancels out in the ratio.
            final float original = tabEntity.normalSize;
            titleView.setTextSize(original);
            final float start = titleView.getTextSize();
            titleView.setTextSize(tabEntity.selectedSize);
            final float end = titleView.getTextSize();
            // 未选中字号相对选中字号的缩放差
            scaleDelta = 1 - start / end;
            titleView.setText(tabEntity.getTitle());
        }
        if (redPoint != null) {
            redPoint.setVisibility(tabEntity.isShowReadPoint() ? View.VISIBLE : View.GONE);
        }
    }

    public void hideRedPoint() {
        // The entity's flag is cleared as well, so a later bindTabEntity keeps the point hidden.
        if (tabEntity != null && tabEntity.isImage() && redPoint != null) {
            tabEntity.setShowReadPoint(false);
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentLeft() {
        return super.getContentLeft();
    }

    @Override
    public int getContentTop() {
        return super.getContentTop();
    }

    @Override
    public int getContentRight() {
        return super.getContentRight();
    }

    @Override
    public int getContentBottom() {
        return super.getContentBottom();
    }

    public void setColors(int normalColor, int selectedColor) {
        // Passing 0 selects the default colour for that state.
        this.normalColor = normalColor == 0 ? getNormalDefaultColor() : normalColor;
        this.selectedColor = selectedColor == 0 ? getSelectedDefaultColor() : selectedColor;
        // Repaints at once from the entity's selected flag, which onSelected and onDeselected keep
        // current.
        if (tabEntity != null && titleView != null) {
            titleView.setTextColor(tabEntity.isSelected() ? this.selectedColor : this.normalColor);
        }
    }
}
