/*
 * Provides the comment composer embedded in the reader for both chapter and paragraph comments. A
 * collapsed placeholder TextView, once tapped, runs a login, verification and rule check and then
 * expands into the edit text with the keyboard up. Keyboard heights from KeyboardHeightProvider
 * resize a bottom spacer, and the editor collapses again when the height falls to 200 or less.
 * Each text change refreshes the publish button and writes a draft into the shared
 * CommentDraftCache, keyed by the ids the PublishCallback returns. setSource must be called to
 * pick chapter or paragraph mode, and setCallBack must be called before drafts are saved or
 * restored.
 */
package com.torlebex.qmbook.comment.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmbook.widget.ReaderCommentListEditText;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentDraftCache;
import unnamed.CommentRuleDialog;
import unnamed.CommentRuleHelper;
import unnamed.KeyboardHeightProvider;
import unnamed.LoginChecker;
import unnamed.NetworkUtils2;
import unnamed.R;
import unnamed.UserManager2;

/**
 * 阅读器内部 段评论评发布、章节评论发布框 , 直接嵌入到布局中使用；
 */
public class ReaderCommentPublishLayout extends ConstraintLayout implements View.OnClickListener, KeyboardHeightProvider.KeyboardHeightObserver {
    /**
     * The real input. It is visible only while the composer is expanded, and that visibility is
     * what isEditorVisible and refreshPublishButtonState test.
     */
    public ReaderCommentListEditText editChapterComment;
    public TextView selectTextView;
    public View lineView;
    public View bottomView;
    public View dividerLine;
    /**
     * Collapsed placeholder. It is always toggled opposite to editChapterComment: when one is
     * VISIBLE the other is GONE.
     */
    public TextView viewChapterComment;
    public TextView publishButton;
    /**
     * Supplies the ids that key drafts and receives publish and keyboard events. While it is null,
     * saveDraft and restoreDraft do nothing, and a publish click only sends a tracking event.
     */
    public PublishCallback callBack;

    /**
     * Counts as a chapter source together with "7"; see isChapterSource.
     */
    public static final String SOURCE_READER_CHAPTER = "20";
    /**
     * Paragraph source that shows the divider and hides the selected-text row and line; see
     * setSource.
     */
    public static final String SOURCE_PARAGRAPH_DETAIL = "21";
    /**
     * Assigned only by setSource. While it is null, both isParagraphSource and isChapterSource
     * return false, so draft handling and mode-specific layout do nothing.
     */
    public String sourceType;

    /**
     * 页面的 UI 调用结果回调
     */
    public interface PublishCallback {
        //发布 按钮点击事件
        void onPublishClicked();

        /**
         * Together with getChapterId and getParagraphId, forms the key under which drafts are
         * saved and matched.
         */
        String getBookId();

        String getChapterId();

        String getParagraphId();

        /**
         * Receives true when the reported keyboard height is above 200 px.
         */
        void onKeyboardShown(boolean show);
    }

    public ReaderCommentPublishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated before initViews because every findViewById there needs these children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chapter_comment_edit, this);

        initViews();

        // Keyboard tracking is wired only for a FragmentActivity context. Under any other context,
        // onKeyboardHeightChanged is never registered here, so the spacer and collapse logic stay
        // idle.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) getContext();

            KeyboardHeightProvider helper = new KeyboardHeightProvider(fragmentActivity);
            // Posted so the provider starts after the view is attached instead of inside the
            // constructor.
            post(new Runnable() {
                @Override
                public void run() {
                    helper.start();
                }
            });

            // The observer is attached on resume and cleared on pause, so heights reported while
            // paused are dropped. On destroy, the provider is closed and the "login" user call is
            // removed.
            fragmentActivity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    helper.close();
                    BindPhoneManager.getInstance().removeUserCall("login");
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    KMAdLogCat.d(String.format("onKeyboardHeightChanged 注册"));
                    helper.setKeyboardHeightObserver(ReaderCommentPublishLayout.this);
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    helper.setKeyboardHeightObserver(null);
                }
            });
        }
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        KMAdLogCat.d(String.format("onKeyboardHeightChanged h = %1s", keyboardHeight));
        if (callBack != null) {
            callBack.onKeyboardShown(keyboardHeight > 200);
        }
        // Heights above 200 count as the keyboard being open. With a height of 180 the bottom spacer drops
        // to 0 and the editor collapses, the same as with a height of 0.
        if (keyboardHeight > 200) {
            adjustBottomHeight(true, keyboardHeight);
        } else {
            adjustBottomHeight(false, keyboardHeight);
            collapseEditor();
        }
    }

    /**
     * Returns the trimmed text, or "" when the editor or its text is null.
     */
    public String getEdieContext() {
        return editChapterComment != null && editChapterComment.getText() != null ? editChapterComment.getText().toString().trim() : "";
    }


    /**
     * Enabled only when the trimmed text is non-empty and the editor is visible, so collapsing
     * disables publish even when text remains. For example, "  " trims to "" and stays disabled.
     */
    public final void refreshPublishButtonState() {
        if (editChapterComment != null && TextUtil.isNotEmpty(editChapterComment.getText().toString().trim()) && editChapterComment.getVisibility() == VISIBLE) {
            publishButton.setEnabled(true);
        } else {
            publishButton.setEnabled(false);
        }
    }

    /**
     * Does nothing when already collapsed, so repeated low-height callbacks are cheap. It first
     * hides the keyboard, then swaps the views, resets the 34dp minimum (showEditor raises it to
     * 66dp), refreshes the button, which turns it off because the editor is now GONE, and zeroes
     * the spacer.
     */
    public void collapseEditor() {
        if (isEditorVisible()) {
            InputKeyboardUtils.hideKeyboard(editChapterComment);
            viewChapterComment.setVisibility(VISIBLE);
            editChapterComment.setVisibility(GONE);
            editChapterComment.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.dp_34));
            refreshPublishButtonState();
            adjustBottomHeight(false, 0);
        }
    }


    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastDoubleClick(v)) {
            return;
        }
        if (NetworkUtils2.isNetworkAvailable()) {//网络是否通畅情况
            int viewId = v.getId();
            if (viewId == R.id.publish) {
                // When book comments are disabled by config, only the toast shows: the callback is
                // not called and no event is tracked.
                if (!AppConfigManager.getInstance().isBookCommentEnabled()) {
                    KMADToast.setToastStrShort(AppContextHolder.getContext(), "系统升级中，暂时无法提交");
                    return;
                }
                if (callBack != null) {
                    callBack.onPublishClicked();
                }
                // Tracking runs after the callback and only for sources "3", "13" and "7"; sources
                // "20" and "21" send no event here.
                if ("3".equals(sourceType)) {
                    ClickEventTracker.sendClickEvent("reader_writepopup_deliver_click");
                } else if ("13".equals(sourceType)) {
                    ClickEventTracker.sendClickEvent("paracommentlist_writepopup_deliver_click");
                } else if ("7".equals(sourceType)) {
                    ClickEventTracker.sendClickEvent("chapcomment_writepopup_deliver_click");
                }
            } else if (viewId == R.id.root_layout) {

            }
        } else {
            KMADToast.setToastIntShort(AppContextHolder.getContext(), R.string.net_request_error_retry);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any set source other than a paragraph or chapter source intercepts every touch, so the
        // children here get none. A null source before setSource runs does not intercept.
        if (sourceType != null && !isParagraphSource() && !isChapterSource()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The text watcher added in initEditText uses publishButton, which is assigned only after it.
     * No text is set in between, so that order must hold.
     */
    public final void initViews() {
        initChapterCommentView();
        initEditText();
        publishButton = findViewById(R.id.publish);
        publishButton.setOnClickListener(this);
        bottomView = findViewById(R.id.bottom_view);
        dividerLine = findViewById(R.id.divider_line);
        selectTextView = findViewById(R.id.select_tv);
        lineView = findViewById(R.id.line);
        findViewById(R.id.root_layout).setOnClickListener(this);

    }

    /**
     * 初始化评论输入框
     */
    public final void initEditText() {
        editChapterComment = findViewById(R.id.edit_chapter_comment);
        editChapterComment.setIsEnableSlideFinish(false);
        editChapterComment.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.dp_34));
        editChapterComment.addTextChangedListener(new TextWatcher() {
            // Holds the last trimmed, null-replaced text seen by the watcher.
            public String text = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On every edit, the text is trimmed, the button refreshed, a toast shown at 200
                // or more trimmed characters, and the draft overwritten. The cache therefore
                // mirrors the field, including "" after clearEditText.
                text = TextUtil.replaceNullString(s.toString().trim(), "");
                refreshPublishButtonState();
                if (text.length() >= 200) {
                    KMADToast.setToastStrShort(AppContextHolder.getContext(), "最多输入200字");
                }
                saveDraft(text);
            }
        });
        editChapterComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves each IME action to the default handling.
                return false;
            }
        });
        disablePasteMenuItem();
    }

    /**
     * Null or empty input keeps whatever selection text was shown before.
     */
    public void setSelectContent(String selectContent) {
        if (TextUtil.isNotEmpty(selectContent)) {
            selectTextView.setText(selectContent);
        }
    }

    /**
     * For sources "3" and "13", the line and selected-text row show and the divider hides; "21"
     * reverses this. Only the chapter branch changes the divider margin: 14dp for "7" and 8dp for
     * "20". Any other source changes no views and makes onInterceptTouchEvent block all touches.
     */
    public void setSource(String source) {
        sourceType = source;
        if (isParagraphSource()) {
            findViewById(R.id.divider_line).setVisibility(SOURCE_PARAGRAPH_DETAIL.equals(source) ? VISIBLE : GONE);
            lineView.setVisibility(SOURCE_PARAGRAPH_DETAIL.equals(source) ? GONE : VISIBLE);
            selectTextView.setVisibility(SOURCE_PARAGRAPH_DETAIL.equals(source) ? GONE : VISIBLE);
            viewChapterComment.setText(R.string.paragraph_comment_edit_hint);
            editChapterComment.setHint(R.string.paragraph_comment_edit_hint);
        } else if (isChapterSource()) {
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) dividerLine.getLayoutParams();
            int bottomMargin = "7".equals(source) ? R.dimen.dp_14 : R.dimen.dp_8;
            layoutParams.bottomMargin = KMScreenUtil.getDimensPx(getContext(), bottomMargin);
            dividerLine.setLayoutParams(layoutParams);
        }
    }

    /**
     * The draft is restored only when every id is non-empty and equals the cached one. For
     * example, cache book "A", chapter "5", content "hi" with the same ids gives text "hi" and the
     * cursor at 2. setText fires the watcher, which saves the trimmed text back into the same
     * slot.
     */
    public void restoreDraft() {
        if (callBack == null) {
            return;
        }
        if (isChapterSource()) {
            if (TextUtil.isNotEmpty(callBack.getBookId()) && TextUtil.isNotEmpty(callBack.getChapterId())
                    && callBack.getBookId().equals(CommentDraftCache.getInstance().chapterCommentBookId)
                    && callBack.getChapterId().equals(CommentDraftCache.getInstance().chapterCommentChapterId)) {
                editChapterComment.setText(CommentDraftCache.getInstance().chapterCommentContent);
                editChapterComment.setSelection(CommentDraftCache.getInstance().chapterCommentContent.length());
            }
        } else if (isParagraphSource()) {
            if (TextUtil.isNotEmpty(callBack.getBookId()) && TextUtil.isNotEmpty(callBack.getChapterId()) && TextUtil.isNotEmpty(callBack.getParagraphId()) &&
                    callBack.getBookId().equals(CommentDraftCache.getInstance().paragraphCommentBookId) && callBack.getChapterId().equals(CommentDraftCache.getInstance().paragraphCommentChapterId) &&
                    callBack.getParagraphId().equals(CommentDraftCache.getInstance().paragraphCommentParagraphId)) {
                editChapterComment.setText(CommentDraftCache.getInstance().paragraphCommentContent);
                editChapterComment.setSelection(CommentDraftCache.getInstance().paragraphCommentContent.length());
            }
        }
    }

    /**
     * 从文本选择菜单中移除“剪贴板”项
     */
    public final void disablePasteMenuItem() {
        // The custom selection callback is installed only on API 23 and above; older devices keep
        // the full menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editChapterComment.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning true lets the selection action mode start, so the menu still
                    // appears, minus the removed item.
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, final Menu menu) {
                    if (menu != null && menu.size() > 0) {
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem item = menu.getItem(i);
                            if ("剪贴板".equals(item.getTitle().toString())) {
                                menu.removeItem(item.getItemId());
                            }
                        }
                    }
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        }
    }

    /**
     * The cache has a single chapter slot and a single paragraph slot. Each save overwrites the
     * slot with the current ids, whatever draft was there before. With no callback or no
     * recognised source, nothing is saved.
     */
    public final void saveDraft(String text) {
        if (callBack == null) {
            return;
        }
        if (isChapterSource()) {
            CommentDraftCache.getInstance().chapterCommentContent = text;
            CommentDraftCache.getInstance().chapterCommentBookId = callBack.getBookId();
            CommentDraftCache.getInstance().chapterCommentChapterId = callBack.getChapterId();
        } else if (isParagraphSource()) {
            CommentDraftCache.getInstance().paragraphCommentContent = text;
            CommentDraftCache.getInstance().paragraphCommentBookId = callBack.getBookId();
            CommentDraftCache.getInstance().paragraphCommentChapterId = callBack.getChapterId();
            CommentDraftCache.getInstance().paragraphCommentParagraphId = callBack.getParagraphId();
        }
    }

    /**
     * A tap runs checkLogin, keeps only true results with a logged-in user, then verifyUser, and
     * keeps only true again. Any false result or error ends the chain with no visible reaction,
     * since the error consumer is empty.
     */
    public void initChapterCommentView() {
        viewChapterComment = findViewById(R.id.view_chapter_comment);
        viewChapterComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (FastClickUtil.isFastDoubleClick(view)) {
                    return;
                }
                LoginChecker.checkLogin(view.getContext(),
                        getResources().getString(R.string.login_tip_title_comment), 80,
                        false, true).filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean && UserManager2.getInstance().isLoggedIn();
                    }
                }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        if (aBoolean && UserManager2.getInstance().isLoggedIn()) {
                            return LoginChecker.verifyUser(view.getContext());
                        }
                        return Observable.just(false);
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
                                if (callBack != null) {
                                    // The rule check always passes "7" as the source, and the
                                    // context must be an Activity for the cast. The editor opens
                                    // from the dismiss listener, not directly, while the
                                    // write-click events below are sent right after the check
                                    // starts.
                                    CommentRuleHelper.checkCommentRule(callBack.getBookId(), "7", (Activity) view.getContext(), new CommentRuleDialog.DismissListener() {
                                        @Override
                                        public void onBeforeDismiss() {
                                            showEditor();
                                            if (isChapterSource()) {
                                                ClickEventTracker.sendClickEvent("chapcomment_writepopup_#_show");
                                            }
                                        }
                                    });
                                    if (isChapterSource()) {
                                        ClickEventTracker.sendClickEvent("reader_chapcommentlist_write_click");
                                    } else if (isParagraphSource()) {
                                        ClickEventTracker.sendClickEvent("reader_paracommentlist_write_click");
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });

            }
        });
    }

    /**
     * The keyboard and focus are requested at once, but the view swap and 66dp minimum are delayed
     * 190 ms. The button refresh follows the swap because it depends on the editor being VISIBLE.
     */
    public void showEditor() {
        InputKeyboardUtils.showKeyboard(editChapterComment);
        editChapterComment.setFocusable(true);
        editChapterComment.setFocusableInTouchMode(true);
        editChapterComment.requestFocus();
        editChapterComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                editChapterComment.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.dp_66));
                editChapterComment.setVisibility(VISIBLE);
                viewChapterComment.setVisibility(GONE);
                refreshPublishButtonState();
            }
        }, 190);
    }

    /**
     * Skips requestLayout when nothing would change. For example, hide with 0 when the height is
     * already 0, or show 800 when it is 800, returns early. Hide with 180 sets 0 anyway. Show with
     * 0 also ends at 0.
     */
    public final void adjustBottomHeight(boolean show, int bottomHeight) {
        if ((!show && bottomHeight == 0 && bottomView.getLayoutParams().height == 0) ||
                (show && bottomHeight > 0 && bottomView.getLayoutParams().height == bottomHeight)) {
            return;
        }
        if (show) {
            bottomView.getLayoutParams().height = bottomHeight;
        } else {
            bottomView.getLayoutParams().height = 0;
        }
        bottomView.requestLayout();
    }

    public final boolean isParagraphSource() {
        // Null-safe, because equals is called on the literals; a null source is neither paragraph
        // nor chapter.
        return "3".equals(sourceType) || "13".equals(sourceType) || SOURCE_PARAGRAPH_DETAIL.equals(sourceType);
    }

    public final boolean isChapterSource() {
        return "7".equals(sourceType) || SOURCE_READER_CHAPTER.equals(sourceType);
    }

    public EditText getEditComment() {
        return editChapterComment;
    }

    /**
     * Fires the text watcher, which disables publish and saves an empty draft for the current ids.
     */
    public void clearEditText() {
        editChapterComment.setText("");
    }

    public boolean isEditorVisible() {
        return editChapterComment.getVisibility() == View.VISIBLE;
    }

    public void setCallBack(PublishCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Changes only clickability, not the enabled state, so refreshPublishButtonState does not undo
     * it.
     */
    public void setPublishBtnClickAble(boolean clickAble) {
        publishButton.setClickable(clickAble);
    }

}
