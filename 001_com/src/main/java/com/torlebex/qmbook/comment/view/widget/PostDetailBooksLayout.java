/*
 * A post detail block that shows up to five books in fixed slots. bindBooks fills the slots in
 * list order through bindBook, which makes a slot visible, passes the cover, title, score, intro
 * and type to CommentSingleBookView.bind, and wires a tap to onBookClick. The chained setters need
 * to run before binding and before any tap. fromBookFriend decides whether exposure and extra
 * click events are sent, and the topic ids go into those click events. Tapping a book that has an
 * id sends tracking events and opens the book's detail page.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmuser.model.entity.AllCommentBookEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;

public class PostDetailBooksLayout extends ConstraintLayout {

    public CommentSingleBookView firstBookView;
    public CommentSingleBookView secondBookView;
    public CommentSingleBookView thirdBookView;
    public CommentSingleBookView fourthBookView;
    public CommentSingleBookView fifthBookView;
    /**
     * When true, binding sends a one-time exposure event per book and clicks send an extra event
     * carrying the topic ids.
     */
    public boolean fromBookFriend;
    public String topicId;  //书单id
    public String topicCommentId;  //讨论/回复id

    public PostDetailBooksLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PostDetailBooksLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostDetailBooksLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void bindBooks(List<AllCommentBookEntity> bookEntityList) {
        // An empty list returns without touching the slots, so books shown by an earlier call
        // remain.
        if (TextUtil.isEmpty(bookEntityList)) {
            return;
        }
        // The count is capped at 5, so longer lists show only their first five books. Example: a
        // list of 7 gives 5 and falls to default, while a list of 3 fills slots one to three and
        // leaves slots four and five untouched.
        switch (Math.min(5, bookEntityList.size())) {
            case 1:
                bindBook(firstBookView, bookEntityList.get(0));
                break;
            case 2:
                bindBook(firstBookView, bookEntityList.get(0));
                bindBook(secondBookView, bookEntityList.get(1));
                break;
            case 3:
                bindBook(firstBookView, bookEntityList.get(0));
                bindBook(secondBookView, bookEntityList.get(1));
                bindBook(thirdBookView, bookEntityList.get(2));
                break;
            case 4:
                bindBook(firstBookView, bookEntityList.get(0));
                bindBook(secondBookView, bookEntityList.get(1));
                bindBook(thirdBookView, bookEntityList.get(2));
                bindBook(fourthBookView, bookEntityList.get(3));
                break;
            default:
                bindBook(firstBookView, bookEntityList.get(0));
                bindBook(secondBookView, bookEntityList.get(1));
                bindBook(thirdBookView, bookEntityList.get(2));
                bindBook(fourthBookView, bookEntityList.get(3));
                bindBook(fifthBookView, bookEntityList.get(4));
                break;
        }
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.post_detail_books_layout, this);
        firstBookView = findViewById(R.id.book1);
        secondBookView = findViewById(R.id.book2);
        thirdBookView = findViewById(R.id.book3);
        fourthBookView = findViewById(R.id.book4);
        fifthBookView = findViewById(R.id.book5);
    }

    public final void bindBook(CommentSingleBookView bookView, final AllCommentBookEntity entity) {
        // A null entry leaves its slot untouched, keeping whatever visibility it already had.
        if (entity == null) {
            return;
        }
        bookView.setVisibility(View.VISIBLE);
        bookView.bind(entity.getImage_link(),
                entity.getTitle(),
                entity.getScore(),
                entity.getIntro(),
                entity.getBook_type());
        // The click listener captures this entity, so rebinding a slot replaces the listener and
        // later taps use the newer book.
        bookView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBookClick(entity);
            }
        });

        if (fromBookFriend) {
            // The counted flag lives on the entity, so each entity object sends its exposure event
            // once even if it is bound again.
            if (!entity.isCounted()) {
                entity.setCounted(true);
                //帖子详情页-书友圈内容曝光
                HashMap<String, String> map = new HashMap<>(2);
                map.put("bookid", entity.getId());
                ClickEventTracker.sendClickEventWithParams("postingdetails_bookfriends_book_show", map);
            }
        }
    }

    public String getTopicCommentId() {
        return TextUtil.replaceNullString(topicCommentId);
    }

    public String getTopicId() {
        return TextUtil.replaceNullString(topicId);
    }

    /**
     * Each setter returns this so calls can be chained, for example
     * setFromBookFriend(true).setTopicId(id).setTopicCommentId(cid).
     */
    public PostDetailBooksLayout setFromBookFriend(boolean fromBookFriend) {
        this.fromBookFriend = fromBookFriend;
        return this;
    }

    public PostDetailBooksLayout setTopicCommentId(String topicCommentId) {
        this.topicCommentId = topicCommentId;
        return this;
    }

    public PostDetailBooksLayout setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public final void onBookClick(AllCommentBookEntity entity) {
        // Taps that come too close together are ignored before any event or navigation.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // A book without an id gets no events and no navigation. Every other book sends the
        // general click event, and the book-friend event is sent only when fromBookFriend is set.
        if (TextUtil.isNotEmpty(entity.getId())) {
            ClickEventTracker.sendClickEvent("postingdetails_#_book_click");
            if (fromBookFriend) {
                HashMap<String, String> map = new HashMap<>(5);
                map.put("bookid", entity.getId());
                map.put("commentid", getTopicCommentId());
                map.put("booklistid", getTopicId());
                ClickEventTracker.sendClickEventWithParams("postingdetails_bookfriends_book_click", map);
            }
            // The detail page is opened with the book object that the entity returns from
            // getKMBook.
            CommentNavigator.startBookDetail(getContext(), entity.getKMBook());
        }
    }
}
