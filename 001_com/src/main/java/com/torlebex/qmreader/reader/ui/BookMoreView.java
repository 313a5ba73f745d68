/*
 * Book-management panel. init inflates the layout, makes this view the click listener of five
 * child views and schedules a wider touch area for the details text. setCommonBook stores the book
 * and runs bindBookInfo, which fills in the name and ad-free state and sets which rows show.
 * onClick sends each tapped row to a page or action for that book. It then passes the click to the
 * outside listener and, when the view's tag equals ShelfTag.fromShelf, records a statistics event.
 * Detaching clears the book and the listener, so a reattached panel needs setCommonBook and
 * setOnClick again.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmservice.reader.entity.CommonBook;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ExpandedTouchDelegate;
import unnamed.ClickEventTracker;

/**
 * 书籍管理
 */
public class BookMoreView extends FrameLayout implements View.OnClickListener {
    public View rootView;
    public View editDetailView;
    public TextView bookNameText;
    public TextView noAdText;
    public TextView descText;
    public TextView shareText;
    public ImageView noAdImage;
    public View noAdLayout;
    public View shareLayout;
    public View ticketLayout;
    public CommonBook commonBook;
    public View.OnClickListener clickListener;
    public BookMoreView(Context context) {
        super(context);
        init(context);
    }

    public BookMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnClick(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 绑定书籍信息
     */
    public final void bindBookInfo() {
        // Does nothing until a book has been set.
        if (editDetailView == null || commonBook == null) {
            return;
        }

        // The edit-detail row shows only for books whose type is not "1" and whose corner value is
        // not 2.
        boolean isAudioBook = "1".equals(commonBook.getBookType());

        boolean isBreakBook = commonBook.getBookCorner() == 2;

        if (!isAudioBook && !isBreakBook) {
            editDetailView.setVisibility(VISIBLE);
        } else {
            editDetailView.setVisibility(GONE);
        }

        bookNameText.setText(commonBook.getBookName());
        noAdText.setTextColor(ContextCompat.getColor(getContext(), commonBook.isBookVip() ? R.color.color_999999 : R.color.color_666666));
        // This label is read back in onClick and compared with the VIP string to decide whether
        // the book is already ad-free, so the displayed text drives that branch.
        noAdText.setText(getContext().getString(commonBook.isBookVip() ? R.string.reader_bookpop_single_vip : R.string.reader_bookpop_single_vip_buy));
        noAdImage.setImageResource(commonBook.isBookVip() ? R.drawable.icon_bookshelf_edit_noad_already : R.drawable.icon_bookshelf_edit_noad);
        /*替换文案*/
        if (commonBook.isAudioBook() || commonBook.isStoryBook()) {
            descText.setText("查看详情");
            ticketLayout.setVisibility(GONE);
            noAdLayout.setVisibility(GONE);
            shareLayout.setVisibility(GONE);
        } else {
            descText.setText("书籍详情");
            ticketLayout.setVisibility(VISIBLE);
            noAdLayout.setVisibility(VISIBLE);
            shareLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 扩展下详情点击区域范围，方便点击
     */
    public final void expandTouchArea() {

        // Returns early when a delegate is already installed, so repeated calls do not stack
        // delegates.
        if (descText == null || descText.getTouchDelegate() != null) {
            return;
        }
        // Posted so that the hit rectangle is read after layout has given descText its real
        // position.
        descText.post(new Runnable() {
            @Override
            public void run() {
                if (descText == null) {
                    return;
                }
                Rect rect = new Rect();
                descText.getHitRect(rect);
                // Integer division runs first: a touchSlop of 22 gives 22/4 = 5, then 5*5 = 25
                // pixels of vertical growth, against 22 horizontally.
                final int TOUCH_SLOP = touchSlop / 4 * 5;
                // The enlarged rectangle goes to an ExpandedTouchDelegate set on descText's
                // parent, so touches near the text reach it.
                rect.left -= touchSlop;
                rect.right += touchSlop;
                rect.top -= TOUCH_SLOP;
                rect.bottom += TOUCH_SLOP;
                ((View) descText.getParent()).setTouchDelegate(new ExpandedTouchDelegate(rect, descText));
            }
        });
    }

    /**
     * Set in init before expandTouchArea posts its runnable, which reads the value later.
     */
    public int touchSlop;
    public final void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.book_more_view, this, true);
        editDetailView =  rootView.findViewById(R.id.bookshelf_edit_detail);
        bookNameText =  rootView.findViewById(R.id.book_name);
        noAdText =  rootView.findViewById(R.id.book_no_ad);
        noAdImage =  rootView.findViewById(R.id.no_ad_img);
        shareText =  rootView.findViewById(R.id.book_share);
        descText =  rootView.findViewById(R.id.book_desc);
        noAdLayout =  rootView.findViewById(R.id.book_no_ad_layout);
        ticketLayout =  rootView.findViewById(R.id.book_ticket_layout);
        shareLayout =  rootView.findViewById(R.id.book_share_layout);
        editDetailView.setOnClickListener(this);
        noAdLayout.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        descText.setOnClickListener(this);
        // Adding 0.5 before the cast rounds the dimension to the nearest pixel.
        touchSlop = (int) (context.getResources().getDimension(R.dimen.dp_8) + 0.5f);
        expandTouchArea();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps caught by FastClickUtil are dropped before any routing or statistics.
        if (FastClickUtil.isFastDoubleClick(v)) {
            return;
        }
        // The tag must be a String or null; a null tag only means that no statistics events are
        // sent.
        String type = (String) getTag();
        int id = v.getId();
        //去广告或会员免广告
        if (id == R.id.book_no_ad_layout) {
            // When the label shows the VIP text, no page opens and the outside listener is not
            // called; only the statistics event is recorded.
            boolean isVip = getContext().getString(R.string.reader_bookpop_single_vip).equals(noAdText.getText());
            if (!isVip) {
                if (commonBook != null) {
                    //听书和故事不展示
                    if (!commonBook.isAudioBook() && !commonBook.isStoryBook()) {
                        BridgeManager.getPageRouterBridge().startSingleCloseAdActivity(getContext(), commonBook.getBookId(), "shelf", commonBook.getImageUrl());
                    }

                }
                // The outside listener runs even when no book is set or the book is audio or
                // story.
                if (clickListener != null)
                    clickListener.onClick(v);
            }
            if (ShelfTag.fromShelf.equals(type)) {
                if (isVip) {
                    ClickEventTracker.trackEvent("shelf_manage_bookviping_click");
                } else {
                    ClickEventTracker.trackEvent("shelf_manage_bookvip_click");
                }
            }
        //分享
        } else if (id == R.id.book_share_layout) {

            if (commonBook != null) {
                //听书和故事不展示
                if (!commonBook.isAudioBook() && !commonBook.isStoryBook()) {
                    ReaderPageRouterEx.shareBook(getContext(), commonBook.getKmBook(), type);
                }

            }

            if (clickListener != null)
                clickListener.onClick(v);
            if (ShelfTag.fromShelf.equals(type)) {
                ClickEventTracker.trackEvent("shelf_manage_share_click");
            }
        //月票
        } else if (id == R.id.book_ticket_layout) {
            if (commonBook != null) {
                //听书和故事不展示
                if (!commonBook.isAudioBook() && !commonBook.isStoryBook()) {
                    BridgeManager.getBookstoreService().doVote(getContext(), commonBook.getBookId(), commonBook.getCategoryChannel(), commonBook.getImageUrl(), commonBook.getBookName(), "1", null, 0L);
                }

            }
            if (clickListener != null)
                clickListener.onClick(v);
            if (ShelfTag.fromShelf.equals(type)) {
                ClickEventTracker.trackEvent("shelf_manage_ticket_click");
            }
        //详情
        } else if (id == R.id.book_desc) {
            // Story books are checked first, then audio books, and every other book opens the
            // regular detail page with the "shelf" source.
            if (commonBook != null) {
                if (commonBook.isStoryBook()) {
                    BridgeManager.getPageRouterBridge().startStoryBookActivity(getContext(), commonBook, "shelf");

                } else if (commonBook.isAudioBook()) {
                    BridgeManager.getPageRouterBridge().startAlbumDetailActivity(getContext(), commonBook.getBookId());

                } else {
                    BridgeManager.getPageRouterBridge().startDetailActivity(getContext(), commonBook.getBookId(), true, "shelf");
                }
            }
            if (clickListener != null)
                clickListener.onClick(v);
            if (ShelfTag.fromShelf.equals(type)) {
                ClickEventTracker.trackEvent("shelf_manage_bookdetails_click");
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing these on detach stops clicks from acting on a stale book, and the panel holds
        // no reference to the listener afterwards.
        commonBook = null;
        clickListener = null;
    }


    /**
     * Passing null stores null but leaves the views showing the previous book, because
     * bindBookInfo returns early.
     */
    public void setCommonBook(CommonBook commonBook) {
        this.commonBook = commonBook;
        bindBookInfo();
    }

    public interface ShelfTag {
        String fromShelf = "from_shelf";
    }
}
