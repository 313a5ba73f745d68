/*
 * Builds a row of tappable category tags inside a flow layout. initDimens overrides the base class
 * hook and loads colors and pixel sizes into fields. setTags then rebuilds every child from a
 * list, creating a TextView for each item that has a title and styling it from those fields
 * through applyTagStyle. Tapping a tag passes the view, its list index and the item to the
 * supplied listener.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.classify.model.response.ClassifyBookListResponse;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.FilterItemClickListener;

public class HelpBookFlowLayout extends BaseFlowLayout {
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int tagMarginEnd;
    public int tagMinHeight;
    public int tagMinWidth;
    public float tagTextSize;
    public int selectedColor;
    public int unselectedColor;

    public HelpBookFlowLayout(Context context) {
        super(context);
    }

    public HelpBookFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpBookFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The checked flag drives both the text color and the view's selected state, and the selector
     * background set in setTags can use that state to draw its selected look.
     */
    public void applyTagStyle(ClassifyBookListResponse.SecondCategorysBean flowItem, TextView tvTag) {
        tvTag.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        tvTag.setTextColor(flowItem.isChecked() ? selectedColor : unselectedColor);
        tvTag.setSelected(flowItem.isChecked());
    }

    public void setTags(List<ClassifyBookListResponse.SecondCategorysBean> dataSourceList,
                        final FilterItemClickListener listener) {
        // When TextUtil.isNotEmpty reports the list as empty, the method returns before
        // removeAllViews, so the tags from the previous call stay on screen.
        if (!TextUtil.isNotEmpty(dataSourceList)) {
            return;
        }

        removeAllViews();
        for (int i = 0; i < dataSourceList.size(); i++) {
            final ClassifyBookListResponse.SecondCategorysBean bean = dataSourceList.get(i);
            // New params are created for each tag so every child gets its own end margin of
            // tagMarginEnd.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(tagMarginEnd);

            // Items without a title are skipped, but their list position still counts in index.
            // For example, if item 1 has no title, the tag for item 2 is the second child yet
            // reports index 2 to the listener.
            if (TextUtil.isEmpty(bean.getTitle())) {
                continue;
            }
            final TextView tagView = new TextView(getContext());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            tagView.setGravity(Gravity.CENTER);
            tagView.setLines(1);
            // This starting color is overwritten just below by applyTagStyle, which also sets the
            // padding from the fields.
            tagView.setTextColor(unselectedColor);
            tagView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.comment_tag_flow_child_selector));
            applyTagStyle(bean, tagView);
            tagView.setText(bean.getTitle());
            // The item's id is stored as the view tag, so code holding the view can tell which
            // item it shows.
            tagView.setTag(bean.getId());
            tagView.setMinHeight(tagMinHeight);
            tagView.setMinWidth(tagMinWidth);
            final int index = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(tagView, index, bean);
                    }
                }
            });
            addView(tagView, params);
        }
        requestLayout();
    }

    @Override
    public void initDimens() {
        super.initDimens();
        // Colors and sizes are resolved once here and then reused for every tag that setTags
        // creates.
        selectedColor = ContextCompat.getColor(getContext(), R.color.color_ff222222);
        unselectedColor = ContextCompat.getColor(getContext(), R.color.color_666666);
        paddingRight = paddingLeft = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_10);
        paddingTop = paddingBottom = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_4);
        tagMarginEnd = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_12);
        tagMinHeight = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_25);
        tagMinWidth = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_44);
        // The text size is kept in pixels, which matches the COMPLEX_UNIT_PX unit that setTags
        // passes to setTextSize.
        tagTextSize = KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_12);
    }
}
