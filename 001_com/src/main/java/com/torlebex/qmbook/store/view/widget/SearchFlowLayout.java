/*
 * Lays out hot search keywords as tappable chips in a flow. setHotWords rebuilds the children from
 * a list, styles each chip by its show_type and routes taps back to the supplied listener. When
 * the layout manager is a CategoryAllFilterLayoutManager, it also limits collapsed display to one
 * line and adds a trailing arrow chip. The arrow chip toggles the manager's collapsing status and
 * keeps its icon in step through updateArrowIcon. Sizes and colours are resolved once in the
 * constructor and shared by every chip.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.classify.view.widget.CategoryAllFilterLayoutManager;
import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.HotWordClickListener;
import unnamed.R;

/**
 * 显示热门搜索关键词
 */
public class SearchFlowLayout extends BaseFlowLayout {

    /**
     * 子View之间的间隔距离
     */
    public final int itemMarginEnd;
    /**
     * Chip padding, fixed in the constructor: dp_12 on the left and right, and dp_5 on the top and
     * bottom.
     */
    public final int paddingStart;
    public final int paddingEnd;
    public final int verticalPadding;
    public final int paddingTop;
    /**
     * Text colours for highlighted chips (show_type "1") and for ordinary chips.
     */
    public final int selectedTextColor;
    public final int normalTextColor;

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paddingStart = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        paddingEnd = paddingStart;
        paddingTop = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
        verticalPadding = paddingTop;
        itemMarginEnd = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        // Adds dp_10 of spacing between wrapped lines of chips.
        layoutManager.setLineSpaceExtra(KMScreenUtil.getDimensPx(context, R.dimen.dp_10));
        selectedTextColor = ContextCompat.getColor(context, R.color.color_ff4a26);
        normalTextColor = ContextCompat.getColor(context, R.color.color_222222);
    }

    /**
     * Shows an up arrow when isSelected is true and a down arrow otherwise, and sets the view's
     * selected state to the opposite. The callers pass the negated collapsing status. A collapsed
     * manager (true) therefore gets a down arrow with selected true, and an expanded one gets an
     * up arrow with selected false.
     */
    public final void updateArrowIcon(KMImageView collapsingView, boolean isSelected) {
        collapsingView.setSelected(!isSelected);
        collapsingView.setImageResource(isSelected ? R.drawable.classify_ic_arrow_up : R.drawable.classify_ic_arrow_down);
    }

    /**
     * 传入所有的数据 再进行布局
     *
     * @param dataSourceList 热词列表
     * @param listener       热词点击回调
     */
    public void setHotWords(List<SearchHotResponse.HotWordEntity> dataSourceList, final HotWordClickListener<SearchHotResponse.HotWordEntity> listener) {
        // When the list check fails, nothing is removed or added, so the previous chips stay on
        // screen.
        if (TextUtil.isNotEmpty(dataSourceList)) {
            removeAllViews();
            for (final SearchHotResponse.HotWordEntity hotWord : dataSourceList) {
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMarginEnd(itemMarginEnd);
                // Chips with an empty title are skipped entirely, so the chip count can be smaller
                // than the list size.
                if (TextUtil.isEmpty(hotWord.getTitle())) {
                    continue;
                }

                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_12));
                textView.setPadding(paddingStart, paddingTop, paddingEnd, verticalPadding);
                textView.setGravity(Gravity.CENTER);
                textView.setLines(1);
                // Only show_type "1" gets the highlight colour, the leading hot icon and the hot
                // background; any other value, including null, falls to the ordinary style.
                if ("1".equals(hotWord.getShow_type())) {
                    textView.setTextColor(selectedTextColor);
                    textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.search_tag_hot), null, null, null);
                    textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_tag_hot_shape));
                } else {
                    textView.setTextColor(normalTextColor);
                    textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_tag_normal_shape));
                }
                textView.setText(hotWord.getTitle());
                // Each listener captures its own entity, so a tap reports the word that built that
                // chip.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onHotWordClick(hotWord);
                        }
                    }
                });
                addView(textView, params);
            }
            // With any other layout manager, only the word chips are shown and there is no arrow.
            if (layoutManager instanceof CategoryAllFilterLayoutManager) {
                CategoryAllFilterLayoutManager manager = (CategoryAllFilterLayoutManager) layoutManager;
                manager.setCollapsingMaxLineCount(1);

                manager.setBtnPlaceMode(1);

                // Inflating with a null parent drops the XML root's layout params, so margin
                // params are supplied at addView below. The arrow is added after all the word
                // chips.
                View co = LayoutInflater.from(getContext()).inflate(R.layout.activity_search_flowlayout_child, null);
                KMImageView filterBtn = co.findViewById(R.id.filter_child_view);
                filterBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_tag_normal_shape));
                updateArrowIcon(filterBtn, !manager.getCollapsingStatus());
                // Marks the arrow view with the manager's collapsing-view key so it can be told
                // apart from word chips.
                co.setTag(CategoryAllFilterLayoutManager.KEY_COLLAPSING_VIEW, new Object());
                co.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the collapsed state, then refreshes the icon from the new state so
                        // the arrow always matches it.
                        manager.setCollapsingStatus(!manager.getCollapsingStatus());
                        updateArrowIcon(filterBtn, !manager.getCollapsingStatus());
                        //包含高度 改变 需手动刷新布局
                        requestLayout();
                    }
                });
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMarginEnd(itemMarginEnd);
                addView(co, params);
            }
            // 重新触发布局
            requestLayout();
        }
    }
}
