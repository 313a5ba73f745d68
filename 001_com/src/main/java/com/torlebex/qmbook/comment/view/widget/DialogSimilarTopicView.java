/*
 * A card that displays one similar topic's title and intro and opens the topic's link when tapped.
 * The layout is inflated once in init. setData fills the two text views, makes the card visible
 * and replaces its click listener, so each call rebinds the card to the latest topic.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.comment.model.entity.TopicEntity;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;

public class DialogSimilarTopicView extends ConstraintLayout {
    public TextView titleView;
    public TextView introView;

    public DialogSimilarTopicView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DialogSimilarTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DialogSimilarTopicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.similar_topic_dialog_view, this);
        titleView = findViewById(R.id.tv_title);
        introView = findViewById(R.id.tv_intro);
    }

    public void setData(TopicEntity topicEntity) {
        // If either text view was not found in the inflated layout, the call returns and the card
        // keeps its current visibility.
        if (titleView == null || introView == null) return;

        setVisibility(VISIBLE);
        // The title is parsed as HTML, so markup in it renders as styled text; the intro is set as
        // plain text.
        titleView.setText(TextUtil.fromHtml(topicEntity.getTitle()));
        introView.setText(topicEntity.getIntro());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so the link opens and the click event is sent
                // once per burst.
                if (FastClickUtil.isFastDoubleClick(v)) {
                    return;
                }
                BindPhoneManager.getInstance().handUri(v.getContext(), topicEntity.getJump_url());
                ClickEventTracker.sendClickEvent("similarbooklist_similarbooklist_#_click");
            }
        });
    }
}
