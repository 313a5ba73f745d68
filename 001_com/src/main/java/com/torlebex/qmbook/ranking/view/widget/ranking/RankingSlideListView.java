/*
 * A RecyclerView that lays out titles two per row in a grid and owns its own RankingSlidAdapter.
 * Every constructor calls setupList, which sets dp_14 padding on the left and right, dp_4 on top
 * and none at the bottom, then creates the adapter and attaches it. bindCategories passes the
 * list, the selected index and the click listener on to that adapter.
 */
package com.torlebex.qmbook.ranking.view.widget.ranking;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;

public class RankingSlideListView<T extends TitleEntity> extends RecyclerView {
    public RankingSlidAdapter<T> adapter;

    public RankingSlideListView(@NonNull Context context) {
        super(context);
        setupList(context);
    }

    public final void setupList(@NonNull Context context) {
        int dimensPx = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
        setPadding(dimensPx, KMScreenUtil.getDimensPx(context, R.dimen.dp_4), dimensPx, 0);
        // With a span count of 2, five titles fill rows of 2, 2 and 1, in the order of the list.
        setLayoutManager(new GridLayoutManager(context, 2));
        RankingSlidAdapter<T> rankingSlidAdapter = new RankingSlidAdapter<>();
        this.adapter = rankingSlidAdapter;
        setAdapter(rankingSlidAdapter);
    }

    public void bindCategories(List<T> list, int selectedIndex, RankingSlidAdapter.OnItemClickListener<T> onItemClickListener) {
        if (this.adapter != null) {
            // The list and selection are set before the listener, and the listener is read when
            // rows are bound.
            this.adapter.setCategories(list, selectedIndex);
            this.adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public RankingSlideListView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setupList(context);
    }

    public RankingSlideListView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupList(context);
    }
}
