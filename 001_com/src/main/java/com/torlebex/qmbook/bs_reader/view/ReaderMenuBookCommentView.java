/*
 * Comment entry of the reader menu: a pressable label with an icon and a count beside it, which
 * opens the book's comment page when tapped. setBookId and setCommentData supply the state: the
 * click uses the stored book id, and setCommentData decides visibility, icon and count text from
 * the comment data. While attached to a window the view observes ReaderThemeManager and re-tints
 * the icon through refreshIcon on each notification. The comment data is kept so both the click
 * handler and refreshIcon can tell whether there are comments.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;

import com.torlebex.qmbook.bs_reader.model.response.BookConfigResponse;
import com.torlebex.qmres.press.TextViewForPress;
import com.torlebex.qmutil.TextUtil;

import java.util.Observable;
import java.util.Observer;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.DrawableTintUtil;
import unnamed.ReaderThemeManager;

public class ReaderMenuBookCommentView extends ConstraintLayout implements Observer, LifecycleObserver {
    public String bookId;
    public TextViewForPress commentView;
    public TextView countView;
    public BookConfigResponse.DataBean.CommentBean commentBean;

    public ReaderMenuBookCommentView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this layout and the lookups search
     * its children.
     */
    public final void init(@NonNull final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.reader_menu_book_comment, this, true);
        commentView = view.findViewById(R.id.tv_comment);
        countView = view.findViewById(R.id.tv_comment_count);
        commentView.setPressAlpha(0.2F);
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are skipped so the page opens and the events are logged once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Reads the bookId field at tap time, so whatever id the last setBookId stored is
                // used; "3" and false are passed unchanged.
                CommentNavigator.openBookComment(context, bookId, "3", false);
                ClickEventTracker.sendClickEvent("reader_comment_all_click");
                // The "withcontent" event is sent in addition to the general one only when the
                // count is non-empty and not the literal "0"; a count of "12" sends both events,
                // while "0" or an empty count sends only the first.
                if (commentBean != null && TextUtil.isNotEmpty(commentBean.getCount()) && !"0".equals(commentBean.getCount())) {
                    ClickEventTracker.sendClickEvent("reader_comment_withcontent_click");
                }
            }
        });
    }

    /**
     * Picks the have-comments drawable when the count is non-empty and not "0", else the
     * no-comments one, tints it and places it above the label. Does nothing until setCommentData
     * has stored non-null data, and unlike setCommentData it leaves visibility and count text
     * alone.
     */
    public void refreshIcon() {
        if (commentBean != null && commentView != null && countView != null) {
            if (TextUtil.isNotEmpty(commentBean.getCount()) && !"0".equals(commentBean.getCount())) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.reader_bar_icon_comment_have_default);
                DrawableTintUtil.tint(R.color.reader_menu_pop_text_color, drawable);
                commentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.reader_bar_icon_comment_not_default);
                DrawableTintUtil.tint(R.color.reader_menu_pop_text_color, drawable);
                commentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        }
    }

    /**
     * Registers as theme observer only while attached; onDetachedFromWindow removes it, so the
     * manager's observer list does not keep a detached view and it gets no updates.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ReaderThemeManager.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderThemeManager.getInstance().deleteObserver(this);
    }

    /**
     * Null data hides both views; switchX "1" shows the label, with the count shown only when it
     * is non-empty and not "0"; any other switchX hides both. For example, switchX "1" with count
     * "0" shows the no-comments icon and hides the count. The data is stored even when the child
     * views are missing, so refreshIcon can use it later.
     */
    public void setCommentData(BookConfigResponse.DataBean.CommentBean commentBean) {
        this.commentBean = commentBean;
        if (commentView != null && countView != null) {
            if (commentBean == null) {
                commentView.setVisibility(GONE);
                countView.setVisibility(GONE);
            } else if ("1".equals(commentBean.getSwitchX())) {
                if (TextUtil.isNotEmpty(commentBean.getCount()) && !"0".equals(commentBean.getCount())) {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.reader_bar_icon_comment_have_default);
                    DrawableTintUtil.tint(R.color.reader_menu_pop_text_color, drawable);
                    commentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    commentView.setVisibility(VISIBLE);
                    countView.setVisibility(VISIBLE);
                    countView.setText(commentBean.getCount());
                } else {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.reader_bar_icon_comment_not_default);
                    DrawableTintUtil.tint(R.color.reader_menu_pop_text_color, drawable);
                    commentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    commentView.setVisibility(VISIBLE);
                    countView.setVisibility(GONE);
                }
            } else {
                commentView.setVisibility(GONE);
                countView.setVisibility(GONE);
            }
        }
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * The notification argument is ignored; every theme change just re-tints the icon.
     */
    @Override
    public void update(Observable o, Object arg) {
        refreshIcon();
    }
}
