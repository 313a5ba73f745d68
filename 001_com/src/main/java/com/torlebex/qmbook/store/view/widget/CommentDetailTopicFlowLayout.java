package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmres.flowlayout.layoutmanager.LeftGravityLayoutManager;

import java.util.List;

import unnamed.OnItemClickCallback;

/**
 * A circle post's topics, flowing left to right; a tap hands the topic to the callback.
 */
public class CommentDetailTopicFlowLayout extends BaseFlowLayout {

    public CommentDetailTopicFlowLayout(Context context) {
        this(context, null);
    }

    public CommentDetailTopicFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLineSpacing((int) (6 * getResources().getDisplayMetrics().density));
            setLayoutManager(new LeftGravityLayoutManager());
        }
    }

    public void setTopics(List<BookFriendResponse.BookFriendEntity> topics,
                          final OnItemClickCallback<BookFriendResponse.BookFriendEntity> callback) {
        removeAllViews();
        if (topics == null) {
            return;
        }
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (final BookFriendResponse.BookFriendEntity topic : topics) {
            TextView topicView = new TextView(getContext());
            topicView.setText("#" + topic.getTitle());
            topicView.setPadding(0, 0, padding, 0);
            topicView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(topic);
                    }
                }
            });
            addView(topicView);
        }
    }
}
