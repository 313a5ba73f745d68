/*
 * Shows one book as a cover, a title, a score and an introduction, inflated from the layout
 * returned by getLayoutResource, which a subclass can override. Every constructor calls initView,
 * which looks up the four child views that bind later fills. The delete and read listener
 * interfaces are only stored by their setters here; nothing in this class invokes them.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlebex.qmuser.model.entity.AllCommentBookEntity;
import com.torlebex.qmres.imageview.KMBookShadowImageView;
import com.torlebex.qmservice.bookstore.entity.IntentBookFriend;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;

public class CommentSingleBookView extends LinearLayout {

    public KMBookShadowImageView bookIcon;
    public TextView bookName;
    public TextView bookScore;
    public TextView bookIntro;

    public CommentSingleBookView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutResource(), this);
        bookIcon = findViewById(R.id.book_icon);
        bookName = findViewById(R.id.book_name);
        bookScore = findViewById(R.id.book_score);
        bookIntro = findViewById(R.id.book_intro);
    }

    public void bind(String bookCover, String bookName, String score, String introduction, String bookType) {
        // A book whose type is "4" and that has no cover URL gets the local placeholder image;
        // every other case loads bookCover as a URI, even when it is empty.
        if ("4".equals(bookType) && TextUtil.isEmpty(bookCover)) {
            this.bookIcon.setImageResource(R.drawable.story_cover_placeholder);
        } else {
            this.bookIcon.setImageURI(bookCover);
        }
        this.bookName.setText(bookName);
        this.bookScore.setText(score);
        // The score view is GONE when the score is empty, so it takes no space, and it is made
        // visible otherwise, so a view bound earlier without a score shows it again.
        this.bookScore.setVisibility(TextUtil.isEmpty(score) ? GONE : VISIBLE);
        this.bookIntro.setText(introduction);
    }

    public CommentSingleBookView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentSingleBookView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getLayoutResource() {
        return R.layout.base_comment_sigle_book_view;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(IntentBookFriend intentBook);
    }

    public interface OnReadClickListener {
        void onReadClick(AllCommentBookEntity bookEntity);
    }

    /**
     * These listener fields are public and default to null until a setter is called.
     */
    public OnDeleteClickListener deleteListener;
    public OnReadClickListener readListener;

    public void setOnDeleteClickListener(OnDeleteClickListener l) {
        deleteListener = l;
    }

    public void setOnReadClickListener(OnReadClickListener l) {
        readListener = l;
    }
}
