package com.torlebex.qmuser.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;

/**
 * A horizontal list row of the mine page (invite answers); dataSize is the number of items it shows.
 */
public class MineCustomBanner extends RecyclerView {
    private BaseSwipeRefreshLayoutV2 swipeLayout;
    private int dataSize;

    public MineCustomBanner(Context context) {
        this(context, null);
    }

    public MineCustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setMineFragmentSwipeLayout(BaseSwipeRefreshLayoutV2 swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getDataSize() {
        return dataSize;
    }
}
