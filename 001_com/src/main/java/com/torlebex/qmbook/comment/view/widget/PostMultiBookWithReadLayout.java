package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmbook.comment.view.adapter.BookCommentDetailAdapter;
import com.torlebex.qmuser.model.entity.AllCommentBookEntity;

import java.util.List;

import unnamed.ClickEventTracker;

/**
 * The books of a circle post, one row each; a tap reports the row's book to the listener and sends the
 * post's statistics code with its parameters.
 */
public class PostMultiBookWithReadLayout extends LinearLayout {

    public String statCode;
    public String statParams;

    public PostMultiBookWithReadLayout(Context context) {
        this(context, null);
    }

    public PostMultiBookWithReadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBooks(List<AllCommentBookEntity> books, final BookCommentDetailAdapter.CommentActionListener listener) {
        removeAllViews();
        for (final AllCommentBookEntity book : books) {
            CommentSingleBookView bookView = new CommentSingleBookView(getContext());
            bookView.bind(book.getImage_link(), book.getTitle(), book.getScore(), book.getIntro(), book.getBook_type());
            bookView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statCode != null && statCode.length() > 0) {
                        ClickEventTracker.sendClickEventWithStringParams(statCode, statParams);
                    }
                    if (listener != null) {
                        listener.onBookClicked(book);
                    }
                }
            });
            addView(bookView);
        }
    }

    public void setStatParams(String statCode, String statParams) {
        this.statCode = statCode;
        this.statParams = statParams;
    }
}
