/*
 * Runs the screen where a user picks a good, middle or bad rating for a book, can tag plot and
 * writing style, writes text and publishes it, or, in supply mode, adds a reason. inject reads the
 * intent extras and ties the shared CommentDraft singleton to this book. setContentView then binds
 * the views and restores level, tags and text from that draft, and every later user change writes
 * back to it. Publishing runs submitComment, then SubmitTask on ThreadExecutor, then
 * SubmitPublishTask on the main handler, then the ViewModel. The LiveData observers set up in
 * initData turn the ViewModel's results, errors, sensitive-word hits and tag titles back into UI
 * updates and the activity result.
 */
package com.torlebex.qmbook.comment.view.activity;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmbook.comment.model.response.CommentDetailDescModel;
import com.torlebex.qmbook.comment.model.response.PublishBookCommentResponse;
import com.torlebex.qmbook.comment.model.response.SensitiveModel;
import com.torlebex.qmbook.comment.viewmodel.PublishBookCommentViewModel;
import com.torlebex.qmbook.widget.BookCommentLevelEmojiItemView;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.bookstore.event.CommentServiceEvent;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import unnamed.AppContextHolder;
import unnamed.BookCommentHelper;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentDraft;
import unnamed.DiscardDialog;
import unnamed.KeyboardWatcher;
import unnamed.R;
import unnamed.SensitiveDialog;
import unnamed.ThreadExecutor;

/**
 * Implements KeyboardWatcher.Listener so onKeyboardChanged gets the keyboard height while the
 * watcher is attached between resume and pause.
 */
public class BookEvalActivity extends BaseBookActivity implements View.OnClickListener,
        KeyboardWatcher.Listener {
    /**
     * Intent extra carrying a preselected level. initLevelViews reads it before the draft's saved
     * level.
     */
    public static final String EXTRA_EVAL_LEVEL = "KEY_EVAL";
    /**
     * Level codes "1" to "3" name the emoji rating and also the plot tag ids, while style tags use
     * "4" to "6" (see dealWithCommentDesc and getSelectedLevelCodes).
     */
    public static final String LEVEL_GOOD = "1";
    public static final String LEVEL_MIDDLE = "2";
    public static final String LEVEL_BAD = "3";
    /**
     * The three rating views. The click handlers leave exactly one selected after a tap, and
     * getSelectedLevel reads which one that is.
     */
    public BookCommentLevelEmojiItemView praiseLayout, midLayout, badLayout;
    public TextView publishButton;
    public TextView tipsView;
    public TextView reviewTipsView;
    public EditText editText;

    /**
     * Two rows of three tags: the plot row uses codes 1 to 3 and the style row uses codes 4 to 6.
     * updateSelection keeps at most one tag selected per row.
     */
    public TextView goodPlotView, middlePlotView, badPlotView;
    public TextView goodStyleView, middleStyleView, badStyleView;

    /**
     * Icons for selected tags, created lazily by the getters below and then reused.
     */
    public Drawable goodDrawable, middleDrawable, badDrawable;
    public KMSubPrimaryTitleBar titleBar;
    public String bookId;
    public String bookTitle;
    public PublishBookCommentViewModel viewModel;
    /**
     * Square pixel size of the tag icons. It is set in setContentView before any drawable getter
     * can run.
     */
    public int iconSize;
    /**
     * Supply mode comes from the intent. It hides the tips and label row, starts with publish
     * disabled until text is typed, opens the keyboard, and switches the tracking names and the
     * publish call.
     */
    public boolean isSupplyEval;
    /**
     * Level returned by the last successful publish. finishWithResult reads it.
     */
    public String commentLevel;

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        viewModel.loadData();
    }

    @Override
    public void initData() {
        // Runs on every publish result. A non-null result is mirrored into a local entity and the
        // draft is cleared. A null result still dismisses loading and finishes the screen.
        viewModel.getPublishResult().observe(this, new Observer<PublishBookCommentResponse.PublishBookCommentData>() {
            @Override
            public void onChanged(PublishBookCommentResponse.PublishBookCommentData result) {
                ClickEventTracker.sendClickEvent( "appraise_#_deliver_succeed");
                if (result != null) {
                    //刷新之后的数据合法才去同步给详情页
                    BookCommentDetailEntity entity = new BookCommentDetailEntity();
                    entity.setComment_id(result.getComment_id());
                    entity.setContent(result.getContent());
                    entity.setRole(result.getRole());
                    entity.addTag(result.getTag_id());
                    // The new entity gets fixed starting values: not pinned, zero likes and
                    // replies, not liked, the "just now" time text, and reviewing status.
                    entity.setIs_top("0");
                    entity.setComment_time("刚刚");
                    entity.setLike_count("0");
                    entity.setIs_like("0");
                    entity.setBook_id(result.getBook_id());
                    entity.setReviewingStatus();
                    entity.setReply_count("0");
                    commentLevel = result.getCommentLevel();
                    // Sends the entity through CommentServiceEvent under the fixed code 135173.
                    CommentServiceEvent.sendEvent(135173, entity);
                    ClickEventTracker.sendClickEvent(isSupplyEval ? "reason_#_deliver_succeed" : "everypages_writepopup_deliver_succeed");
                    // 清除草稿
                    CommentDraft.getInstance().clear();
                }
                // Loading is dismissed before the finishing check, because this observer can still
                // fire while the activity is closing.
                dismissLoadingDelayed();
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null result or empty content counts as an evaluation without content, which
                // makes finishWithResult report "-100" instead of the level.
                finishWithResult(result == null || TextUtils.isEmpty(result.getContent()));
            }
        });
        viewModel.getCommentDetailDesc().observe(this, new Observer<CommentDetailDescModel>() {
            @Override
            public void onChanged(CommentDetailDescModel commentDetailDescModel) {
                if (commentDetailDescModel == null) {
                    return;
                }
                // Flattens the child lists of every Detail whose content is non-empty and sends
                // each child to dealWithCommentDesc. The Disposable is handed to the ViewModel, so
                // the subscription ends with it.
                Disposable disposable = Observable.fromIterable(commentDetailDescModel.getEval_content()).filter(new Predicate<CommentDetailDescModel.Detail>() {
                    @Override
                    public boolean test(CommentDetailDescModel.Detail detail) throws Exception {
                        return TextUtil.isNotEmpty(detail.getContent());
                    }
                }).flatMap(new Function<CommentDetailDescModel.Detail, ObservableSource<CommentDetailDescModel.DetailChild>>() {
                    @Override
                    public ObservableSource<CommentDetailDescModel.DetailChild> apply(CommentDetailDescModel.Detail detail) throws Exception {
                        return Observable.fromIterable(detail.getContent());
                    }
                })
                        .subscribe(new Consumer<CommentDetailDescModel.DetailChild>() {
                            @Override
                            public void accept(CommentDetailDescModel.DetailChild detailChild) throws Exception {
                                dealWithCommentDesc(detailChild);
                            }
                        });
                viewModel.addDisposable(disposable);
            }
        });
        viewModel.getErrors().observe(this, new Observer<BaseResponse.Errors>() {
            @Override
            public void onChanged(BaseResponse.Errors error) {
                // Only errors that carry a non-empty title produce a toast.
                if (error == null || TextUtil.isEmpty(error.getTitle())) {
                    return;
                }
                KMADToast.setToastStrLong(BookEvalActivity.this, error.getTitle());
            }
        });
        viewModel.getToastMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                KMADToast.setToastStrShort(BookEvalActivity.this, s);
            }
        });
        viewModel.getPublishState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // Every state change removes the loading view. Only status 1 makes the publish
                // button clickable again, undoing the setClickable(false) done in
                // SubmitPublishTask.
                dismissLoadingDelayed();
                if(status !=null && status == 1){
                    publishButton.setClickable(true);
                }
            }
        });
        viewModel.getSensitiveData().observe(this, new Observer<SensitiveModel>() {
            @Override
            public void onChanged(SensitiveModel sensitiveData) {
                if(sensitiveData == null){
                    return;
                }
                // A sensitive-word hit stops loading and shows a dialog with the model's title and
                // text. The dialog's buttons are defined in createSensitiveDialog.
                dismissLoadingDelayed();
                SensitiveDialog sensitiveDialog = createSensitiveDialog();
                sensitiveDialog.showDialog();
                sensitiveDialog.setTitle(sensitiveData.getTitle());
                sensitiveDialog.setContent(sensitiveData.getContent());
            }
        });
    }

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_book_eval_layout, null);
    }

    @Override
    public void inject() {
        // The ViewModel is scoped to this activity, so the observers in initData and the submit
        // tasks share one instance.
        viewModel = new ViewModelProvider(this).get(PublishBookCommentViewModel.class);
        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("INTENT_BOOK_ID");
            bookTitle = getIntent().getStringExtra("INTENT_BOOK_TITLE");
            isSupplyEval = getIntent().getBooleanExtra("INTENT_COMMENT_IS_SUPPLY_EVAL", false);
        }
        // The draft belongs to a single book. If it holds another book's id it is wiped before
        // being claimed for this one. For example, a draft for book "A" opened on book "B" is
        // cleared, while an empty draft id is simply taken over.
        if (TextUtil.isNotEmpty(CommentDraft.getInstance().draftBookId) && !CommentDraft.getInstance().draftBookId.equals(bookId)) {
            CommentDraft.getInstance().clear();
        }
        CommentDraft.getInstance().draftBookId = bookId;
        ClickEventTracker.sendClickEvent( isSupplyEval ? "reason_#_#_open" : "appraise_#_#_open");
    }

    @Override
    public String getTitleBarName() {
        return isSupplyEval ? "评价理由" : getResources().getString(R.string.comment_this_book);
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        // The title bar is built once and cached, with its centre text size set in pixels from
        // sp_20.
        if(titleBar == null){
            titleBar = new KMSubPrimaryTitleBar(this);
            titleBar.setSupportTextTypeFace(false);
            titleBar.getCenterNameView().setTextSize(COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.sp_20));
        }
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as a double click are dropped before any handling.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_publish) {
            // Both ViewModel flags are set before submitting. The dialog paths instead set both to
            // false and submit again.
            viewModel.setShowDraft(!isSupplyEval);
            viewModel.setCanPublish(true);
            submitComment(v);
            ClickEventTracker.sendClickEvent(isSupplyEval? "reason_#_deliver_click" : "appraise_#_deliver_click");
        } else if (viewId == R.id.review_tips) {
            // The tip is only clickable while afterTextChanged shows the hint link. Tapping it
            // passes this book and the edit field to BookCommentHelper.
            BookCommentHelper.openReviewTips(bookId, bookTitle, this, this.editText, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through handleBackPress. For other keys, an
        // exception from super is swallowed and reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        try {
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Back closes the first thing it finds, in this order: a loading view, then any open dialogs,
     * and otherwise the activity.
     */
    public final void handleBackPress(){
        if (LoadingViewManager.hasLoadingView()) {
            LoadingViewManager.removeLoadingView();
        } else {
            if(getDialogHelper().isDialogShow()){
                getDialogHelper().dismissAllDialog();
            }else{
                finish();
            }
        }
    }
    @Override
    public void setContentView(View view) {
        // The views exist only after super.setContentView, so all binding happens here. iconSize
        // is set first because initPlotViews may build drawables while restoring the draft.
        // initLifecycleObserver comes after initTipsView because it posts on tipsView.
        super.setContentView(view);
        iconSize = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        initTipsView();
        initPublishButton();
        initLevelViews();
        initPlotViews();
        initEditText();
        initLifecycleObserver();
    }

    /**
     * sp and dp resolve to the same pixels only at the default font scale, so margins are changed
     * only then. A screen counts as tall when height is at least twice the width: 1080x2400
     * qualifies (2400 ≥ 2160), 1080x1920 does not.
     */
    public final void adjustMargins() {
        if (getResources().getDimensionPixelOffset(R.dimen.sp_10)
                != getResources().getDimensionPixelOffset(R.dimen.dp_10)) {
            return;
        }
        boolean isPortrait = getResources().getDisplayMetrics().heightPixels >= getResources().getDisplayMetrics().widthPixels * 2;
        // 竖长屏
        int topMargin;
        int testViewTopMargin;
        if (isPortrait) {
            topMargin = R.dimen.dp_34;
            testViewTopMargin = R.dimen.dp_28;
        } else {
            topMargin = R.dimen.dp_24;
            testViewTopMargin = R.dimen.dp_22;
        }
        // The margins are edited in place on existing LayoutParams, so the parent needs
        // requestLayout to apply them.
        applyTopMargins(topMargin, testViewTopMargin);
        findViewById(R.id.cl_parent).requestLayout();
    }

    public final void initTipsView() {
        tipsView = findViewById(R.id.tips_tv);
        BaseFlowLayout labelLayout = findViewById(R.id.comment_label_flow);
        // Supply mode hides both the tips and the label row. onKeyboardChanged also never shows
        // the tips again in that mode.
        if (isSupplyEval) {
            tipsView.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("每本书仅有");
            // paraStart marks where "1次" begins, so the red color span covers only that fragment.
            int paraStart = stringBuilder.length();
            stringBuilder.append("1次");
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.standard_font_ff4a26)), paraStart, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append("评价机会，\n表达你最真实的想法吧~");
            tipsView.setText(stringBuilder);
        }
    }

    /**
     * Takes dimen resource ids, not pixels, and converts them with toPixelOffset. All three views
     * must use margin-capable LayoutParams for the casts to work.
     */
    public final void applyTopMargins(int topMargin, int testViewTopMargin) {
        View comment_label_flow = findViewById(R.id.comment_label_flow);
        ((ViewGroup.MarginLayoutParams) comment_label_flow.getLayoutParams()).topMargin = toPixelOffset(topMargin);
        View comment_detail_1 = findViewById(R.id.comment_detail_1);
        ((ViewGroup.MarginLayoutParams) comment_detail_1.getLayoutParams()).topMargin = toPixelOffset(testViewTopMargin);
        View edit_comment = findViewById(R.id.edit_comment);
        ((ViewGroup.MarginLayoutParams) edit_comment.getLayoutParams()).topMargin = toPixelOffset(topMargin);
    }

    public int toPixelOffset(@DimenRes int dimenRes) {
        return getResources().getDimensionPixelOffset(dimenRes);
    }

    public final void initPublishButton() {
        publishButton = findViewById(R.id.tv_publish);
        // In supply mode publish starts disabled, and afterTextChanged enables it once the text is
        // non-blank.
        publishButton.setEnabled(!isSupplyEval);
        publishButton.setOnClickListener(this);
    }

    public final void initLevelViews() {
        praiseLayout = findViewById(R.id.review_praise_layout);
        midLayout = findViewById(R.id.review_mid_layout);
        badLayout = findViewById(R.id.review_bad_layout);

        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent("appraise_appraise_good_click");
                // Taps arriving while any of the three views is still animating are ignored, apart
                // from the tracking event. Otherwise the selection flags are set first, then the
                // transitions start, and the level is saved to the draft.
                if (!praiseLayout.isAnimating() &&
                        !midLayout.isAnimating() &&
                        !badLayout.isAnimating()) {
                    praiseLayout.setSelected(true);
                    midLayout.setSelected(false);
                    badLayout.setSelected(false);
                    // 动画过渡
                    praiseLayout.animateToSelected();
                    midLayout.animateToUnselected();
                    badLayout.animateToUnselected();
                    CommentDraft.getInstance().evalLevel = LEVEL_GOOD;
                }
            }
        });
        midLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent("appraise_appraise_middle_click");
                if (!praiseLayout.isAnimating() &&
                        !midLayout.isAnimating() &&
                        !badLayout.isAnimating()) {
                    midLayout.setSelected(true);
                    praiseLayout.setSelected(false);
                    badLayout.setSelected(false);

                    praiseLayout.animateToUnselected();
                    midLayout.animateToSelected();
                    badLayout.animateToUnselected();

                    CommentDraft.getInstance().evalLevel = LEVEL_MIDDLE;
                }
            }
        });
        badLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent("appraise_appraise_bad_click");
                if (!praiseLayout.isAnimating() &&
                        !midLayout.isAnimating() &&
                        !badLayout.isAnimating()) {
                    badLayout.setSelected(true);
                    midLayout.setSelected(false);
                    praiseLayout.setSelected(false);

                    praiseLayout.animateToUnselected();
                    midLayout.animateToUnselected();
                    badLayout.animateToSelected();
                    CommentDraft.getInstance().evalLevel = LEVEL_BAD;
                }
            }
        });
        // Restores the level from the intent extra, falling back to the draft's level when the
        // extra is null. An empty or unknown value selects nothing. The match is shown without
        // animation and written back to the draft.
        if (getIntent() != null) {
            String evalLevel = TextUtil.replaceNullString(getIntent().getStringExtra(EXTRA_EVAL_LEVEL), CommentDraft.getInstance().evalLevel);
            switch (TextUtil.replaceNullString(evalLevel, "")) {
                case "1":
                    praiseLayout.setSelected(true);
                    praiseLayout.showSelectedImmediately();
                    CommentDraft.getInstance().evalLevel = LEVEL_GOOD;
                    break;
                case "2":
                    midLayout.setSelected(true);
                    midLayout.showSelectedImmediately();
                    CommentDraft.getInstance().evalLevel = LEVEL_MIDDLE;
                    break;
                case "3":
                    badLayout.setSelected(true);
                    badLayout.showSelectedImmediately();
                    CommentDraft.getInstance().evalLevel = LEVEL_BAD;
                    break;
            }
        }
    }

    /**
     * ColorStateList returns the color of the first matching state, so enabled views get enable
     * and all others get disable.
     */
    public final ColorStateList createLevelColorList(int enable, int disable) {
        int[] colors = {enable, disable};
        int[][] states = {
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled}
        };
        return new ColorStateList(states, colors);
    }

    public final void initPlotViews() {
        goodPlotView = findViewById(R.id.comment_detail_1_1);
        middlePlotView = findViewById(R.id.comment_detail_1_2);
        badPlotView = findViewById(R.id.comment_detail_1_3);

        goodStyleView = findViewById(R.id.comment_detail_2_1);
        middleStyleView = findViewById(R.id.comment_detail_2_2);
        badStyleView = findViewById(R.id.comment_detail_2_3);
        // Each tag tap toggles. If the view was already selected, selectView is null and the view
        // goes in the fourth slot, so the whole row clears. Otherwise it becomes selected and the
        // other two clear. Every tap saves the new codes to the draft.
        goodPlotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent(isSupplyEval ? "reason_plot_good_click" : "appraise_plot_good_click");
                BookEvalActivity.this.applySelectionAndSave(getGoodDrawable(), v.isSelected() ? null : goodPlotView, middlePlotView, badPlotView, v.isSelected() ? goodPlotView : null);
            }
        });
        middlePlotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent(isSupplyEval ? "reason_plot_middle_click" : "appraise_plot_middle_click");
                BookEvalActivity.this.applySelectionAndSave(getMiddleDrawable(), v.isSelected() ? null : middlePlotView, goodPlotView, badPlotView, v.isSelected() ? middlePlotView : null);
            }
        });
        badPlotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent(isSupplyEval ? "reason_plot_bad_click" : "appraise_plot_bad_click");
                BookEvalActivity.this.applySelectionAndSave(getBadDrawable(), v.isSelected() ? null : badPlotView, goodPlotView, middlePlotView, v.isSelected() ? badPlotView : null);
            }
        });

        goodStyleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent(isSupplyEval ? "reason_writingstyle_good_click" : "appraise_writingstyle_good_click");
                BookEvalActivity.this.applySelectionAndSave(getGoodDrawable(), v.isSelected() ? null : goodStyleView, middleStyleView, badStyleView, v.isSelected() ? goodStyleView : null);
            }
        });
        middleStyleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent(isSupplyEval ? "reason_writingstyle_middle_click" : "appraise_writingstyle_middle_click");
                BookEvalActivity.this.applySelectionAndSave(getMiddleDrawable(), v.isSelected() ? null : middleStyleView, goodStyleView, badStyleView, v.isSelected() ? middleStyleView : null);
            }
        });
        badStyleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent(isSupplyEval ? "reason_writingstyle_bad_click" : "appraise_writingstyle_bad_click");
                BookEvalActivity.this.applySelectionAndSave(getBadDrawable(), v.isSelected() ? null : badStyleView, goodStyleView, middleStyleView, v.isSelected() ? badStyleView : null);
            }
        });

        // Restores tags from draft codes such as "2,6": the plot row takes the first of "1", "2",
        // "3" found and the style row the first of "4", "5", "6". applySelection is used so the
        // restore does not write the draft again.
        if (TextUtil.isNotEmpty(CommentDraft.getInstance().selectedLevels)) {
            if (CommentDraft.getInstance().selectedLevels.contains("1")) {
                applySelection(getGoodDrawable(), goodPlotView, middlePlotView, badPlotView);
            } else if (CommentDraft.getInstance().selectedLevels.contains("2")) {
                applySelection(getMiddleDrawable(), middlePlotView, goodPlotView, badPlotView);
            } else if (CommentDraft.getInstance().selectedLevels.contains("3")) {
                applySelection(getBadDrawable(), badPlotView, goodPlotView, middlePlotView);
            }

            if (CommentDraft.getInstance().selectedLevels.contains("4")) {
                applySelection(getGoodDrawable(), goodStyleView, middleStyleView, badStyleView);
            } else if (CommentDraft.getInstance().selectedLevels.contains("5")) {
                applySelection(getMiddleDrawable(), middleStyleView, goodStyleView, badStyleView);
            } else if (CommentDraft.getInstance().selectedLevels.contains("6")) {
                applySelection(getBadDrawable(), badStyleView, goodStyleView, middleStyleView);
            }
        }
    }

    /**
     * Restores a selection without saving it. applySelectionAndSave does the same but also updates
     * the draft's tag codes.
     */
    public final void applySelection(Drawable drawable, @Nullable TextView selectView, @NonNull TextView unSelectView1, @NonNull TextView unSelectView2) {
        updateSelection(drawable, selectView, unSelectView1, unSelectView2, null, false);
    }

    public final void applySelectionAndSave(Drawable drawable, @Nullable TextView selectView, @NonNull TextView unSelectView1, @NonNull TextView unSelectView2, @Nullable TextView unSelectView3) {
        updateSelection(drawable, selectView, unSelectView1, unSelectView2, unSelectView3, true);
    }

    /**
     * The selected view gets the icon, vertical centring and start padding. Each unselected view
     * loses its icon and padding and is centred again. The draft is written only when saveDraft is
     * true.
     */
    public final void updateSelection(Drawable drawable, @Nullable TextView selectView, @NonNull TextView unSelectView1, @NonNull TextView unSelectView2, @Nullable TextView unSelectView3, boolean saveDraft) {
        if (selectView != null) {
            selectView.setSelected(true);
            selectView.setCompoundDrawables(drawable, null, null, null);
            selectView.setGravity(Gravity.CENTER_VERTICAL);
            // Titles of four or more characters get a 6dp start padding and shorter ones get 12dp.
            // For example, a two-character title gets 12dp.
            int paddingStart = selectView.getText().length() >= 4 ?  getResources().getDimensionPixelOffset(R.dimen.dp_6): getResources().getDimensionPixelOffset(R.dimen.dp_12);
            selectView.setPadding(paddingStart, 0, 0, 0);
        }
        unSelectView1.setSelected(false);
        unSelectView1.setCompoundDrawables(null, null, null, null);
        unSelectView1.setGravity(Gravity.CENTER);
        unSelectView1.setPadding(0, 0, 0, 0);
        unSelectView2.setSelected(false);
        unSelectView2.setCompoundDrawables(null, null, null, null);
        unSelectView2.setGravity(Gravity.CENTER);
        unSelectView2.setPadding(0, 0, 0, 0);
        if (unSelectView3 != null) {
            unSelectView3.setSelected(false);
            unSelectView3.setCompoundDrawables(null, null, null, null);
            unSelectView3.setGravity(Gravity.CENTER);
            unSelectView3.setPadding(0, 0, 0, 0);
        }
        if (saveDraft) {
            CommentDraft.getInstance().selectedLevels = getSelectedLevelCodes();
            KMAdLogCat.d(String.format("评分细则 = %1s", CommentDraft.getInstance().selectedLevels));
        }
    }

    public final void initEditText() {
        reviewTipsView = findViewById(R.id.review_tips);
        editText = findViewById(R.id.edit_comment);
        editText.addTextChangedListener(new TextWatcher() {
            // Built once per watcher on first need and then reused for every later edit.
            private SpannableStringBuilder hintText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            private SpannableStringBuilder buildHintText() {
                if (hintText == null) {
                    hintText = new SpannableStringBuilder("发现抄袭可以通过 ");
                    int startTipsLength = hintText.length();
                    hintText.append("举报途径");
                    int endTipsLength = hintText.length();
                    hintText.append(" 向我们反馈哦~");
                    // Underlines the middle fragment between startTipsLength and endTipsLength and
                    // paints it color_4a7aac.
                    hintText.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(true);
                            ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_4a7aac));
                        }
                    }, startTipsLength, endTipsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return hintText;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is saved to the draft, so reopening the screen for the same book
                // restores the text.
                CommentDraft.getInstance().draftContent = s.toString();
                if(BookEvalActivity.this.isSupplyEval){
                    publishButton.setEnabled(s.toString().trim().length() > 0);
                }
                // Text of 2000 or more characters only shows a toast. Text of 200 or fewer
                // refreshes the tip through hasValidContent. Between 201 and 1999 the tip keeps
                // its last state. For example, 150 characters re-check the tip, and 500 leave it
                // unchanged.
                if (CommentDraft.getInstance().draftContent.length() >= 2000) {
                    KMADToast.setToastStrShort(BookEvalActivity.this, "最多输入2000字");
                } else if (CommentDraft.getInstance().draftContent.length() <= 200) {
                    if (viewModel.hasValidContent(CommentDraft.getInstance().draftContent)) {
                        reviewTipsView.setOnClickListener(BookEvalActivity.this);
                        reviewTipsView.setTextColor(ContextCompat.getColor(BookEvalActivity.this, R.color.standard_font_ff4a26));
                        reviewTipsView.setText(buildHintText());
                    } else {
                        reviewTipsView.setOnClickListener(null);
                        reviewTipsView.setTextColor(ContextCompat.getColor(BookEvalActivity.this, R.color.color_b98325));
                        reviewTipsView.setText("");
                    }
                }
            }
        });
        // Restoring the draft puts the cursor at the end. setText also triggers the watcher, which
        // re-saves the same content and refreshes the tip.
        if (TextUtil.isNotEmpty(CommentDraft.getInstance().draftContent)) {
            editText.setText(CommentDraft.getInstance().draftContent);
            editText.setSelection(CommentDraft.getInstance().draftContent.length());
        } else {
            // With no draft, touch focus is switched off until the posted runnable runs and focus
            // is cleared, so the field does not start out focused.
            editText.setFocusableInTouchMode(false);
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusableInTouchMode(true);
                }
            });
            editText.clearFocus();
        }

        if (isSupplyEval) {
            InputKeyboardUtils.showKeyboard(editText);
        }
    }

    public final void initLifecycleObserver() {

        // 延迟执行
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(this);
        this.tipsView.post(new Runnable() {
            @Override
            public void run() {
                keyboardWatcher.start();
            }
        });

        getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                keyboardWatcher.attach(BookEvalActivity.this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                keyboardWatcher.attach(null);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                keyboardWatcher.release();
            }
        });
    }

    /**
     * The first button reopens the keyboard so the user can edit. The second submits again with
     * both ViewModel flags set to false.
     */
    public SensitiveDialog createSensitiveDialog() {
        return BookCommentHelper.createSensitiveDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputKeyboardUtils.showKeyboard(editText);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setCanPublish(false);
                viewModel.setShowDraft(false);
                submitComment(publishButton);
            }
        });
    }
    /**
     * Only the second button acts: it submits again with both ViewModel flags set to false, the
     * same as the sensitive dialog.
     */
    public DiscardDialog createDiscardDialog() {
        return BookCommentHelper.createDiscardDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setCanPublish(false);
                viewModel.setShowDraft(false);
                submitComment(publishButton);
            }
        });
    }

    /**
     * Copies a server title onto the tag view with the matching id: "1" to "3" for plot, "4" to
     * "6" for style. Null children, empty ids and any other id are ignored.
     */
    public final void dealWithCommentDesc(@Nullable CommentDetailDescModel.DetailChild detailChild) {
        if (detailChild == null || TextUtil.isEmpty(detailChild.getId())) {
            return;
        }
        KMAdLogCat.d(String.format("dealWithCommentDesc id = %1s, title = %2s", detailChild.getId(), detailChild.getTitle()));
        switch (detailChild.getId()) {
            case LEVEL_GOOD:
                goodPlotView.setText(detailChild.getTitle());
                break;
            case LEVEL_MIDDLE:
                middlePlotView.setText(detailChild.getTitle());
                break;
            case LEVEL_BAD:
                badPlotView.setText(detailChild.getTitle());
                break;
            case "4":
                goodStyleView.setText(detailChild.getTitle());
                break;
            case "5":
                middleStyleView.setText(detailChild.getTitle());
                break;
            case "6":
                badStyleView.setText(detailChild.getTitle());
                break;
        }
    }
    /**
     * 提交评论
     *
     * @param v 点击的view
     */
    public final void submitComment(View v) {
        // Returns silently when there is no book id or the views are not yet bound.
        if (TextUtil.isEmpty(bookId) || editText == null || praiseLayout == null || midLayout == null || badLayout == null) {
            return;
        }
        String level = getSelectedLevel();
        // Without a chosen level only a toast appears and nothing is submitted.
        if (TextUtil.isEmpty(level.trim())) {
            KMADToast.setToastStrLong(this, getString(R.string.not_select_comment_level));
            return;
        }
        String comment = String.valueOf(editText.getText()).trim();
        // The trimmed text goes to SubmitTask on ThreadExecutor's executor, which processes it and
        // posts back to the main thread.
        ThreadExecutor.getExecutor().execute(new SubmitTask(this,comment,level,v));
    }

    /**
     * Joins the plot code and the style code with a comma only when both exist, since each part is
     * 0 or 1 characters long. Examples: good plot with good style gives "1,4", style alone gives
     * "5", and no tags give "".
     */
    public String getSelectedLevelCodes() {
        String level = "";
        if (this.goodPlotView.isSelected()) {
            level = "1";
        } else if (this.middlePlotView.isSelected()) {
            level = "2";
        } else if (this.badPlotView.isSelected()) {
            level = "3";
        }
        String plot = "";
        if (this.goodStyleView.isSelected()) {
            plot = "4";
        } else if (this.middleStyleView.isSelected()) {
            plot = "5";
        } else if (this.badStyleView.isSelected()) {
            plot = "6";
        }
        return "".concat(level).concat(level.length() + plot.length() > 1 ? "," : "").concat(plot);
    }


    /**
     * Returns "" when no rating is selected, which submitComment treats as missing.
     */
    public String getSelectedLevel() {
        String level = "";
        if (praiseLayout.isSelected()) {
            level = LEVEL_GOOD;
        } else if (midLayout.isSelected()) {
            level = LEVEL_MIDDLE;
        } else if (badLayout.isSelected()) {
            level = LEVEL_BAD;
        }
        return level;
    }

    /**
     * Sets result code 101 only on a first publish or when a level came back. The level is
     * replaced by "-100" in supply mode or when there is no content. The activity finishes in
     * every case.
     */
    public final void finishWithResult(boolean isNoContentEval) {
        boolean isFirstPublishComment = viewModel.isFirstPublish();
        if (isFirstPublishComment || TextUtil.isNotEmpty(commentLevel)) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_COMMENT_LEVEL",!isSupplyEval && !isNoContentEval? commentLevel:"-100");
            intent.putExtra("INTENT_FIRST_PUBLISH_COMMENT", isFirstPublishComment);
            BookEvalActivity.this.setResult(101, intent);
        }
        finish();
    }

    /**
     * The loading view is removed 200ms later, and only if the activity is still alive at that
     * point.
     */
    public final void dismissLoadingDelayed() {
        publishButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    LoadingViewManager.removeLoadingView();
                }
            }
        },200L);
    }

    @Override
    public void onKeyboardChanged(int keyboardHeight, int orientation) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) reviewTipsView.getLayoutParams();
        if (keyboardHeight > 200) {
            tipsView.setVisibility(View.GONE);
        } else if(!isSupplyEval){
            tipsView.setVisibility(View.VISIBLE);
        }
        layoutParams.bottomMargin = keyboardHeight;
        reviewTipsView.setLayoutParams(layoutParams);
    }
    /**
     * setCompoundDrawables draws with the drawable's own bounds, so each icon gets iconSize bounds
     * once when it is created. This needs iconSize to be set first.
     */
    public Drawable getGoodDrawable() {
        if (this.goodDrawable == null) {
            this.goodDrawable = getResources().getDrawable(R.drawable.comment_emoticon_tag_good);
            this.goodDrawable.setBounds(0, 0, iconSize, iconSize);
        }
        return this.goodDrawable;
    }

    public Drawable getMiddleDrawable() {
        if (this.middleDrawable == null) {
            this.middleDrawable = getResources().getDrawable(R.drawable.comment_emoticon_tag_allright);
            this.middleDrawable.setBounds(0, 0, iconSize, iconSize);
        }
        return this.middleDrawable;
    }

    public Drawable getBadDrawable() {
        if (this.badDrawable == null) {
            this.badDrawable = getResources().getDrawable(R.drawable.comment_emoticon_tag_bad);
            this.badDrawable.setBounds(0, 0, iconSize, iconSize);
        }
        return this.badDrawable;
    }
}
