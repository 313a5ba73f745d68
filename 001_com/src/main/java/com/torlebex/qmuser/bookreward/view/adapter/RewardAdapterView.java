/*
 * Builds the three sections of the reward page list on a shared RecyclerDelegateAdapter and feeds
 * them data: the author header, the paged gift grid and the bottom selected-message bar. The
 * constructor registers the sections once through initItems. bindData then sets each section's
 * count and data and refreshes the whole list, and updateBottomMessage later changes only the
 * bottom bar. Binding a row stores its views and the gift pager adapter in fields so callers can
 * reach them. Gift and message-change actions go out through RewardCallback, and both click
 * handlers share one debounce timestamp.
 */
package com.torlebex.qmuser.bookreward.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.bookreward.model.entity.GiftInfoEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardInfoEntity;
import com.torlebex.qmuser.bookreward.view.BookRewardActivity;
import com.torlebex.qmuser.bookreward.view.NumberAddSubView;
import com.torlebex.qmuser.model.entity.AuthorDetailEntity;
import com.torlebex.qmuser.model.entity.SelectedMessage;
import com.torlebex.qmuser.widget.IndicatorViewPager;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

import unnamed.R;
import unnamed.BookNavigator;
import unnamed.ClickEventTracker;
import unnamed.AppContextHolder;
import unnamed.SpanTextBuilder;
import unnamed.TypedBaseItem;

/**
 * 打赏页列表适配器
 */
public class RewardAdapterView implements LifecycleObserver {

    public TypedBaseItem<RewardInfoEntity> headerItem;
    public TypedBaseItem<List<List<GiftInfoEntity>>> contentItem;
    public TypedBaseItem<SelectedMessage> bottomItem;
    /**
     * Replaced by a new instance each time the content row binds with a non-empty list; it is null
     * until then.
     */
    public GiftListPagerAdapter giftAdapter;
    public RecyclerDelegateAdapter adapter;
    public IndicatorViewPager pagerLayout;
    /**
     * Set when the bottom row binds and cleared when the message is removed, which makes it the
     * switch that updateBottomMessage tests.
     */
    public TextView messageView;
    public View headerView;
    public View bottomView;
    public RewardCallback callback;
    /**
     * The message the bottom bar displays. The change button reads it at click time, so a
     * text-only update still changes the callback arguments.
     */
    private SelectedMessage shownMessage;
    public String bookId;
    /**
     * Shared by both click handlers. A header tap followed 100 ms later by a change tap makes the
     * change tap count as rapid, and the reverse also holds.
     */
    public long lastClickTime;
    public final String source;

    public RewardAdapterView(
            @NonNull RecyclerDelegateAdapter adapter,
            @NonNull BookRewardActivity activity,
            @NonNull String bookId, String source,
            @NonNull RewardCallback rewardCallback) {
        this.callback = rewardCallback;
        this.adapter = adapter;
        this.bookId = bookId;
        this.source = source;
        initItems(activity);
    }

    public void setCurrentGiftPage(int currentPage) {
        // Before the content row has bound there is no gift adapter, so the page index is dropped.
        if (giftAdapter != null) {
            giftAdapter.setCurrentIndex(currentPage);
        }
    }

    public RecyclerDelegateAdapter getAdapter() {
        return adapter;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public GiftListPagerAdapter getGiftAdapter() {
        return giftAdapter;
    }

    public View getGiftViewPager() {
        if (pagerLayout == null) {
            return null;
        }
        return pagerLayout.getViewPager();
    }

    public final void initItems(@NonNull BookRewardActivity activity) {
        headerItem = new TypedBaseItem<RewardInfoEntity>(R.layout.book_reward_header_item, 0) {
            @Override
            public void convert(ViewHolder holder, int position, int positionInItemType, RewardInfoEntity rewardInfo) {
                if (rewardInfo == null) {
                    return;
                }

                AuthorDetailEntity authorInfo = rewardInfo.getAuthor_detail();
                if (authorInfo != null) {
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The 500 ms debounce uses the shared timestamp. The author page opens
                            // with an empty first argument and the book id.
                            if (isRapidClick(500)) {
                                return;
                            }
                            BookNavigator.openPersonalPage(v.getContext(), "", bookId);
                        }
                    };
                    TextView authorName = holder.d(R.id.author_name);
                    authorName.setOnClickListener(clickListener);
                    if (TextUtil.isNotEmpty(authorInfo.getAuthor())) {
                        SpanTextBuilder.setNameWithTag(authorName, authorInfo.getAuthor(), authorInfo.isQMAuthor());
                    }

                    holder.o(R.id.sub_title, authorInfo.getMessage());
                    KMImageView authorIcon = holder.getView(R.id.author_icon);
                    authorIcon.setImageURI(authorInfo.getAvatar());
                    View vipIcon = holder.getView(R.id.vip_icon);
                    // INVISIBLE rather than GONE keeps the icon's space, so the name layout does
                    // not shift between VIP and non-VIP authors.
                    if (authorInfo.isVip()) {
                        vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        vipIcon.setVisibility(View.INVISIBLE);
                    }
                    authorIcon.setOnClickListener(clickListener);
                }
                headerView = holder.itemView;
            }
        };

        contentItem = new TypedBaseItem<List<List<GiftInfoEntity>>>(R.layout.book_reward_content_item, 1) {
            @Override
            public void convert(ViewHolder holder, int position, int positionInItemType,
                                   List<List<GiftInfoEntity>> data) {

                if (data == null) {
                    return;
                }
                // An empty list returns early and leaves any earlier giftAdapter and pagerLayout
                // in place.
                if (data.size() <= 0) {
                    return;
                }

                // Each bind builds a fresh pager adapter with this view, the source and the
                // callback, and attaches it in place of the previous one.
                giftAdapter = new GiftListPagerAdapter(getContext(), RewardAdapterView.this, source, data, callback);
                pagerLayout = holder.getView(R.id.pager_layout);
                pagerLayout.setAdapter(giftAdapter);
            }
        };
        bottomItem = new TypedBaseItem<SelectedMessage>(R.layout.book_reward_bottom_item, 0) {
            @Override
            public void convert(ViewHolder holder, int position, int positionInItemType, SelectedMessage selectedMessage) {

                messageView = holder.getView(R.id.message_view);
                TextView actionView = holder.getView(R.id.change_view);

                bottomView = holder.itemView;
                // A null message hides the row with GONE so it takes no space. shownMessage still
                // becomes null, which makes the change button do nothing.
                shownMessage = selectedMessage;
                if (selectedMessage != null) {
                    bottomView.setVisibility(View.VISIBLE);
                    messageView.setText(selectedMessage.getContent());
                } else {
                    bottomView.setVisibility(View.GONE);
                }

                // The listener reads the message currently shown in the row.
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectedMessage current = shownMessage;
                        if (current != null && callback != null) {
                            if (!isRapidClick(200)) {
                                // The analytics event name depends only on whether source equals
                                // "reader". Any other or null source logs the rank-page event.
                                if ("reader".equals(source)) {
                                    ClickEventTracker.trackEvent("reader_reward_change_click");
                                } else {
                                    ClickEventTracker.trackEvent("rewardrank_reward_change_click");
                                }
                                // The message type and index are passed as cardId and coupon_id.
                                callback.onChangeClick(current.getType(), current.getIndex());
                            }
                        }
                    }
                });

                // 监听页面加载完成
                AppContextHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs from a post on the main handler, so it comes after the current
                        // binding pass. The check skips the call once the activity reports that
                        // loading has finished.
                        if (!activity.isLoadFinished()) {
                            activity.onLoadFinished();
                        }
                    }
                });
            }
        };

        adapter.registerItem(headerItem)
                .registerItem(contentItem)
                .registerItem(bottomItem);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    /**
     * 绑定初始数据
     */
    public void bindData(@NonNull RewardInfoEntity rewardInfo,
                         @NonNull List<List<GiftInfoEntity>> objectList,
                         SelectedMessage selectedMessage) {
        // The header and gift sections always get exactly one row. The bottom section gets a row
        // only when a message exists.
        headerItem.setCount(1);
        headerItem.setData(rewardInfo);

        contentItem.setCount(1);
        contentItem.setData(objectList);

        if (selectedMessage == null) {
            bottomItem.setCount(0);
        } else {
            bottomItem.setCount(1);
            bottomItem.setData(selectedMessage);
        }

        // One full refresh after all counts and data are set, so every section rebinds from the
        // same state.
        adapter.notifyDataSetChanged();
    }

    /**
     * 快速点击
     */
    public final boolean isRapidClick(long timeDelay) {
        // The first call only records the time and never counts as rapid.
        if (lastClickTime <= 0) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        long curClickTime = System.currentTimeMillis();
        long clickTimeDelay = curClickTime - lastClickTime;
        // Example: with the last click at 1000 ms, a tap at 1150 ms and a 200 ms limit, the gap is
        // 150, so the method returns true and leaves the timestamp at 1000. A gap of 0 or less,
        // for example after a clock change, is not rapid and resets the timestamp.
        if (0 < clickTimeDelay && clickTimeDelay < timeDelay) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 更新底部消息提示
     */
    public void updateBottomMessage(SelectedMessage selectedMessage) {
        if (bottomItem != null) {
            // Removing the message drops the bottom row and clears messageView, so the next
            // non-null message rebinds the whole section.
            if (selectedMessage == null) {
                bottomItem.setCount(0);
                messageView = null;
                bottomItem.notifyDataSetChanged();
            } else {
                bottomItem.setCount(1);
                bottomItem.setData(selectedMessage);
                // If there is no messageView, the bottom row is not currently shown, so the
                // section is rebound. Otherwise only the text is replaced.
                if (messageView == null) {
                    bottomItem.notifyDataSetChanged();
                } else {
                    // shownMessage moves with the text so the change button reports the message
                    // now on screen.
                    shownMessage = selectedMessage;
                    messageView.setText(selectedMessage.getContent());
                }
            }
        }
    }

    /**
     * 打赏页操作回调
     */
    public interface RewardCallback {
        /**
         * 礼物选中
         */
        void onGiftSelected(@NonNull GiftInfoEntity giftInfo, @NonNull String cardId, int giftCount, @NonNull String giftId,
                            @NonNull NumberAddSubView numberView, boolean isAutoCount);

        /**
         * cardId carries the message type and coupon_id its index, as the bottom row's change
         * button passes them.
         */
        void onChangeClick(@NonNull String cardId, int coupon_id);
    }
}
