/*
 * Implements a bottom reply bar for comment screens that switches between a collapsed state (reply
 * prompt plus like button) and an editing state (text box plus publish button). Clicks on the
 * prompt and the publish button first pass LoginChecker's login and account checks, then run
 * showEditorAfterLogin or sendReply. showEditor and hideReply swap the visible views after posted
 * delays, while KeyboardHeightWatcher callbacks resize bottomView to the keyboard height and
 * collapse the bar when the keyboard drops. Drafts live in the shared CommentDraftCache singleton
 * under keys built from setReplyTarget's ids plus the current reply entity; publishing and liking
 * are handed to the host's BottomViewListener.
 */
package com.torlebex.qmbook.comment.custom;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import unnamed.AppContextHolder;
import unnamed.CommentDraftCache;
import unnamed.CommentHelper;
import unnamed.R;
import unnamed.UserManager2;
import unnamed.CommentIdUtils;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.ThreadExecutor;
import unnamed.LoginChecker;
import unnamed.BindPhoneManager;
import unnamed.CommentRuleDialog;
import unnamed.KeyboardHeightWatcher;

/**
 * Receives keyboard height changes through KeyboardHeightWatcher.Callback, but only when hosted in
 * a FragmentActivity (see initView).
 */
public class ReplyEditLayout extends LinearLayout implements KeyboardHeightWatcher.Callback {
    public TextView replyView;
    public LinearLayout replyLikeLayout;
    public TextView likeCountView;
    public ImageView likeIconView;
    public EditText editReply;
    public TextView publishView;
    /**
     * Supplied by the host through setBottomViewClickListener; the like and publish click handlers
     * return early while it is null.
     */
    public BottomViewListener bottomViewListener;
    public View bottomView;
    public String replyNickName = "";
    public String replyCommentId = "";
    public String replyBookId = "";
    /**
     * Null means the reply targets the parent comment set by setReplyTarget; non-null means a
     * specific reply item. It also selects the draft key in buildCommentKey.
     */
    public BaseBookCommentEntity replyEntity;
    /**
     * Gates draft saving in the TextWatcher, so text cleared while the bar is collapsed never
     * overwrites a cached draft.
     */
    public boolean isReplying = false;
    /**
     * Cached enabled state of publishView, letting setPublishEnabled skip redundant setEnabled
     * calls.
     */
    public boolean allowPublish;

    /**
     * 构造方法
     */
    public ReplyEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must be inflated and listeners bound here, because every other method dereferences
        // these fields.
        initView();
    }

    /**
     * 显示回复控件
     */
    public void showEditor(final BaseBookCommentEntity replyEntity) {

        boolean hasReplyEntity = replyEntity != null;

        // Cases: a different target while the editor is visible only hides the keyboard and keeps
        // the old target; the same non-null target returns unchanged; a null target matching a
        // null current target falls through and opens the editor for the parent comment.
        if (replyEntity != this.replyEntity) {
            if (editReply.getVisibility() == View.VISIBLE) {
                //如果已经显示输入状态,则关键盘
                InputKeyboardUtils.hideKeyboard(this);
                return;
            }
            //非当前评论下的回复条,则让当前回复条 = 新的回复条
            this.replyEntity = replyEntity;
        } else {
            if (hasReplyEntity) {
                //如果当前评论与上次操作评论一样, 则输入框保持原样
                return;
            }
        }

        //延时显示输入框
        editReply.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (replyView != null) {
                    replyView.setVisibility(View.GONE);
                }
                if (replyLikeLayout != null) {
                    replyLikeLayout.setVisibility(View.GONE);
                }
                if (publishView != null) {
                    publishView.setVisibility(View.VISIBLE);
                }
                editReply.setVisibility(View.VISIBLE);
            }
        }, 180L);

        // The view swap runs 180 ms later, but focus and the keyboard request below happen at
        // once.
        ClickEventTracker.trackEvent("everypages_replypopup_#_open");

        focusAndShowKeyboard(editReply);

        if (hasReplyEntity) {
            //回复某人配置内容
            setReplyViewContent(replyEntity.getNickname());
        }

        // Set only after setReplyViewContent has cleared the text, so that clear is not saved over
        // the draft; the draft restore below then rewrites the cache with the same trimmed text.
        isReplying = true;

        //判断当前界面有没有草稿
        if (buildCommentKey().equals(CommentDraftCache.getInstance().draftKey)) {
            //同一个界面, 相同的分条评论(回复)回复过了
            editReply.setText(CommentDraftCache.getInstance().draftText);
            // Places the cursor at the end of the restored draft.
            editReply.setSelection(CommentDraftCache.getInstance().draftText.length());
        }

        if (bottomViewListener != null) {
            bottomViewListener.onReplyShown();
        }
    }

    /**
     * 获取焦点,展示键盘
     */
    public final void focusAndShowKeyboard(EditText editText) {
        // The view is made focusable first, since requestFocus has no effect on a view that cannot
        // take focus.
        editText.setFocusable(true);//设置输入框可聚集
        editText.setFocusableInTouchMode(true);//设置触摸聚焦
        editText.requestFocus();//请求获得焦点
        InputKeyboardUtils.showKeyboard(editText);
    }

    /**
     * 动态调整底部控件高度，将其设置为键盘高度，此时整个布局会被排列在键盘上边
     */
    public final void adjustBottomHeight(boolean show, int height) {
        //第一次不调起键盘,或者上一次也不调起键盘,间隙处理
        if (!show && height == 0) {
            // Both early returns skip requestLayout when nothing would change, e.g. a hidden
            // keyboard reporting 0 while bottomView is already 0 tall.
            if (bottomView.getLayoutParams().height == 0) {
                return;
            }
        }
        //键盘已展示且高度未变化
        if (show && height > 0) {
            if (bottomView.getLayoutParams().height == height) {
                return;
            }
        }
        // A hide with a small non-zero height, e.g. 150, still falls through here and resets
        // bottomView to 0.
        if (show) {
            bottomView.getLayoutParams().height = height;
        } else {
            bottomView.getLayoutParams().height = 0;
        }
        bottomView.requestLayout();
    }

    /**
     * 键盘高度变化回调
     */
    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        KMAdLogCat.d(String.format("onKeyboardHeightChanged h = %1s", keyboardHeight));
        // Heights above 200 count as an open keyboard: 850 makes bottomView 850 tall and lifts the
        // bar above the keyboard, while 0 or 150 collapses the spacer and the editor with a 10 ms
        // delay. Orientation is not used.
        if (keyboardHeight > 200) {
            adjustBottomHeight(true, keyboardHeight);
        } else {
            adjustBottomHeight(false, keyboardHeight);
            hideReply(false);
        }
    }

    /**
     * 用户点击回复条的评论父条目
     */
    public int getPoistion() {
        // Returns -1 when the reply targets the parent comment rather than a list item.
        return replyEntity != null ? replyEntity.getPosition() : -1;
    }

    /**
     * 发表回复或评论
     */
    public final void sendReply() {
        if (editReply == null) {
            return;
        }
        // The text is read on the main thread before the work moves to the background executor.
        final String content = editReply.getText().toString().trim();
        ThreadExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //过滤掉指定内容
                final String filtered = CommentHelper.filterContent(content);
                // Filtering runs on the executor; the result is posted back to the main handler
                // because every view below is touched only there.
                AppContextHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Text that becomes empty after trimming and filtering clears the box and
                        // publishes nothing.
                        if (TextUtils.isEmpty(filtered)) {
                            editReply.setText("");
                            return;
                        }
                        // Publishing needs both ids from setReplyTarget; without them the call
                        // ends silently.
                        if (TextUtils.isEmpty(replyCommentId) || TextUtils.isEmpty(replyBookId)) {
                            return;
                        }
                        // Stays disabled until the host calls enablePublish or a forced
                        // setPublishEnabled, blocking repeat sends.
                        publishView.setEnabled(false);
                        if (replyEntity == null) {
                            //点击的是回复条,把回复条的父条目的id取出来
                            ClickEventTracker.trackEvent("commentdetails_replycomment_deliver_click");
                            bottomViewListener.onPublish(replyCommentId, null, filtered, replyBookId);
                        } else {
                            // Debug builds fail fast on an entity without a comment id; other
                            // builds publish anyway.
                            if (TextUtils.isEmpty(replyEntity.getComment_id()) && AppContextHolder.isDebug) {
                                throw new IllegalStateException("replyId is null or empty!");
                            }
                            ClickEventTracker.trackEvent("commentdetails_reply_deliver_click");
                            //点击的是评论条,把评论条传出去
                            bottomViewListener.onPublish(replyCommentId, replyEntity, filtered, replyBookId);
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示回复某某
     */
    public void setReplyViewContent(String author) {
        // The whole update is skipped when replyView is absent. Otherwise it clears the input,
        // copies the prompt text into the hint, and force-disables publishing.
        if (replyView != null) {
            String hintStr = String.format("\u56de\u590d %1s", author);
            replyView.setText(hintStr);
            if (editReply != null) {
                editReply.setText("");
                editReply.setHint(hintStr);
            }
            if (publishView != null) {
                // Forced because allowPublish may already be false while publishView was enabled
                // directly by enablePublish.
                setPublishEnabled(false, true);
            }
            invalidate();
        }
    }

    /**
     * 隐藏编辑输入框
     */
    public void hideReply(boolean delayed) {
        // Cleared before setText("") so the TextWatcher does not replace the cached draft with
        // empty text.
        isReplying = false;
        if (editReply != null) {
            editReply.setText("");
            // Delay is 200 ms for hideReplyDelayed and 10 ms for keyboard-driven hides.
            editReply.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editReply.setVisibility(View.GONE);
                    if (replyLikeLayout != null) {
                        replyLikeLayout.setVisibility(View.VISIBLE);
                    }
                    if (publishView != null) {
                        publishView.setVisibility(View.GONE);
                        setPublishEnabled(false, true);
                    }
                    if (replyView != null) {
                        replyView.setVisibility(View.VISIBLE);
                        // Restores the prompt to the parent comment's nickname from
                        // setReplyTarget.
                        setReplyViewContent(replyNickName);
                    }
                }
            }, delayed ? 200L : 10L);
        }
        // Reset at once rather than in the delayed task, so a later showEditor(null) takes the
        // same-target path and opens the editor.
        replyEntity = null;
    }

    public final void bindListeners() {
        allowPublish = false;
        editReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, whitespace included, enables publishing; sendReply's trim
                // and filter handle blank content.
                setPublishEnabled(!TextUtils.isEmpty(editable), false);
                // The LengthFilter in initView caps input at 200 characters, so this toast fires
                // whenever the limit is reached.
                if (editable.length() >= 200) {
                    KMADToast.setToastStrShort(getContext(), "\u6700\u591a\u8f93\u5165200\u5b57");
                }
                // Drafts are saved only while the editor is open, under the key of the current
                // target.
                if (isReplying) {
                    CommentDraftCache.getInstance().draftKey = buildCommentKey();
                    CommentDraftCache.getInstance().draftText = editable.toString().trim();
                }
            }
        });
        replyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ClickEventTracker.trackEvent("commentdetails_replycomment_#_click");
                // checkAccount runs only when requestLogin emits true, and only a true result
                // reaches showEditorAfterLogin(null), which opens the editor for the parent
                // comment.
                LoginChecker.requestLogin(getContext(), getResources().getString(R.string.login_tip_title_reply), 17).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean startLogin) throws Exception {
                        if (!startLogin) {
                            return Observable.just(false);
                        }
                        return LoginChecker.checkAccount(getContext());
                    }
                }).filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        showEditorAfterLogin(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

            }
        });

        OnClickListener likeClick = new OnClickListener() {
            @Override
            public void onClick(final View likeView) {
                // Both like views and the listener must exist before the host can update them.
                if (bottomViewListener == null || likeIconView == null || likeCountView == null) {
                    return;
                }
                ClickEventTracker.trackEvent("commentdetails_like_rightcorner_click");

                // Logged-in users trigger the like directly with isPublic false; others are sent
                // through login and the like fires afterwards with true.
                if (UserManager2.getInstance().isUserLogin()) {
                    bottomViewListener.onLikeClick(likeIconView, likeCountView, false);
                } else {
                    LoginChecker.requestLogin(likeView.getContext(),
                            getResources().getString(R.string.login_tip_title_zan), 17).filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean aBoolean) throws Exception {
                            return aBoolean;
                        }
                    }).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            bottomViewListener.onLikeClick(likeIconView, likeCountView, true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }
            }
        };

        replyLikeLayout.setOnClickListener(likeClick);
        publishView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A fast double tap is dropped before any login prompt can appear.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (editReply == null || bottomViewListener == null) {
                    return;
                }
                ClickEventTracker.trackEvent("everypages_replypopup_deliver_click");
                LoginChecker.requestLogin(getContext(), getResources().getString(R.string.login_tip_title_comment), 17).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean startLogin) throws Exception {
                        if (!startLogin) {
                            return Observable.just(false);
                        }
                        return LoginChecker.checkAccount(getContext());
                    }
                }).filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Reached only after the login and account checks both pass, the same gate
                        // used by the reply prompt.
                        sendReply();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }
        });
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_reply_layout, this);
        replyView = findViewById(R.id.ttv_reply_view);
        replyLikeLayout = findViewById(R.id.ll_reply_like);
        likeCountView = findViewById(R.id.tv_like_count);
        bottomView = findViewById(R.id.bottom_view);
        likeIconView = findViewById(R.id.img_like_icon);
        editReply = findViewById(R.id.edit_reply_content);
        // Hard 200-character input cap; the TextWatcher's toast relies on it.
        editReply.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        publishView = findViewById(R.id.publish);

        bindListeners();

        // Without a FragmentActivity host no watcher is created, so bottomView is never resized
        // and the keyboard never collapses the editor.
        if (getContext() instanceof FragmentActivity) {
            ComponentActivity activity = (FragmentActivity) getContext();
            // Starting is posted to the view's queue, so start runs after the current construction
            // pass.
            final KeyboardHeightWatcher screenHwatcher = new KeyboardHeightWatcher(activity);
            //键盘高度监听,延时开启
            post(new Runnable() {
                @Override
                public void run() {
                    screenHwatcher.start();
                }
            });

            activity.getLifecycle().addObserver(new LifecycleObserver() {

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    screenHwatcher.stop();
                    BindPhoneManager.getInstance().removeUserCall("login");
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    // Callbacks are delivered only between resume and pause; detaching on pause
                    // stops a paused screen from reacting.
                    screenHwatcher.attachTo(null);
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    screenHwatcher.attachTo(ReplyEditLayout.this);
                }
            });
        }
    }

    /**
     * 点赞状态更新
     */
    public void updateLikeState(String status, boolean isAlreadyLikes) {
        // Everything is skipped when likeCountView is absent; likeIconView is then used without a
        // check.
        if (likeCountView != null) {

            likeCountView.setText(CommentIdUtils.formatCount(status));

            if (isAlreadyLikes) { //已经点赞
                likeCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_fca000));
                likeIconView.setImageResource(R.drawable.comment_icon_already_likes_details);
            } else {//未点赞
                likeCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_999));
                likeIconView.setImageResource(R.drawable.comment_icon_no_likes_details);
            }
            invalidate();
        }
    }

    /**
     * 控制发布按钮的点击是否可用,灰色点击无效true表示
     */
    public final void setPublishEnabled(boolean allow, boolean forceUpdate) {
        // Example: allowPublish false, allow false and no force does nothing; force true still
        // calls setEnabled(false).
        if (allowPublish != allow || forceUpdate) {
            allowPublish = allow;
            publishView.setEnabled(allow);
        }
    }

    /**
     * 设置回复目标
     */
    public void setReplyTarget(@NonNull String replyNickname, @NonNull String commentId, @NonNull String bookId) {
        replyNickName = replyNickname;
        replyCommentId = commentId;
        replyBookId = bookId;
        // With bookId "b1" and commentId "c9" the prefix is "b1_c9", and buildCommentKey then
        // yields "b1_c9_NULL" when no reply entity is set.
        CommentDraftCache.getInstance().keyPrefix = String.format("%1s_%2s", replyBookId, commentId);
        setReplyViewContent(replyNickName);
    }

    public void showEditorAfterLogin(final BaseBookCommentEntity replyEntity) {
        if (editReply == null) {
            return;
        }
        //显示评论/回复控件之前,需要看一下评论规则
        if (UserManager2.getInstance().shouldShowRule()) {
            CommentHelper.showRuleDialog("", "", (Activity) getContext(), new CommentRuleDialog.DismissListener() {
                @Override
                public void onBeforeDismiss() {
                    showEditor(replyEntity);
                }
            });
        } else {
            showEditor(replyEntity);
        }
    }

    public void enablePublish() {
        // Sets the view directly without updating allowPublish, so a later unforced
        // setPublishEnabled compares against the old cached value.
        publishView.setEnabled(true);
    }

    public EditText getEditReply() {
        return editReply;
    }

    public final String buildCommentKey() {
        // Combines the shared prefix with the current entity's comment id, or "NULL" for the
        // parent, so each target in a thread keeps its own draft.
        return String.format("%1s_%2s", CommentDraftCache.getInstance().keyPrefix, replyEntity != null ? replyEntity.getComment_id() : "NULL");
    }

    public void hideReplyDelayed() {
        hideReply(true);
    }

    public void setBottomViewClickListener(BottomViewListener listener) {
        this.bottomViewListener = listener;
    }

    public interface BottomViewListener {
        /**
         * 展示了回复控件
         */
        void onReplyShown();

        /**
         * entity is null when replying to the parent comment identified by commentId.
         */
        void onPublish(@NonNull String commentId,
                       BaseBookCommentEntity entity, @NonNull String content, @NonNull String bookId);

        /**
         * @param isPublic 登录后触发时为 true
         */
        void onLikeClick(@NonNull final ImageView likeIconView,
                         @NonNull final TextView likeCountView, boolean isPublic);
    }
}
