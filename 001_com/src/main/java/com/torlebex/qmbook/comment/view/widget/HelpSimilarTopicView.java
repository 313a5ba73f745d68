/*
 * A panel listing similar topics in a vertical RecyclerView, followed by one static footer row.
 * init inflates the layout and keeps the hosting HelpBookTopicsActivity when the context is one.
 * It also registers the topic item and the footer with a delegate adapter. setData hands a new
 * list to the topic item, refreshes the adapter and scrolls back to the top. Each ACTION_DOWN that
 * isTouchOutside judges to be away from the close button is reported to the activity before normal
 * dispatch.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.comment.model.entity.TopicEntity;
import com.torlebex.qmbook.comment.view.activity.HelpBookTopicsActivity;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.List;

import unnamed.R;
import unnamed.HelpSimilarTopicItem;
import unnamed.StaticFootItem;

public class HelpSimilarTopicView extends ConstraintLayout {
    public View closeButton;
    public RecyclerView recyclerView;
    public RecyclerDelegateAdapter adapter;
    public HelpSimilarTopicItem topicItem;
    public HelpBookTopicsActivity activity;

    public HelpSimilarTopicView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HelpSimilarTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HelpSimilarTopicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down event is checked, so one gesture triggers at most one callback, and
            // the event is dispatched to the children afterwards either way.
            if (activity != null && isTouchOutside(ev)) {
                activity.onSimilarTopicViewTouched();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // Only the horizontal position of the close button is taken from the window; its top is taken as 0
    public final boolean isTouchOutside(MotionEvent e) {
        int[] location = {0, 0};
        closeButton.getLocationInWindow(location);

        int left = location[0];
        int top = 0;
        int right = left + closeButton.getWidth();
        int bottom = top + closeButton.getHeight();
        // The comparisons are strict, so a touch exactly on an edge counts as outside. Example:
        // left 900, width 60 and height 48 give right 960 and bottom 48, so a down at x 930, y 20
        // is inside and the method returns false.
        return !((e.getX() > left) && (e.getX() < right) && (e.getY() > top) && (e.getY() < bottom));
    }

    public final void init(Context context) {
        // With a context that is not this activity, activity stays null and touches are never
        // reported.
        if (context instanceof HelpBookTopicsActivity) {
            activity = (HelpBookTopicsActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.book_friend_help_similar_topic_layout, this);
        View headerLayout = findViewById(R.id.title_layout);
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // header are consumed there instead of reaching views beneath it.
        headerLayout.setOnClickListener(null);
        closeButton = findViewById(R.id.btn_close);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new RecyclerDelegateAdapter(getContext());
        topicItem = new HelpSimilarTopicItem();
        StaticFootItem topicFootItem = new StaticFootItem(R.layout.book_friend_help_similar_topic_foot, 1);
        adapter.registerItem(topicItem)
                .registerItem(topicFootItem);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<TopicEntity> topics) {
        if (topicItem == null || adapter == null || recyclerView == null) return;

        topicItem.setData(topics);
        adapter.notifyDataSetChanged();
        // Scrolling to position 0 makes a newly supplied list start from its first row.
        recyclerView.smoothScrollToPosition(0);
    }

    public View getCloseBtn() {
        return closeButton;
    }
}
