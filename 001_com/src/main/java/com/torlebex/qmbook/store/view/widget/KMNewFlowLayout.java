/*
 * Builds a wrapping set of tappable tag labels from a list of flow entries, one TextView for each
 * entry with a non-empty title. initDimens loads pixel sizes into the public fields and sets the
 * inherited layoutManager's line spacing. bindFlowItems reads those fields as it creates each
 * label, so if initDimens has not run, all paddings and margins are zero. Each label passes its
 * own entry back through the supplied click callback.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;
import unnamed.OnItemClickCallback;

/**
 * 商店相关流式布局
 */
public class KMNewFlowLayout extends BaseFlowLayout {

    /**
     * Inner padding for each generated tag TextView, not for this layout itself. The next three
     * fields work the same way.
     */
    public int paddingLeft;

    public int paddingTop;

    public int paddingRight;

    public int paddingBottom;

    /**
     * End margin after each tag, which gives 12dp of horizontal gap between neighbours.
     */
    public int itemMarginEnd;


    public KMNewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }



    @Override
    public void initDimens() {
        super.initDimens();
        this.paddingLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_14);
        this.paddingRight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_14);
        this.paddingBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_8);
        this.paddingTop = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_8);
        this.itemMarginEnd = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_12);
        // Passes 12dp, in pixels, to the inherited layoutManager's setLineSpaceExtra, the same
        // value as the item end margin.
        layoutManager.setLineSpaceExtra(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_12));

    }

    /**
     * 绑定标签数据
     */
    public void bindFlowItems(List<BookStoreMapEntity.FlowEntity> dataSourceList,
                              final OnItemClickCallback<BookStoreMapEntity.FlowEntity> listener) {
        // When TextUtil.isNotEmpty rejects the list, the method returns before removeAllViews, so
        // tags from an earlier bind stay on screen.
        if(!TextUtil.isNotEmpty(dataSourceList)) {
            return;
        }
        removeAllViews();
        for (final BookStoreMapEntity.FlowEntity item : dataSourceList) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(itemMarginEnd);
            String title = item.getTitle();
            // Entries with an empty title get no view, so there can be fewer tags than list
            // entries.
            if (TextUtil.isEmpty(title)) {
                continue;
            }
            TextView flowTextView = new TextView(getContext());
            // The sp_12 dimension is already resolved to pixels, so the size is set in
            // COMPLEX_UNIT_PX to keep it from being scaled a second time.
            flowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_12));
            flowTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            flowTextView.setGravity(Gravity.CENTER);
            flowTextView.setLines(1);

            flowTextView.setTextColor(item.getTextColor());
            GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(),
                    R.drawable.book_store_flow_text_shape);
            if (gradientDrawable != null) {
                // mutate gives this label its own drawable state, so setting the fill colour does
                // not recolour other views loaded from the same shape resource.
                gradientDrawable.mutate();
                gradientDrawable.setColor(item.getSolidColor());
                flowTextView.setBackground(gradientDrawable);
            } else {
                flowTextView.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.book_store_flow_text_shape));
            }

            flowTextView.setText(title);
            flowTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback is allowed; the tag stays clickable but does nothing.
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            addView(flowTextView, lp);
        }
        requestLayout();
    }

}
