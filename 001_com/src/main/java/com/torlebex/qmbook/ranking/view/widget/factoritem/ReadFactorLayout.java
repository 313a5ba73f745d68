/*
 * Stacks one ReadFactorItemView per non-null factor in a vertical list, taking each row from
 * FactorItemViewPool by its list index. A row is detached from any earlier parent before it is
 * added. After the rows are added, a posted task calls alignNameWidths, which gives every name
 * label the width of the widest one once the labels have been measured.
 */
package com.torlebex.qmbook.ranking.view.widget.factoritem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.torlebex.qmbook.ranking.model.entity.MustReadRankingResponse;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;
import unnamed.FactorItemViewPool;

public class ReadFactorLayout extends LinearLayout {
    public ReadFactorLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setData(List<MustReadRankingResponse.ReadFactor> list) {
        // A null or empty list returns early and leaves the current rows in place; otherwise all
        // children are removed and rebuilt.
        if (list != null && list.size() > 0) {
            removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                MustReadRankingResponse.ReadFactor readFactor = list.get(i);
                if (readFactor != null) {
                    // The pool key is the list position i, which still advances past skipped null
                    // entries.
                    ReadFactorItemView itemView = FactorItemViewPool.getInstance().obtainView(getContext(), i);
                    ViewParent parent = itemView.getParent();
                    // A pooled view may still belong to another parent, and addView throws
                    // IllegalStateException for a child that already has one.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(itemView);
                    }
                    itemView.setData(readFactor);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    addView(itemView, layoutParams);
                }
            }
            // Deferring to a posted task lets the layout pass set each name's measured width
            // before alignNameWidths reads it.
            post(new Runnable() {
                @Override
                public final void run() {
                    ReadFactorLayout.realignNameWidths(ReadFactorLayout.this);
                }
            });
        }
    }

    // Widens every name column to the widest measured name once that exceeds the default minimum.
    public final void alignNameWidths() {
        // If dp_81 resolves to 243 px and the names measure 200, 260 and 230, maxWidth becomes 260
        // and every name gets a min width of 260. If no name exceeds 243, nothing is changed.
        int dimensPx = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_81);
        int maxWidth = dimensPx;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds only while every child was added by setData as a ReadFactorItemView.
            maxWidth = Math.max(maxWidth, ((ReadFactorItemView) getChildAt(i)).getNameView().getMeasuredWidth());
        }
        if (dimensPx >= maxWidth) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((ReadFactorItemView) getChildAt(i)).getNameView().setMinWidth(maxWidth);
        }
    }

    public ReadFactorLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
    }

    public ReadFactorLayout(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public static void realignNameWidths(ReadFactorLayout layout) {
        layout.alignNameWidths();
    }
}
