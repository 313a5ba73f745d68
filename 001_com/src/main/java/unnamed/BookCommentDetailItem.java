/*
 * Binds one book comment to a detail-list row and routes that row's clicks to a
 * CommentActionListener, the profile and level pages, and click tracking. convert fills the
 * avatar, VIP badge, user info, text, time and like state. When the comment quotes another one, it
 * calls bindReference to build the "@name [badge] content" line as spans. One CommentClickListener
 * is stored in the row view's tag and reused across binds, and it dispatches on the clicked view's
 * id. The source code string selects the tracking event names and posting-detail behaviour, and
 * storyMode controls whether the more button is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmbook.comment.model.entity.BaseCommentEntity;
import com.torlebex.qmbook.comment.view.activity.BaseCommentDetailActivity;
import com.torlebex.qmbook.comment.view.adapter.CommentUserInfoImplView;
import com.torlebex.qmres.emoticons.EmojiCommonUtils;
import com.torlebex.qmres.emoticons.widget.EmoticonsTextView;
import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmres.span.CenterAlignImageSpan;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * Row item for the comment detail list; the color fields and iconSizePx are cached on the item, so
 * they are shared by every row it binds.
 */
public class BookCommentDetailItem extends BaseCommentAdapterItem<BaseBookCommentEntity> {

    /**
     * Receives like, more and reply actions; when it is null, several click branches in
     * CommentClickListener do nothing.
     */
    public CommentActionListener listener;

    /**
     * 引用内容颜色，点赞与未点赞文字颜色
     */
    public int defaultTextColor = -1;
    /**
     * Liked and unliked like-text colors, read from resources in convert whenever the field is
     * still negative.
     */
    public int likedColor = -1;
    public int unlikedColor = -1;

    /**
     * dp_14 对应的像素值
     */
    public int iconSizePx;

    /**
     * Page code: "16" makes isPostingDetail true, and the level-click switch in convert maps the
     * codes to tracking events.
     */
    public String source = "";

    //是否为故事评论

    public boolean storyMode = false;


    /**
     * Adds onCommentLiked, which the row's fallback click branch calls after the login check
     * passes.
     */
    public interface CommentActionListener extends CommentCallbacks.ItemListener {

        void onCommentLiked(@NonNull BaseBookCommentEntity entity);
    }


    public BookCommentDetailItem() {
        super(R.layout.book_comment_detail_item);
    }

    /**
     * Static accessor so anonymous callbacks created in convert can reach the item's context.
     */
    public static Context getHostContext(BookCommentDetailItem item) {
        return item.context;
    }

    public boolean isPostingDetail() {
        return "16".equals(source);
    }

    /**
     * Binds the entity's data to the row; a null entity leaves the recycled row showing whatever
     * it showed before.
     */
    @Override
    public void convert(ViewHolder holder, int position, int totalPosition, final BaseBookCommentEntity entity) {
        if (entity == null) {
            return;
        }
        //帖子详情写死comment_type
        if (isPostingDetail()) {
            // In posting detail the comment type is overwritten to "6" before anything else reads
            // the entity.
            entity.setComment_type("6");
        }
        // Stores the adapter-wide position on the entity so callbacks that get only the entity
        // still know its row.
        entity.setPosition(totalPosition);
        View view = holder.itemView;

        CommentClickListener clickListener;
        // The click listener lives in the view tag, so a recycled row reuses one instance and only
        // its entity and like views are swapped below.
        if (view.getTag() instanceof CommentClickListener) {
            clickListener = (CommentClickListener) view.getTag();
        } else {
            clickListener = new CommentClickListener();
            view.setTag(clickListener);
        }
        view.setOnClickListener(clickListener);

        /*引用评论内容*/
        BaseCommentEntity referenceEntity = entity.getReference();
        EmoticonsTextView referenceReply = holder.getView(R.id.reference_reply);
        EmojiCommonUtils.initEmoticonsTextView(referenceReply);
        // A quoted comment shows the reply line; without one the line is hidden so a recycled row
        // does not keep a previous quote.
        if (referenceEntity != null) {
            referenceReply.setVisibility(View.VISIBLE);
            UserClickCallback clickCallBack;
            // The user-click callback is also cached in the reply view's tag; it opens the profile
            // unless the tap counts as a fast double click.
            if (referenceReply.getTag() instanceof UserClickCallback) {
                clickCallBack = (UserClickCallback) referenceReply.getTag();
            } else {
                clickCallBack = new UserClickCallback() {
                    @Override
                    public void onUserClick(@NonNull String uid) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        ReaderNavigator.openUserProfile(getHostContext(BookCommentDetailItem.this), uid);
                    }
                };
                referenceReply.setTag(clickCallBack);
            }
            // A deleted quote shows only its content, with no name link or badge.
            if (referenceEntity.isDeleted()) {
                referenceReply.setText(referenceEntity.getContent());
            } else {
                bindReference(referenceReply, referenceEntity, clickCallBack);
            }

        } else {
            referenceReply.setVisibility(View.GONE);
        }
        /*主体评论信息*/
        final boolean self = entity.isYourSelf();

        AvatarView icon = holder.getView(R.id.user_icon);
        icon.setPlaceholderImage(R.drawable.user_icon_portraits_default);
        // For the signed-in user's own comment, the avatar and review status come from
        // UserManager2 rather than from the entity.
        if (self) {
            icon.setImageURI(UserManager2.getInstance().getAvatarUrl(context), icon.getWidth(), icon.getHeight());
            icon.setReviewStatus(UserManager2.getInstance().getReviewStatus());
        } else {
            icon.setImageURI(entity.getAvatar(), icon.getWidth(), icon.getHeight());
        }

        ImageView vipIcon = holder.getView(R.id.user_vip_icon);
        if (entity.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
            // VIP users get the yearly badge when isShowYearVip is set, otherwise the regular one.
            if (entity.isShowYearVip()) {
                vipIcon.setImageResource(R.drawable.bookstore_portraits_yearly_privilege_small);
            } else {
                vipIcon.setImageResource(R.drawable.bookstore_portraits_privilege_small);
            }
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        // The entity must be set before any child view uses this listener, because onClick returns
        // early when it is null.
        clickListener.setEntity(entity);
        icon.setOnClickListener(clickListener);

        CommentUserInfoImplView infoView = holder.getView(R.id.user_info);
        infoView.bindUserInfo(entity);
        infoView.getUserNameView().setOnClickListener(clickListener);
        // The level click opens the rules page for one's own comment and the level detail page
        // otherwise, then sends the tracking event for the current source; an unlisted source
        // sends none.
        infoView.setLevelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (self) {
                    ReaderNavigator.openLevelRules(getContext());
                } else {
                    ReaderNavigator.openLevelDetail(getContext());
                }
                switch (source) {
                    case "0": {
                        // 书籍详情 key0
                        ClickEventTracker.sendClickEvent("detail_level_#_click");
                        break;
                    }
                    case "1": {
                        // 全部评论 key1
                        ClickEventTracker.sendClickEvent("allcomment_level_#_click");
                        break;
                    }
                    case "4":
                    case "14": {
                        // 评论详情 key4、key14
                        ClickEventTracker.sendClickEvent("commentdetails_level_#_click");
                        break;
                    }
                    case "7": {
                        // 章评 key7
                        ClickEventTracker.sendClickEvent("chapcomment_level_#_click");
                        break;
                    }

                    case "13": {
                        // 段评 key13
                        ClickEventTracker.sendClickEvent("paracomment_level_#_click");
                        break;
                    }
                    case "16": {
                        // 帖子详情 key16
                        ClickEventTracker.sendClickEvent("postingdetails_level_#_click");
                        break;
                    }
                }
            }
        });
        // 操作点
        ImageView more = holder.getView(R.id.more_action);
        // The more button is hidden only for another user's comment in story mode.
        more.setVisibility((self || !storyMode) ? View.VISIBLE : View.GONE);
        more.setOnClickListener(clickListener);

        //回复数点击
        holder.getView(R.id.tv_comment_reply_count)
                .setOnClickListener(clickListener);

        EmoticonsTextView commentText = holder.getView(R.id.comment);
        EmojiCommonUtils.initEmoticonsTextView(commentText);
        commentText.setText(entity.getContent());
        holder.o(R.id.tv_comment_time, entity.getComment_time());

        View likeLayout = holder.getView(R.id.comment_like_layout);
        ImageView likeIcon = holder.getView(R.id.image_comment_like);
        TextView likeText = holder.getView(R.id.tv_comment_like);
        // The like count is shown as formatted by CommentIdUtils.formatCount.
        String like = CommentIdUtils.formatCount(entity.getLike_count());
        likeText.setText(like);
        if (entity.isLike()) {
            // Colors are resolved lazily from likeIcon's context because the item may not have
            // been given one yet.
            if (likedColor < 0) {
                likedColor = ContextCompat.getColor(likeIcon.getContext(), R.color.col_fca000);
            }
            likeText.setTextColor(likedColor);
            likeIcon.setImageResource(R.drawable.comment_icon_already_likes_details);
        } else {
            if (unlikedColor < 0) {
                unlikedColor = ContextCompat.getColor(likeIcon.getContext(), R.color.color_999999);
            }
            likeText.setTextColor(unlikedColor);
            likeIcon.setImageResource(R.drawable.comment_icon_no_likes_details);
        }
        // The like views are handed to the listener so onLikeClick can update this row's icon and
        // count in place.
        clickListener.setLikeIcon(likeIcon);
        clickListener.setLikeText(likeText);
        likeLayout.setOnClickListener(clickListener);
    }

    /**
     * 设置引用评论文案
     */
    public void bindReference(@NonNull TextView replyView, @NonNull final BaseCommentEntity tag,
                              final UserClickCallback userClickCallback) {
        // Builds "@nickname", an optional badge and the quoted text as one spannable; returns
        // without changes when the view has no context.
        Context contexts = replyView.getContext();
        if (contexts == null) {
            return;
        }
        if (tag.isDeleted()) {
            replyView.setText(tag.getContent());
            return;
        }
        // A 4dp padding is applied on both sides of the author or official badge image.
        int padding = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_4);

        SpannableStringBuilder content = new SpannableStringBuilder();
        // @
        content.append("@");
        // 用户名
        if (UserManager2.getInstance().getUid(contexts).equals(tag.getUid())) {
            content.append(UserManager2.getInstance().getNickname(contexts));
        } else {
            content.append(tag.getNickname());
        }
        // Example: "@Tom" gives a user-link span over [0,4).
        int userStartIndex = 0;
        int userEndIndex = content.length();

        int linkColor = ContextCompat.getColor(contexts, R.color.color_4a7aac);
        //设置蓝色
        UserLinkSpan userLinkSpan = new UserLinkSpan(linkColor, false);
        userLinkSpan.setUid(tag.getUid());
        userLinkSpan.setBookId(tag.getBook_id());
        userLinkSpan.setChapterId(tag.getChapter_id());
        userLinkSpan.setLinkType(1);
        content.setSpan(userLinkSpan, userStartIndex, userEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Author branch: "@Tom" then U+FFFC at index 4 holds the badge image and a ClickableSpan
        // over [4,5). The appended space at 5 gets another user link, and the content starts at 6.
        if (tag.isAuthor()) {
            // 是否为站内作者
            boolean isQMAuthor = tag.isQMAuthor();
            // 作者标签
            Drawable authorDrawable = ContextCompat.getDrawable(getContext(), isQMAuthor ? R.drawable.comment_tag_author : R.drawable.homepage_tag_outside_author);
            // In-site authors get a 37x16dp badge, outside authors 23x14dp.
            int drawWidth = isQMAuthor ? KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_37) : KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_23);
            int drawHeight = isQMAuthor ? KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_16) : KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_14);
            authorDrawable.setBounds(0, 0, drawWidth, drawHeight);
            CenterAlignImageSpan authorImageSpan = new CenterAlignImageSpan(authorDrawable, padding, padding);
            content.append("\uFFFC");
            int endIndex = content.length();
            content.setSpan(authorImageSpan, userEndIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (userClickCallback != null && !TextUtils.isEmpty(tag.getUid())) {
                        userClickCallback.onUserClick(tag.getUid());
                    }
                }
            }, userEndIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The space after the badge separates it from the quoted text.
            content.append(" ");

            int authorUserSpanHeadType = endIndex + 1;
            UserLinkSpan responseSpan = new UserLinkSpan(linkColor, false);
            responseSpan.setUid(tag.getUid());
            content.setSpan(responseSpan, endIndex, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            userEndIndex = authorUserSpanHeadType;
        } else {
            // 官方或者都不是
            if (!tag.isOfficial()) {
                // No badge: two spaces follow the name, and userEndIndex moves one past the name,
                // so for "@Tom" the content color starts at index 5, on the second space.
                content.append("  ");
                userEndIndex += 1;
                content.setSpan(linkColor, userStartIndex, userEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // 官方标记
                Drawable officialDrawable = ContextCompat.getDrawable(getContext(), R.drawable.comment_tag_official);
                // The official badge is 23x14dp and, like the author badge, opens the quoted
                // user's profile through the callback.
                officialDrawable.setBounds(0, 0, KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_23), KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_14));
                CenterAlignImageSpan officialImageSpan = new CenterAlignImageSpan(officialDrawable, padding, padding);
                content.append("\uFFFC");
                int endIndex = content.length();
                content.setSpan(officialImageSpan, userEndIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                content.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (userClickCallback != null && !TextUtils.isEmpty(tag.getUid())) {
                            userClickCallback.onUserClick(tag.getUid());
                        }
                    }
                }, userEndIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.append(" ");

                int authorUserSpanHeadType = endIndex + 1;
                UserLinkSpan responseSpan = new UserLinkSpan(linkColor, false);
                responseSpan.setUid(tag.getUid());
                content.setSpan(responseSpan, endIndex, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                userEndIndex = authorUserSpanHeadType;
            }
        }
        // 内容
        content.append(tag.getContent());
        // The quoted text from userEndIndex to the end is drawn in darker_gray, cached in
        // defaultTextColor.
        int contentStart = userEndIndex;
        int contentEnd = content.length();
        if (defaultTextColor < 0) {
            defaultTextColor = ContextCompat.getColor(contexts, android.R.color.darker_gray);
        }
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(defaultTextColor);
        content.setSpan(foregroundColorSpan, contentStart, contentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpans to receive taps; the transparent
        // highlight stops the tapped span from being tinted.
        replyView.setMovementMethod(LinkMovementMethod.getInstance());
        replyView.setHighlightColor(ContextCompat.getColor(contexts, android.R.color.transparent));
        replyView.setText(content);
    }

    @Override
    public void registerCallBack(Context context) {
        // The base registration runs first, then iconSizePx is set to the 14dp size in pixels.
        super.registerCallBack(context);
        iconSizePx = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public void setStoryMode(boolean storyMode) {
        this.storyMode = storyMode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Shared per-row click handler; convert assigns it to the root view, avatar, name, more
     * button, reply count and like layout.
     */
    public class CommentClickListener implements View.OnClickListener {

        public BaseBookCommentEntity entity;
        public TextView likeText;
        public ImageView likeIcon;


        @Override
        public void onClick(View v) {
            // Clicks are ignored unless the view sits in a BaseCommentDetailActivity and an entity
            // has been bound.
            Context context = v.getContext();
            if (!((context instanceof BaseCommentDetailActivity))
                    || entity == null) {
                return;
            }

            int id = v.getId();
            // Avatar and nickname taps log an event named by page type and open the author's
            // profile, but only while a listener is set.
            if (id == R.id.user_icon) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    ClickEventTracker.sendClickEvent(isPostingDetail() ? "postingdetails_#_head_click" : "commentdetails_#_head_click");
                    ReaderNavigator.openUserProfile(BookCommentDetailItem.this.context, entity.getUid());
                }

            } else if (id == R.id.tv_user_name) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (listener != null) {
                    ClickEventTracker.sendClickEvent(isPostingDetail() ? "postingdetails_#_nickname_click" : "commentdetails_#_nickname_click");
                    ReaderNavigator.openUserProfile(BookCommentDetailItem.this.context, entity.getUid());
                }
            } else if (id == R.id.comment_like_layout) {
                // The like tap needs the listener and both like views. A signed-in user likes
                // directly with the flag false; otherwise the login prompt runs, and only a true
                // result calls onLikeClick with the flag true.
                if (listener != null && likeIcon != null && likeText != null) {
                    if (UserManager2.getInstance().isLogin()) {
                        listener.onLikeClick(entity, likeIcon, likeText, false);
                    } else {
                        String content = context.getResources().getString(R.string.login_tip_title_zan);
                        LoginChecker.checkLogin(v.getContext(), content, Gravity.CENTER)
                                .filter(new Predicate<Boolean>() {
                                    @Override
                                    public boolean test(Boolean aBoolean) throws Exception {
                                        return aBoolean;
                                    }
                                })
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        listener.onLikeClick(entity, likeIcon, likeText, true);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                });
                    }
                }
            } else if (id == R.id.more_action) {
                // The more button forwards the entity to the listener unless the tap counts as a
                // fast double click.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onMoreClick(entity);
                }
            } else {
                // Fallback branch, reached from the root view and the reply count.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Comments still under review cannot be replied to; a short toast explains this
                // instead.
                if (entity.isReviewing()) {
                    KMADToast.setToastStrShort(AppContextHolder.getContext(), "该评论还在审核中");
                    return;
                }
                // Login check, then requestLogin if the check passed; a false result becomes false
                // and is filtered out, so onCommentLiked runs only after a true login result.
                // Errors are swallowed.
                LoginChecker.checkLogin(getContext(),
                        context.getResources().getString(R.string.login_tip_title_reply), Gravity.CENTER)
                        .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    return Observable.just(false);
                                } else {
                                    return LoginChecker.requestLogin(getContext());
                                }
                            }
                        })
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean aBoolean) throws Exception {
                                return aBoolean;
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (listener != null) {
                                    listener.onCommentLiked(entity);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        }

        /**
         * Rebound on every convert, so the latest entity is the one handled by clicks.
         */
        public void setEntity(BaseBookCommentEntity entity) {
            this.entity = entity;
        }

        public void setLikeText(TextView likeText) {
            this.likeText = likeText;
        }

        public void setLikeIcon(ImageView likeIcon) {
            this.likeIcon = likeIcon;
        }
    }
}
