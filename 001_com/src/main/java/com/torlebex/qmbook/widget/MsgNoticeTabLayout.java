package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import unnamed.R;

/**
 * Tab strip of the message-like pages (book friends, rescue plan): each tab may carry an unread
 * count ("关注 3") or a red point.
 */
public class MsgNoticeTabLayout extends KMTabStripLayout {
    private final SparseIntArray unreadCounts = new SparseIntArray();
    private final SparseBooleanArray redPoints = new SparseBooleanArray();

    public MsgNoticeTabLayout(Context context) {
        super(context);
    }

    public MsgNoticeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The unread count of each tab, in tab order (0 shows none). */
    public void setTabUnReadCount(int... counts) {
        for (int i = 0; i < counts.length; i++) {
            unreadCounts.put(i, counts[i]);
        }
        updateTabStyles();
    }

    public void setTabRedPoint(int position) {
        redPoints.put(position, true);
        updateTabStyles();
    }

    public void removeTabRedPoint(int position) {
        redPoints.delete(position);
        updateTabStyles();
    }

    public void setOnItemClickCallBack(final OnItemClickCallBack callBack) {
        setOnItemClickCallBack(new ItemClickListener() {
            @Override
            public void onItemClickCallBack(int position) {
                callBack.onItemClickCallBack(position);
            }
        });
    }

    @Override
    public void onBindTab(View itemView, int position, boolean selected) {
        if (!(itemView instanceof TextView) || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        TextView tab = (TextView) itemView;
        CharSequence title = viewPager.getAdapter().getPageTitle(position);
        int count = unreadCounts.get(position);
        tab.setText(count > 0 ? title + " " + count : title);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, redPoints.get(position)
                ? ContextCompat.getDrawable(getContext(), R.drawable.qmbook_red_point) : null, null);
    }

    public interface OnItemClickCallBack {
        void onItemClickCallBack(int position);
    }
}
