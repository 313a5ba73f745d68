/*
 * Shows a row of MineFunctionView cells taken from one layout, fills them from a list of
 * MineCustomFunctionEntity and reports taps to one listener with the cell's index. init registers
 * three cells in views, and that order sets each cell's position. updateGridInfo rejects a list
 * longer than the number of cells and hides cells that have no usable entry.
 */
package com.torlebex.qmuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmuser.model.entity.MineCustomFunctionEntity;
import com.torlebex.qmuser.ui.widget.MineFunctionView;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class GridFourItemView extends FrameLayout {

    private MineFunctionView firstItem;
    private MineFunctionView secondItem;
    private MineFunctionView thirdItem;

    /**
     * The initial capacity is four, but init adds three cells, and the cell count limits how much
     * data is accepted.
     */
    private List<MineFunctionView> views = new ArrayList<>(4);

    private SingleItemClickListener listener;

    public GridFourItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GridFourItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridFourItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_four_item_grid_layout, this, true);
        // Because inflate attaches to this view, the returned view is this layout itself, so this
        // sets its own layout params.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstItem = view.findViewById(R.id.first_item);
        secondItem = view.findViewById(R.id.second_item);
        thirdItem = view.findViewById(R.id.third_item);

        views.add(firstItem);
        views.add(secondItem);
        views.add(thirdItem);
    }

    public void setOnSingleItemClickListener(SingleItemClickListener listener) {
        this.listener = listener;
    }

    public void updateGridInfo(@NonNull List<MineCustomFunctionEntity> viewDataList) {
        // An empty list, or one longer than the three cells, returns early and leaves every cell
        // as it was. For example, four entries change nothing.
        if (TextUtil.isEmpty(viewDataList) || TextUtil.isEmpty(views) || viewDataList.size() > views.size()) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            final MineFunctionView viewPanel = views.get(i);
            final int itemIndex = i;
            // INVISIBLE keeps the cell's space in the row. With two entries, the third cell is
            // hidden this way.
            if (i >= viewDataList.size() || viewDataList.get(i) == null || viewPanel == null) {
                if (viewPanel != null) {
                    viewPanel.setVisibility(INVISIBLE);
                }
            } else {
                // An entry with neither text nor image is hidden as well, even though it is
                // non-null.
                if (TextUtil.isEmpty(viewDataList.get(i).getText()) && TextUtil.isEmpty(viewDataList.get(i).getImageUri())) {
                    viewPanel.setVisibility(INVISIBLE);
                } else {
                    viewPanel.setVisibility(VISIBLE);
                    viewPanel.setData(viewDataList.get(i));
                    // listener is read at tap time, so it can be set after the grid is filled.
                    // itemIndex is the cell's position, captured per cell.
                    viewPanel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onSingleItemClick(viewPanel, itemIndex);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Called with the tapped cell and its index, from 0 to 2.
     */
    public interface SingleItemClickListener {
        void onSingleItemClick(MineFunctionView view, int position);
    }
}
