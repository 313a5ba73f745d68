/*
 * Shows an author's chapter-end comment card in the reader and lets the user like it, follow its
 * author, or open its profile or detail page. init inflates the layout, caches the child views and
 * themes them, and setData binds an AuthorSaidEntity to them. onClick sends each child's click to
 * navigation, or to follow and like actions that first pass a login check. Follow, like, toast and
 * error results come back through LiveData on a ChapterEndViewModel scoped to the host activity.
 * Each observer hides the loading view and resets its LiveData to an empty value so the same
 * result is not handled again. Theme changes reach update() through a java.util.Observer
 * registration that exists only while the view is attached.
 */
package com.torlebex.qmbook.author_word;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmbook.author_word.entity.AuthorSaidEntity;
import com.torlebex.qmbook.author_word.viewmodel.ChapterEndViewModel;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.base.entity.ErrorPopupInfo;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.bookstore.event.CommentServiceEvent;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Observer;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentIdUtils;
import unnamed.CommentNavigator;
import unnamed.FollowStateUtil;
import com.torlebex.qmuser.view.dialog.FollowTipDialog;
import com.torlebex.qmbook.detail.model.response.PopupInfo;
import unnamed.GsonProvider;
import unnamed.LoginChecker;
import unnamed.ReaderThemeConfig;
import unnamed.ReaderThemeManager;
import unnamed.UserManager2;

/**
 * Acts as the click listener for itself and its children, and as the theme manager's observer;
 * every click and every theme change goes through the single onClick and update methods.
 */
public class AuthorSaidView extends FrameLayout implements View.OnClickListener, Observer, LifecycleObserver {
    /**
     * Set only when the context is an Activity. It is the owner for the ViewModel and its
     * observers, and the host for dialogs, toasts and loading views, so the view expects a
     * BaseProjectActivity context.
     */
    public BaseProjectActivity activity;
    public View background;//背景
    public AvatarView avatar;//头像
    public TextView userName;//用户
    public LinearLayout followButton;//关注布局
    public TextView comment;//内容
    public ImageView authorIcon;//作者标识
    public ImageView followStatusIcon;//左侧状态图标
    public TextView followContent;//关注
    public TextView replyCount;//回复数据
    public TextView likeCount;//喜欢数
    public ImageView likeIcon;//喜欢
    public TextView more;//更多
    public TextView title;//标题
    /**
     * Currently bound data. Click handlers and async callbacks read AuthorSaidView.this.entity, so
     * they act on the latest binding rather than the one present when the callback was created.
     */
    public AuthorSaidEntity entity;
    public ReaderThemeConfig themeConfig;
    /**
     * Theme mode last applied by applyTheme; setData and update compare it with the current mode
     * so the theme is reapplied only when it changed.
     */
    public int themeMode;
    /**
     * Colours and drawable resource chosen in applyTheme; updateFollowStatus and updateLikeState
     * read them later, so they are meaningful only after a successful applyTheme.
     */
    public int backgroundColor;
    public int textColor;
    public int nameColor;
    public int likeTextColor;
    public int moreBackgroundRes;
    public ChapterEndViewModel viewModel;
    public androidx.lifecycle.Observer<AuthorSaidEntity> entityObserver;

    public AuthorSaidView(@NonNull Context context) {
        this(context, null);
    }

    public AuthorSaidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so views, ViewModel and theme are ready before any setData
     * call.
     */
    public AuthorSaidView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: activity must be set before initViewModel, which uses it as owner. Inflation
     * must precede the lookups, and the background drawable must exist before applyTheme tints it.
     */
    public final void init(Context context) {
        if (context instanceof Activity) {
            this.activity = (BaseProjectActivity) context;
        }
        themeConfig = BindPhoneManager.getInstance();
        initViewModel();
        themeMode = ReaderThemeManager.getInstance().getThemeMode();
        // attachToRoot is true, so the returned view is this FrameLayout and the lookups search
        // its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.reader_end_author_said, this, true);
        background = view.findViewById(R.id.background);
        avatar = view.findViewById(R.id.image_user_avatar);
        userName = view.findViewById(R.id.user_name);
        followButton = view.findViewById(R.id.follow_button);
        comment = view.findViewById(R.id.comment);
        more = view.findViewById(R.id.more);
        authorIcon = view.findViewById(R.id.author_icon);
        replyCount = view.findViewById(R.id.tv_comment_reply_count);
        likeCount = view.findViewById(R.id.tv_comment_like);
        likeIcon = view.findViewById(R.id.image_comment_like);
        title = view.findViewById(R.id.title);
        followStatusIcon = view.findViewById(R.id.iv_follow_status);
        followContent = view.findViewById(R.id.tv_follow_content);
        // The fixed fill colour only provides the rounded shape; applyTheme later replaces the
        // visible colour with an SRC_ATOP filter that keeps the corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#F0DBAE"));
        drawable.setCornerRadius(KMScreenUtil.getDimensPx(context, R.dimen.dp_8));
        background.setBackground(drawable);
        bindClickListeners(view);
        applyTheme();
        // The card itself is also clickable; onClick handles it in its last branch by comparing
        // against this view's own id.
        setOnClickListener(this);
    }

    /**
     * Returns null when nothing is bound; like passes the result on to likeComment as the chapter
     * argument.
     */
    public String getChapterId() {
        if (entity != null) {
            return entity.getChapterId();
        }
        return null;
    }

    /**
     * ViewModelProvider returns the same ChapterEndViewModel for every view in one activity. The
     * observers are tied to the activity's lifecycle, not the view's, so they stay registered
     * until the activity is destroyed.
     */
    public final void initViewModel() {
        viewModel = new ViewModelProvider(activity).get(ChapterEndViewModel.class);
        entityObserver = new androidx.lifecycle.Observer<AuthorSaidEntity>() {
            @Override
            public void onChanged(AuthorSaidEntity entity) {
                // Null is the reset value posted after each result is handled, so it is ignored
                // here.
                if (entity == null) {
                    return;
                }
                if (LoadingViewManager.hasLoadingView()) {
                    LoadingViewManager.removeLoadingView();
                }
                // Clears the flag that like() set before the request.
                entity.setProcessingLikes(false);
                // The count is adjusted locally instead of refetched: it goes up by one when the
                // returned entity is liked and down by one otherwise.
                if (entity.isSuccess()) {
                    if (entity.isLike()) {
                        entity.setLike_count(CommentIdUtils.increaseLikeCount(entity.getLike_count()));   //喜欢数+1
                    } else {
                        entity.setLike_count(CommentIdUtils.decreaseLikeCount(entity.getLike_count()));
                    }
                    // Resetting before broadcasting means a later observer, which LiveData would
                    // otherwise hand the latest value, does not apply the count change twice.
                    viewModel.getLikeLiveData().setValue(null);
                    // Other listeners get the updated entity through the event. This observer does
                    // not redraw the like icon; that happens only in updateEntity, setData or
                    // applyTheme.
                    CommentServiceEvent.sendEvent(135175, entity);//喜欢eventbus
                } else {
                    // On failure the count is left unchanged and the entity's error title is shown
                    // as a toast.
                    KMADToast.setToastStrShort(activity, entity.getErrorTitle());
                    viewModel.getLikeLiveData().setValue(null);
                }
            }
        };
        viewModel.getLikeLiveData().observe(activity, entityObserver);
        /** 关注 */
        viewModel.getFollowLiveData().observe(activity, new androidx.lifecycle.Observer<AuthorSaidEntity>() {
            @Override
            public void onChanged(AuthorSaidEntity entity) {
                if (entity == null) {
                    return;
                }
                if (LoadingViewManager.hasLoadingView()) {
                    LoadingViewManager.removeLoadingView();
                }
                // The boolean from isFollowed is handed to FollowStateUtil, while the button is
                // redrawn from the follow_status string.
                FollowStateUtil.updateFollowState(activity, entity.isFollowed());
                updateFollowStatus(entity.getFollow_status());
                viewModel.getFollowLiveData().setValue(null);
            }
        });
        viewModel.getToastLiveData().observe(activity, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(@Nullable String toastContent) {
                // The empty string is this LiveData's reset value, set at the end of this method.
                if (TextUtil.isEmpty(toastContent)) {
                    return;
                }
                if (LoadingViewManager.hasLoadingView()) {
                    LoadingViewManager.removeLoadingView();
                }
                if (TextUtil.isNotEmpty(toastContent)) {
                    KMADToast.setToastStrShort(activity, toastContent);
                }
                // Reset with "" rather than null so the isEmpty check above skips it.
                viewModel.getToastLiveData().setValue("");
            }
        });
        // An error popup opens a FollowTipDialog filled with the server's title and details. Its
        // login button retries the follow once the user has logged in.
        viewModel.getErrorLiveData().observe(activity, new androidx.lifecycle.Observer<ErrorPopupInfo>() {
            @Override
            public void onChanged(ErrorPopupInfo errorPopupInfo) {
                if (errorPopupInfo == null) {
                    return;
                }
                if (LoadingViewManager.hasLoadingView()) {
                    LoadingViewManager.removeLoadingView();
                }
                KMDialogHelper dialogHelper = activity.getDialogHelper();
                if (dialogHelper != null) {
                    // addDialog registers the dialog class so getDialog has an instance to return.
                    dialogHelper.addDialog(FollowTipDialog.class);
                    FollowTipDialog dialog = (FollowTipDialog) dialogHelper.getDialog(FollowTipDialog.class);
                    if (dialog != null) {
                        PopupInfo popupInfo = new PopupInfo();
                        popupInfo.setPopup_title(errorPopupInfo.getTitle());
                        popupInfo.setDetails(errorPopupInfo.getDetails());
                        dialog.setPopupInfo(popupInfo);
                        dialog.setShowType(3);
                        dialog.setOnFollowTipDialogClickListener(new FollowTipDialog.OnFollowTipDialogClickListener() {
                            @Override
                            public void onLoginClick() {
                                // The filter passes only a true result, so follow is retried only
                                // after a successful login. Errors reach the empty consumer and
                                // are dropped.
                                LoginChecker.requireLogin(activity, activity.getString(R.string.login_tip_title_follow),
                                                80, false)
                                        .filter(new Predicate<Boolean>() {
                                            @Override
                                            public boolean test(Boolean aBoolean) throws Exception {
                                                return aBoolean;
                                            }
                                        }).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                LoadingViewManager.addLoadingView(activity);
                                                // Uses the view's current entity, because the
                                                // observer's own parameter here is the
                                                // ErrorPopupInfo.
                                                follow(AuthorSaidView.this.entity);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                            }
                                        });

                            }

                            @Override
                            public void onFollowSuccess() {

                            }

                            @Override
                            public void onUnFollowClick() {

                            }
                        });
                        dialog.showDialog();
                    }
                    viewModel.getErrorLiveData().setValue(null);
                }
            }
        });
    }


    /**
     * Sends a click event chosen by follow_status: "0" and "1" share one event name, "2" uses
     * another, and other values send none. An unfollowed author is followed at once. A followed
     * one gets a confirmation dialog whose unfollow button issues the request. Either result comes
     * back through the follow LiveData observer.
     */
    public void follow(AuthorSaidEntity entity) {
        if (entity == null || activity == null) {
            return;
        }
        if ("0".equals(entity.getFollow_status())) {
            ClickEventTracker.sendClickEvent("reader_authorsay_follow_click");
        } else if ("1".equals(entity.getFollow_status())) {
            ClickEventTracker.sendClickEvent("reader_authorsay_follow_click");
        } else if ("2".equals(entity.getFollow_status())) {
            ClickEventTracker.sendClickEvent("reader_authorsay_followeachother_click");
        }
        // The direction is taken from isFollowed, not from the follow_status string checked above.
        if (!entity.isFollowed()) {
            LoadingViewManager.addLoadingView(activity);
            viewModel.followUser(entity, entity.getUid(), true);
        } else {
            KMDialogHelper dialogHelper = activity.getDialogHelper();
            if (dialogHelper != null) {
                dialogHelper.addDialog(FollowTipDialog.class);
                FollowTipDialog dialog = (FollowTipDialog) dialogHelper.getDialog(FollowTipDialog.class);
                if (dialog != null) {
                    dialog.setShowType(1);

                    dialog.setOnFollowTipDialogClickListener(new FollowTipDialog.OnFollowTipDialogClickListener() {
                        @Override
                        public void onLoginClick() {

                        }

                        @Override
                        public void onFollowSuccess() {

                        }

                        @Override
                        public void onUnFollowClick() {
                            // The loading view and the unfollow request happen only when the user
                            // confirms; dismissing the dialog sends nothing.
                            LoadingViewManager.addLoadingView(activity);
                            viewModel.followUser(entity, entity.getUid(), false);
                        }
                    });
                    dialogHelper.showDialog(FollowTipDialog.class);
                }
            }
        }
    }


    /**
     * Marks the entity as processing and sends likeComment with its comment id, book id, an empty
     * string and the chapter id. The like observer clears the flag and adjusts the count once the
     * result arrives.
     */
    public void like(AuthorSaidEntity entity, ImageView likeIcon, boolean isLikeBeforeLogin) {
        if (entity == null) {
            return;
        }
        entity.setProcessingLikes(true);
        viewModel.likeComment(entity, entity.getComment_id(), entity.getBook_id(), "", getChapterId());
    }


    /**
     * Chains the login prompt with the bind-phone prompt: the second runs only if login succeeded,
     * otherwise false is emitted. The filter drops false, so a subscriber's onNext runs only when
     * both steps pass; otherwise the stream ends without emitting.
     */
    public Observable<Boolean> checkLogin(String loginTitle) {
        return LoginChecker.requireLogin(getContext(), loginTitle, 80, false)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            return BindPhoneManager.getInstance().tipBindPhoneDialog(getContext());
                        } else {
                            return Observable.just(false);
                        }
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                });
    }


    /**
     * The like layout is not kept as a field, so it is looked up from the inflated root.
     */
    public void bindClickListeners(View view) {
        avatar.setOnClickListener(this);
        userName.setOnClickListener(this);
        followButton.setOnClickListener(this);
        authorIcon.setOnClickListener(this);
        comment.setOnClickListener(this);
        more.setOnClickListener(this);
        replyCount.setOnClickListener(this);
        view.findViewById(R.id.comment_like_layout).setOnClickListener(this);
    }

    /**
     * Empty input and Gson parse failures both yield a new empty AuthorSaidEntity; a failure is
     * logged first.
     */
    public AuthorSaidEntity parseEntity(String json) {
        if (TextUtil.isEmpty(json)) {
            return new AuthorSaidEntity();
        }
        AuthorSaidEntity result;
        try {
            result = GsonProvider.getInstance().getGson().fromJson(json, AuthorSaidEntity.class);
        } catch (Exception e) {
            KMAdLogCat.e(e);
            result = new AuthorSaidEntity();
        }
        return result;
    }


    /**
     * The entity is stored before the guards, so click handlers see it even when the views are not
     * bound. A null comment view (not yet inflated) or a null entity stops binding.
     */
    public void setData(AuthorSaidEntity entity) {
        this.entity = entity;
        if (comment == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        if (null != activity) {
            // Only an exact SCREEN_ORIENTATION_PORTRAIT request gives 4 lines; every other value,
            // including unspecified, gives 2.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                comment.setMaxLines(4);
            } else {
                comment.setMaxLines(2);
            }
        }
        boolean ownComment = entity.isYourSelf();

        /** 头像*/
        avatar.setPlaceholderImage(R.drawable.user_icon_portraits_default);

        // For the user's own comment, the avatar and review status come from UserManager2 rather
        // than the entity. Width and height may still be 0 if the view has not been laid out.
        if (ownComment) {
            avatar.setImageURI(UserManager2.getInstance().getAvatarUrl(getContext()), avatar.getWidth(), avatar.getHeight());
            avatar.setReviewStatus(UserManager2.getInstance().getReviewStatus());
        } else {
            avatar.setImageURI(entity.getAvatar(), avatar.getWidth(), avatar.getHeight());
        }
        userName.setText(entity.getNickname());
        // The existing LayoutParams object is changed in place and set again so the new badge size
        // takes effect; the two badges use different sizes.
        ViewGroup.LayoutParams layoutParams = authorIcon.getLayoutParams();

        if (entity.isQMAuthor()) {
            authorIcon.setImageResource(R.drawable.comment_tag_author);
            layoutParams.width = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_37);
            layoutParams.height = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_16);
            authorIcon.setLayoutParams(layoutParams);
        } else {
            authorIcon.setImageResource(R.drawable.homepage_tag_outside_author);
            layoutParams.width = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_23);
            layoutParams.height = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_14);
            authorIcon.setLayoutParams(layoutParams);
        }

        setContent(comment, entity);
        // Line count and ellipsis exist only after the text is laid out, so the check is posted. A
        // non-zero ellipsis count on the last line means the text was truncated, so "more" is
        // shown. INVISIBLE keeps its space. With 0 lines the visibility from the previous binding
        // stays.
        comment.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = comment.getLayout();
                int lineCount = comment.getLineCount();
                int ellipsisCount;
                if (lineCount > 0) {
                    ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                    more.setVisibility(ellipsisCount > 0 ? VISIBLE : INVISIBLE);
                }
            }
        });
        //回复数
        setReplyCount(entity.getReply_count());
        // The follow button is shown only when follow_status is non-empty.
        if (TextUtil.isNotEmpty(entity.getFollow_status())) {
            followButton.setVisibility(VISIBLE);
            updateFollowStatus(entity.getFollow_status());
        } else {
            followButton.setVisibility(GONE);
        }
        /** 喜欢*/
        updateLikeState(entity, likeIcon, likeCount);
        // Sends one show event per setData call, including rebinds.
        ClickEventTracker.sendClickEvent("reader_authorsay_#_show");

        // The theme can change while the view is detached and unregistered, so the mode is checked
        // again on each bind.
        if (themeMode != ReaderThemeManager.getInstance().getThemeMode()) {
            themeMode = ReaderThemeManager.getInstance().getThemeMode();
            applyTheme();
        }
    }

    /**
     * Shows the label "回复" for 0 replies, the exact number for 1 to 99, and "99+" from 100 up. For
     * example "7" shows 7, "150" shows 99+, and "abc" shows 回复. onClick compares against the same
     * label to choose reply mode.
     */
    public void setReplyCount(String replyCountStr) {
        if (replyCount == null) {
            return;
        }
        int replyCountNum = parseReplyCount(replyCountStr);
        replyCount.setVisibility(VISIBLE);
        if (replyCountNum == 0) {
            replyCount.setText("回复");
        } else if (replyCountNum < 100) {
            replyCount.setText(replyCountNum + "");
        } else {
            replyCount.setText("99+");
        }
    }


    /**
     * Null, blank or non-numeric input throws inside the try and gives 0, and negatives are
     * clamped to 0. For example " 12 " gives 12 and "-3" gives 0.
     */
    public int parseReplyCount(String count) {
        int countResult;
        try {
            countResult = Integer.valueOf(count.trim());
        } catch (Exception e) {
            countResult = 0;
        }
        if (countResult > 0) {
            return countResult;
        } else {
            return 0;
        }
    }

    /**
     * Replaces the alpha byte and keeps the RGB part; the ratio is clamped to 0..255 after
     * scaling. For example withAlpha(0.3f, 0xFF222222) gives (int)76.5 = 76 = 0x4C, so 0x4C222222.
     * Adding instead of OR is fine because the low 24 bits are masked.
     */
    public static int withAlpha(float ratio, int color) {
        int newAlpha = Math.min(255, Math.max(0, (int) (ratio * 255)));
        return (newAlpha << 24) + (color & 0x00ffffff);
    }

    /**
     * Empty content collapses the TextView to zero height and leaves its previous text as it was;
     * otherwise the content replaces the text.
     */
    public void setContent(@NonNull TextView tv, @NonNull AuthorSaidEntity entity) {
        if (null == tv.getContext()) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(entity.getContent());
        if (TextUtils.isEmpty(spannableStringBuilder)) {
            tv.setHeight(0);
        } else {
            tv.setText(spannableStringBuilder);
        }
    }

    /**
     * A liked comment gets the filled icon, the green count, no tint and full opacity. An unliked
     * one gets the outline icon tinted with replyCount's current text colour at 40% alpha, and the
     * count in likeTextColor. That is why applyTheme colours replyCount before calling this.
     */
    public void updateLikeState(AuthorSaidEntity entity, ImageView likeIcon, TextView likeCount) {
        if (likeIcon == null || likeCount == null) {
            return;
        }
        likeCount.setText(CommentIdUtils.formatLikeCount(entity.getLike_count()));
        if (entity.isLike()) {
            likeIcon.setImageResource(R.drawable.comment_icon_already_likes);
            likeCount.setTextColor(ContextCompat.getColor(likeIcon.getContext(), R.color.panda_green_3ad7b7));
            likeIcon.clearColorFilter();
            likeIcon.setAlpha(1f);
        } else {
            likeIcon.setImageResource(R.drawable.comment_icon_no_likes);
            likeIcon.setColorFilter(replyCount.getCurrentTextColor());
            likeIcon.setAlpha(0.4f);
            likeCount.setTextColor(likeTextColor);
        }
    }

    /**
     * Rebuilds the follow button from the bound entity (hidden when follow_status is empty), then
     * forces a relayout through the overridden requestLayout.
     */
    public void refreshFollowState() {
        if (followButton == null || followStatusIcon == null) {
            return;
        }
        if (entity != null) {
            if (TextUtil.isNotEmpty(entity.getFollow_status())) {
                followButton.setVisibility(VISIBLE);
                updateFollowStatus(entity.getFollow_status());
            } else {
                followButton.setVisibility(GONE);
            }
        }
        requestLayout();
    }

    /**
     * 按当前尺寸重新测量并布局
     */
    @Override
    public void requestLayout() {
        // The posted pass runs after the current frame's work. It reuses the last measured size as
        // EXACTLY specs and the current bounds, so the children are laid out again without the
        // card changing size. It runs for every requestLayout call, including those from child
        // changes, but only while the view has a parent.
        super.requestLayout();
        if (getParent() != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
                    layout(getLeft(), getTop(), getRight(), getBottom());
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with deleteObserver in onDetachedFromWindow, so only
        // attached cards get theme updates.
        ReaderThemeManager.getInstance().addObserver(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Nothing happens until an entity is bound. Fast-double-click filtering applies to the
     * profile, content, reply and follow branches, but not to like or a click on the card itself.
     */
    @Override
    public void onClick(View v) {
        if (entity == null) {
            return;
        }
        if (v.getId() == R.id.image_user_avatar
                || v.getId() == R.id.user_name
                || v.getId() == R.id.author_icon) {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.image_user_avatar) {
                ClickEventTracker.sendClickEvent("reader_authorsay_head_click");
            } else {
                ClickEventTracker.sendClickEvent("reader_authorsay_author_click");
            }
            // The profile opens only when the entity has a uid; the click event is sent either
            // way.
            if (!TextUtil.isEmpty(this.entity.getUid())) {
                CommentNavigator.openUserProfile(getContext(), this.entity.getUid(), entity.getBook_id());
            }
        } else if (v.getId() == R.id.comment || v.getId() == R.id.more) {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            ClickEventTracker.sendClickEvent("reader_authorsay_content_click");
            //跳转到评论详情页面
            CommentNavigator.openComment(getContext(), this.entity.getBook_id(), this.entity
                            .getComment_id(),
                    this.entity.getChapter_id(), false);

        } else if (v.getId() == R.id.tv_comment_reply_count) {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            ClickEventTracker.sendClickEvent("reader_authorsay_reply_click");
            // The reply button opens the comment detail in reply mode (last argument true) only
            // when it shows the zero-reply label. Reply mode requires login first; with replies
            // present it opens the normal detail page.
            boolean isClickReply = false;
            if (replyCount.getText() != null) {
                String text = replyCount.getText().toString();
                if ("回复".equals(text)) {
                    isClickReply = true;
                }
            }
            if (isClickReply) {
                if (UserManager2.getInstance().isLoggedIn()) {
                    CommentNavigator.openComment(getContext(), this.entity.getBook_id(), this.entity
                                    .getComment_id(),
                            this.entity.getChapter_id(), true);
                }else{
                    // After login and the phone-binding step succeed, the detail opens for the
                    // entity bound at that moment.
                    checkLogin(getContext().getResources().getString(R.string.login_tip_title_comment)).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            CommentNavigator.openComment(getContext(), AuthorSaidView.this.entity.getBook_id(), AuthorSaidView.this.entity
                                            .getComment_id(),
                                    AuthorSaidView.this.entity.getChapter_id(), true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }

            } else {
                CommentNavigator.openComment(getContext(), this.entity.getBook_id(), this.entity
                        .getComment_id(), this.entity.getChapter_id(), false);
            }
        } else if (v.getId() == R.id.follow_button) {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            // Logged-in users follow at once; others go through checkLogin and follow only if it
            // emits.
            if (UserManager2.getInstance().isLogin()) {
                follow(this.entity);
            } else {
                checkLogin(getContext().getResources().getString(R.string.login_tip_title_comment)).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        follow(AuthorSaidView.this.entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }

        } else if (v.getId() == R.id.comment_like_layout) {
            // The like click event is sent before the login check, so it is counted even if login
            // is abandoned.
            ClickEventTracker.sendClickEvent("reader_authorsay_like_click");
            if (UserManager2.getInstance().isLogin()) {
                like(this.entity, likeIcon, false);
            } else {
                checkLogin(getContext().getResources().getString(R.string.login_tip_title_zan)).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //登录成功后点赞
                        like(AuthorSaidView.this.entity, likeIcon, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }
        } else if (v.getId() == getId()) {
            //跳转到评论详情页面
            CommentNavigator.openComment(getContext(), this.entity.getBook_id(), this.entity
                            .getComment_id(),
                    this.entity.getChapter_id(), false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderThemeManager.getInstance().deleteObserver(this);
    }

    /**
     * "0" draws the follow style: bold green label, add icon, full opacity and a drawable
     * background. "1" and "2" draw a muted label and a translucent background derived from
     * textColor, with no icon. Any other value leaves the button as it is. The muted colours
     * therefore follow whatever applyTheme last stored.
     */
    public void updateFollowStatus(String status) {
        if (followContent == null || followButton == null) {
            return;
        }
        switch (status) {
            case "0":
                followButton.setAlpha(1f);
                followContent.setText(getResources().getString(R.string.comment_follow));
                followContent.setTextColor(ContextCompat.getColor(getContext(), R.color.panda_green_3ad7b7));
                followStatusIcon.setImageResource(R.drawable.bookfriend_ico_add);
                followContent.setTypeface(Typeface.DEFAULT_BOLD);
                followStatusIcon.setVisibility(VISIBLE);
                followButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_bg_ffb028_14dp));
                break;
            case "1":
            case "2":
                followContent.setText("1".equals(status) ? "已关注" : "互相关注");
                // For example textColor 0xFF222222 gives a label of 0x4C222222 and a background of
                // (int)12.75 = 12, so 0x0C222222.
                followContent.setTextColor(withAlpha(0.3f, textColor));
                followContent.setTypeface(Typeface.DEFAULT);
                followStatusIcon.setVisibility(GONE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(withAlpha(0.05f, textColor));
                drawable.setCornerRadius(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_10));
                followButton.setBackground(drawable);
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the bound entity but redraws only the like icon and count; the other views keep the
     * previous binding.
     */
    public void updateEntity(AuthorSaidEntity entity) {
        this.entity = entity;
        if (entity != null) {
            updateLikeState(entity, likeIcon, likeCount);
        }
    }

    /**
     * 更新主题
     */
    public void applyTheme() {
        if (title == null) {
            return;
        }
        if (themeConfig == null) {
            themeConfig = BindPhoneManager.getInstance();
        }
        textColor = themeConfig.parseColor(true, 0);
        nameColor = themeConfig.parseColor(false, 173);
        likeTextColor = themeConfig.parseColor(false, 102);
        if (textColor == -1 || nameColor == -1 || likeTextColor == -1) {
            return;
        }
        switch (themeMode) {
            case 0:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_default);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_parchment;
                break;
            case 1:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_eye);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_green;
                break;
            case 2:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_fresh);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_white;
                break;
            case 4:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_yellow);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_yellow;
                break;
            case 5:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_brown);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_brown;
                break;
            case 6:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_dark);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_blue;
                break;
            case 3:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_night);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_night;
                break;
            case 7:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_pink);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_pink;
                break;
            case 8:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_star);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_star;
                break;
            case 9:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_snow);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_snow;
                break;
            case -1:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_desert);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_desert;
                break;
            default:
                backgroundColor = ContextCompat.getColor(getContext(), R.color.author_said_bg_default);
                moreBackgroundRes = R.drawable.reader_chapter_say_morebg_parchment;
                break;
        }
        title.setTextColor(textColor);
        comment.setTextColor(textColor);
        userName.setTextColor(nameColor);
        // SRC_ATOP replaces the visible colour while keeping the GradientDrawable's rounded shape.
        // mutate stops the filter from reaching other users of the same drawable state.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
        /** 背景 */
        background.getBackground().mutate().setColorFilter(porterDuffColorFilter);
        more.setBackgroundResource(moreBackgroundRes);
        /** 回复*/
        replyCount.setTextColor(textColor);
        likeCount.setTextColor(likeTextColor);
        PorterDuffColorFilter commentSwitchFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        // The reply count's compound icons are tinted with the text colour; each is mutated first
        // for the same reason.
        for (Drawable drawable : replyCount.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(commentSwitchFilter);
            }
        }
        // The 40% alpha dims both the reply text and its icons.
        replyCount.setAlpha(0.4f);
        // The like state is redrawn after replyCount's colour changes, because the unliked icon
        // takes its tint from that colour.
        if (entity != null) {
            updateLikeState(entity, likeIcon, likeCount);
        }
        // Redraws the follow button with the new textColor and triggers the posted relayout.
        refreshFollowState();
    }

    @Override
    public void update(java.util.Observable observable, Object arg) {
        // The notification argument is expected to be the new theme mode as an Integer; the theme
        // is reapplied only when it differs from the stored mode.
        int theme = (int) arg;
        if (themeMode != theme) {
            themeMode = theme;
            applyTheme();
        }
    }


}
