/*
 * Binds one book-friend comment into a recycled list row: the avatar, VIP badge, user info,
 * collapsible body text, topic chips, date, reply and like counts, attached books and a bottom
 * divider. convert runs on every bind and reads row state from the entity, such as the expanded
 * flag, like state and bottom-line flag. Because the expand and collapse handlers write back to
 * the entity, a row that is scrolled away and rebound shows the same state. Likes, topic taps,
 * collapse, more-menu and book actions go to an optional CommentActionListener set by the host.
 * Opening the comment detail or the user's home page is handled here. bookListId is set through
 * setBookListId, is empty by default, and feeds both the entity's unique string and the detail
 * navigation.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmuser.model.entity.AllCommentBookEntity;
import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmbook.comment.view.widget.BookFriendUserInfoImplView;
import com.torlebex.qmbook.comment.view.widget.PostMultiBookWithReadLayout;
import com.torlebex.qmbook.store.view.widget.CommentDetailTopicFlowLayout;
import com.torlebex.qmres.emoticons.EmojiCommonUtils;
import com.torlebex.qmres.emoticons.widget.EmoticonsTextView;
import com.torlebex.qmres.imageview.AvatarView;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import unnamed.AppContextHolder;
import unnamed.BaseCommentAdapterItem;
import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentIdUtils;
import unnamed.CommentLikeHelper;
import unnamed.LoginChecker;
import unnamed.OnItemClickCallback;
import unnamed.R;
import unnamed.ReaderNavigator;
import unnamed.UserManager2;

/**
 * 圈子项数据适配器
 */
public class BookCommentDetailAdapter extends BaseCommentAdapterItem<BookCommentDetailEntity> {

    /**
     * Shared by all rows: it is loaded once, at the first bind, through loadReplyIcon and then
     * reused for every reply-count view.
     */
    public Drawable replyIcon;
    public String bookListId = "";
    /**
     * These pixel sizes are resolved once from dimension resources when the adapter is built.
     * itemTopMargin is the avatar top margin for every row after the first; smallSpacing is
     * doubled for the first row and for the topic row.
     */
    public int itemTopMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_20);
    /**
     * The divider thickness used when the entity says its bottom line is not visible.
     */
    public int dividerHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
    public int smallSpacing = KMScreenUtil.getDimensPx(context, R.dimen.dp_3);
    /**
     * Compared with the measured line count after layout to decide whether the more or collapse
     * control is shown.
     */
    public static final int MAX_COLLAPSED_LINES = 5;
    /**
     * May be null; every use below checks it first, so rows still bind and respond without a host
     * listener.
     */
    public CommentActionListener actionListener;

    public BookCommentDetailAdapter() {
        super(R.layout.book_friend_detail_item);

    }

    @Override
    public void convert(ViewHolder holder, int position, int totalPosition, BookCommentDetailEntity entity) {
        // A null entity returns early and leaves the recycled row showing whatever it held before.
        if (entity == null) {
            return;
        }
        boolean isYourSelf = entity.isYourSelf();
        // 头像
        AvatarView imageAvatar = holder.getView(R.id.image_user_avatar);
        ConstraintLayout.LayoutParams avatarLP = (ConstraintLayout.LayoutParams) imageAvatar.getLayoutParams();
        // The first row gets twice smallSpacing as its avatar top margin, so the list opens
        // tighter than the gap between later rows.
        if (position == 0) {
            avatarLP.topMargin = 2 * smallSpacing;
        } else {
            avatarLP.topMargin = itemTopMargin;
        }
        //头像判断是自己还是别人的
        String avatar;
        // For the viewer's own comment, the avatar comes from the current account in UserManager2
        // rather than from the entity.
        if (isYourSelf) {
            avatar = UserManager2.getInstance().getAvatar(AppContextHolder.getContext());
        } else {
            avatar = entity.getAvatar();
        }
        String tag = null;
        // The stored tag is cast to String inside a try block; any failure leaves tag null, which
        // forces the image to reload.
        try {
            tag = (String) imageAvatar.getTag(R.id.fresco_img_url);
        } catch (Exception ignored) {
        }
        // The image is reloaded only when the URL differs from the one last stored on this view.
        // Rebinding the same avatar therefore skips the request.
        if (tag == null || !tag.equals(avatar)) {
            imageAvatar.setPlaceholderImage(R.drawable.user_icon_portraits_default);
            imageAvatar.setImageURI(avatar, imageAvatar.getWidth(), imageAvatar.getHeight());
            imageAvatar.setTag(R.id.fresco_img_url, avatar);
        }
        // The review badge appears only on the viewer's own comment while their avatar is under
        // review.
        imageAvatar.setReviewStatus(isYourSelf && UserManager2.getInstance().isAvatarReviewing());
        imageAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(entity);
            }
        });
        // vip 标签
        ImageView vipIcon = holder.getView(R.id.user_vip_icon);
        if (entity.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(entity.isShowYearVip() ? R.drawable.bookstore_portraits_yearly_privilege_small : R.drawable.bookstore_portraits_privilege_small);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so constrained neighbours do not
            // move between VIP and non-VIP rows.
            vipIcon.setVisibility(View.INVISIBLE);
        }
        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserProfile(entity);
            }
        });
        // 用户信息
        BookFriendUserInfoImplView userInfo = holder.getView(R.id.user_info);
        userInfo.bindUserInfo(entity);
        userInfo.getUserNameView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name taps are debounced before opening the profile; avatar and badge taps go
                // straight to openUserProfile.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                openUserProfile(entity);
            }
        });


        //正文
        EmoticonsTextView tvComment = holder.getView(R.id.comment_content);
        EmojiCommonUtils.initEmoticonsTextView(tvComment);
        // Max lines come from the entity. The more and collapse handlers flip the expanded flag
        // and then read this value again.
        tvComment.setMaxLines(entity.getBookFriendMaxLines());
        View moreView = holder.getView(R.id.more);
        View collapseView = holder.getView(R.id.collapse_view);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastDoubleClick(view)) {
                    return;
                }
                entity.setExpanded(true);
                tvComment.setMaxLines(entity.getBookFriendMaxLines());
                collapseView.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.GONE);
            }
        });
        collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastDoubleClick(view)) {
                    return;
                }
                // Collapsing notifies the listener with the holder and positions first. The
                // max-lines change and control swap are posted, so they run after the listener
                // returns.
                entity.setExpanded(false);
                if (actionListener != null) {
                    actionListener.onCollapsed(holder, position, totalPosition);
                }
                tvComment.post(new Runnable() {
                    @Override
                    public void run() {
                        tvComment.setMaxLines(entity.getBookFriendMaxLines());
                        collapseView.setVisibility(View.GONE);
                        moreView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // Empty content hides the text view, but the text is still set so no stale content
        // remains.
        tvComment.setVisibility(TextUtil.isNotEmpty(entity.getContent()) ? View.VISIBLE : View.GONE);
        tvComment.setText(entity.getContent());
        // 展开的操作要滞后执行
        tvComment.post(new Runnable() {
            @Override
            public void run() {
                if (entity.isExpanded()) {
                    moreView.setVisibility(View.GONE);
                    if (tvComment.getLineCount() > MAX_COLLAPSED_LINES) {
                        collapseView.setVisibility(View.VISIBLE);
                    } else {
                        collapseView.setVisibility(View.GONE);
                    }
                } else {
                    collapseView.setVisibility(View.GONE);
                    moreView.setVisibility(tvComment.getLineCount() > MAX_COLLAPSED_LINES ? View.VISIBLE : View.GONE);
                }
            }
        });

        CommentDetailTopicFlowLayout flowLayout = holder.getView(R.id.flow_topic);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flowLayout.getLayoutParams();
        // With no topics, the top margin is dropped so the empty flow layout leaves no gap.
        if (TextUtil.isEmpty(entity.getTopics())) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = smallSpacing * 2;
        }
        flowLayout.setTopics(entity.getTopics(), new OnItemClickCallback<BookFriendResponse.BookFriendEntity>() {
            @Override
            public void onItemClick(BookFriendResponse.BookFriendEntity topicInfo) {
                // A topic tap does something only when it carries a jump URL. The URI is handled
                // first, and then the listener gets the topic id.
                if (topicInfo != null && !TextUtil.isEmpty(topicInfo.getJump_url())) {
                    BindPhoneManager.getInstance().handUri(getContext(), topicInfo.getJump_url());
                    if (actionListener != null) {
                        actionListener.onTopicClicked(topicInfo.getTopic_id());
                    }
                }
            }
        });

        // 发布时间
        holder.o(R.id.date, entity.getComment_time());

        //回复数

        TextView commentNumber = holder.getView(R.id.tv_comment_reply_count);
        commentNumber.setText(CommentIdUtils.formatReplyCount(entity.getReply_count()));
        // Bounds must be set for setCompoundDrawables to draw the icon; loadReplyIcon sets them on
        // the first load.
        replyIcon = loadReplyIcon(replyIcon, R.drawable.comment_icon_reply);
        commentNumber.setCompoundDrawables(null, null, replyIcon, null);

        //被赞数
        TextView likeNumber = holder.getView(R.id.like_number);
        likeNumber.setText(CommentIdUtils.formatLikeCount(entity.getLike_count()));

        //点赞
        ImageView likeIcon = holder.getView(R.id.image_comment_like);
        // With no listener, a like tap does nothing. A logged-in user goes straight to the
        // listener with needLogin false. Otherwise a login dialog runs, only a true result passes
        // the filter, and the listener is checked again before it is called with needLogin true.
        // Errors are swallowed.
        holder.getView(R.id.comment_like_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener == null) {
                    return;
                }
                if (UserManager2.getInstance().isLoggedIn()) {
                    actionListener.onLikeClicked(entity, likeIcon, likeNumber, false);
                } else {
                    LoginChecker.checkLoginWithDialog(getContext(), getContext().getResources().getString(R.string.login_tip_title_zan), 17)
                            .filter(new Predicate<Boolean>() {
                                @Override
                                public boolean test(Boolean aBoolean) throws Exception {
                                    return aBoolean;
                                }
                            })
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (actionListener != null) {
                                        actionListener.onLikeClicked(entity, likeIcon, likeNumber, true);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
                }
            }
        });
        // Runs on every bind, so the icon and count always reflect the entity, whatever the
        // recycled view showed before.
        CommentLikeHelper.bindLikeState(entity, likeIcon, likeNumber);

        //评论书籍
        PostMultiBookWithReadLayout bookLayout = holder.getView(R.id.book_info_layout);
        List<AllCommentBookEntity> bookEntity = entity.getBook_info_list();
        // Books appear only for a non-empty list. In that case the entity also gets a unique
        // string built from bookListId and its topic comment id, with an empty third part.
        if (bookEntity != null && bookEntity.size() > 0) {
            bookLayout.setVisibility(View.VISIBLE);
            bookLayout.setBooks(bookEntity, actionListener);
            bookLayout.setStatParams(entity.getStat_code(), entity.getStat_params());
            entity.setUniqueString(CommentIdUtils.buildUniqueString(bookListId, entity.getTopic_comment_id(), ""));
        } else {
            bookLayout.setVisibility(View.GONE);
        }


        // Tapping the reply count or the row itself leads to the same detail-opening checks.
        commentNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDetail(entity);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDetail(entity);
            }
        });
        holder.j(R.id.iv_more_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMoreClicked(entity);
                }
            }
        });

        holder.j(R.id.line, null);
        View splitLine = holder.getView(R.id.line);
        ViewGroup.LayoutParams lineLayoutParams = splitLine.getLayoutParams();
        // A visible bottom line is drawn 1 px tall; otherwise the view becomes a
        // dividerHeight-tall gap.
        lineLayoutParams.height = entity.isBottomLineVisible() ? 1 : dividerHeight;
        splitLine.setLayoutParams(lineLayoutParams);

    }

    /**
     * Returns the given icon unchanged when it is non-null, and then resId is not used. Otherwise
     * it loads the drawable and sets its intrinsic bounds. The caller stores the result in
     * replyIcon, so the load happens once.
     */
    public final Drawable loadReplyIcon(Drawable icon, int resId) {
        Drawable result = icon;
        if (result == null) {
            result = ContextCompat.getDrawable(context, resId);
            result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
        }
        return result;
    }

    /**
     * The click event is sent before any check, even if the detail page then stays closed. For
     * example, a stat code "comment[action]" becomes "comment_click". Reviewing, failed-review and
     * deleted comments each show a toast and stop, checked in that order. After the debounce,
     * navigation happens only with a non-empty comment id and carries the book id, the
     * "book_friend" source, bookListId and the topic comment id.
     */
    public final void openCommentDetail(BookCommentDetailEntity commentInfo) {
        if (TextUtil.isNotEmpty(commentInfo.getStat_code())) {
            ClickEventTracker.sendClickEventWithStringParams(commentInfo.getStat_code().replace("[action]", "_click"), commentInfo.getStat_params());
        }
        if (commentInfo.isReviewing()) {
            KMADToast.setToastStrShort(AppContextHolder.getContext(), "该评论还在审核中");
            return;
        }
        if (commentInfo.unPassed()) {
            KMADToast.setToastStrShort(AppContextHolder.getContext(), "该评论审核未通过");
            return;
        }
        if (commentInfo.isDeleted()) {
            KMADToast.setToastStrShort(AppContextHolder.getContext(), "该评论已删除");
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;

        }
        if (TextUtil.isNotEmpty(commentInfo.getComment_id())) {
            ReaderNavigator.openCommentDetailPage(context, commentInfo.getComment_id(), commentInfo.getBook().getId(), "book_friend",bookListId, commentInfo.getTopic_comment_id());
            ClickEventTracker.sendClickEvent("booklist_comment_detail_click");
        }

    }

    /**
     * An empty uid is ignored. There is no debounce here; callers that need one debounce before
     * calling.
     */
    public final void openUserProfile(BookCommentDetailEntity commentInfo) {
        if (TextUtil.isEmpty(commentInfo.getUid())) {
            return;
        }
        ReaderNavigator.openUserHomePage(context, commentInfo.getUid());

    }

    public void setBookListId(String bookListId) {
        this.bookListId = bookListId;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Host callbacks for row actions. The adapter calls onCollapsed, onLikeClicked, onMoreClicked
     * and onTopicClicked itself and passes the listener to the book layout.
     */
    public interface CommentActionListener {
        void onCollapsed(ViewHolder holder, int position, int totalPosition);

        void onBookClicked(AllCommentBookEntity entity);

        void onLikeClicked(BookCommentDetailEntity entity, ImageView likeIcon, TextView likeText, boolean needLogin);

        void onMoreClicked(BookCommentDetailEntity commentInfo);

        void onCommentSelected(BookCommentDetailEntity entity);

        void onTopicClicked(String topicId);
    }

}
