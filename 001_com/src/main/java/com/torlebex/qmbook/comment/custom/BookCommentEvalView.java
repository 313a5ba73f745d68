/*
 * Shows a three-level book rating row, the rating already given, and an entry to an interaction
 * ranking with up to three avatars. The constructor inflates the layout and hooks up the three
 * level items and the supply-reason link, which report to an OnEvalClickListener. bindEvalData
 * drives the all-comments page through disabled, enabled or evaluated states, while
 * updateEvalState drives the chapter-end page; both take "0" to mean no rating yet. The last
 * rating is kept in currentEval for the supply-reason click. Exposure events fire once per
 * instance through boolean flags, and the supply tip shows once per book id through
 * SupplyTipStore.
 */
package com.torlebex.qmbook.comment.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.comment.model.entity.InteractEntranceEntity;
import com.torlebex.qmbook.comment.view.widget.InteractAvatarView;
import com.torlebex.qmbook.widget.BookCommentLevelEmojiItemView;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ReaderNavigator;
import unnamed.SupplyTipPopup;
import unnamed.SupplyTipStore;

/**
 * 书评评价
 */
public class BookCommentEvalView extends ConstraintLayout {

    /**
     * 水平padding
     */
    public int horizontalPadding;

    /**
     * 顶部padding
     */
    public int topPadding;

    /**
     * 底部padding
     */
    public int bottomPadding;

    /**
     * 正文边距
     */
    public int contentMargin;

    /**
     * 已评价presentation
     */
    public LinearLayout evalResultLayout;
    /**
     * Rated-result text, the link for adding a reason to a rating, and the text shown while rating
     * is disabled.
     */
    public TextView evaledText, supplyEvalText, disableText;

    /**
     * Holds the three level items, and its padding changes with each state.
     */
    public BaseFlowLayout commentLabelFlow;
    public View bottomLine;

    /**
     * 评价等级presentation
     */
    public BookCommentLevelEmojiItemView praiseLayout, midLayout, badLayout;


    // 点击回调
    public OnEvalClickListener clickListener;

    /**
     * Last non-"0" rating shown, passed back by the supply-reason click; it stays "" until an
     * evaluated state is shown.
     */
    public String currentEval = "";


    //全部书评页，评价区曝光上报标记
    public boolean allCommentShown = false;

    //章末页，点评区
    public boolean notYetShown = false;
    /**
     * Each flag stays true once set, so its exposure event is sent at most once per view instance.
     */
    public boolean alreadyShown = false;

    /**
     * Created on first use and then reused, so it keeps the book id of the first call.
     */
    public HashMap<String, String> statParams;
    public View interactLayout;
    public InteractAvatarView firstAvatar;
    public InteractAvatarView secondAvatar;
    public InteractAvatarView thirdAvatar;
    /**
     * Built lazily on the first eligible tip and reused after that.
     */
    public SupplyTipPopup supplyTipPopup;


    public BookCommentEvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the findViewById calls in initView resolve against
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.book_comment_eval_view_layout, this);

        // Sizes must be read before initView, because initView pads the label flow with
        // topPadding.
        horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        contentMargin = KMScreenUtil.getDimensPx(context, R.dimen.book_case_padding);
        topPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        bottomPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_16);
        initView(context);
    }


    private void initView(Context context) {

        evalResultLayout = findViewById(R.id.ll_eval_result);
        evaledText = findViewById(R.id.tv_evaled);
        supplyEvalText = findViewById(R.id.tv_supply_eval);
        disableText = findViewById(R.id.tv_evaludisable);
        commentLabelFlow = findViewById(R.id.comment_label_flow);
        commentLabelFlow.setPadding(0, topPadding, 0, topPadding);
        bottomLine = findViewById(R.id.bottom_line);

        praiseLayout = findViewById(R.id.review_praise_layout);
        midLayout = findViewById(R.id.review_mid_layout);
        badLayout = findViewById(R.id.review_bad_layout);

        // Casts the context to Activity, so this view must be created with an Activity context or
        // this line throws ClassCastException.
        boolean isPad = KMScreenUtil.isPad((Activity) getContext());

        ((LinearLayout.LayoutParams) midLayout.getLayoutParams()).setMarginStart(KMScreenUtil.getDimensPx(context, isPad ? R.dimen.dp_24 : R.dimen.dp_8));
        ((LinearLayout.LayoutParams) badLayout.getLayoutParams()).setMarginStart(KMScreenUtil.getDimensPx(context, isPad ? R.dimen.dp_24 : R.dimen.dp_8));

        // Order of checks: a disabled item shows a toast and returns before the double-click
        // filter, so every tap gets the hint; an enabled tap is then throttled, tracked, and
        // passed on as level "1".
        praiseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!praiseLayout.getIsEnableClick()) {
                    KMADToast.setNewToastIntShort(context, context.getString(R.string.book_comment_read_tips), Gravity.CENTER);
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ClickEventTracker.sendClickEvent("everypages_appraise_#_click");
                if (clickListener != null) {
                    clickListener.onEvalLevelClick(v, "1");
                }
            }
        });

        // Same flow as the first item, but it reports level "2".
        midLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!midLayout.getIsEnableClick()) {
                    KMADToast.setNewToastIntShort(context, context.getString(R.string.book_comment_read_tips), Gravity.CENTER);
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ClickEventTracker.sendClickEvent("everypages_appraise_#_click");
                if (clickListener != null) {
                    clickListener.onEvalLevelClick(v, "2");
                }
            }
        });

        // Same flow again, reporting level "3"; these three strings match the cases handled in the
        // evaluated states.
        badLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!badLayout.getIsEnableClick()) {
                    KMADToast.setNewToastIntShort(context, context.getString(R.string.book_comment_read_tips), Gravity.CENTER);
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ClickEventTracker.sendClickEvent("everypages_appraise_#_click");
                if (clickListener != null) {
                    clickListener.onEvalLevelClick(v, "3");
                }
            }
        });

        // Passes the stored rating rather than re-reading the UI, so it depends on a prior
        // evaluated-state call having set currentEval.
        supplyEvalText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onSupplyEvalClick(currentEval);
                }
            }
        });

        interactLayout = findViewById(R.id.interact_layout);
        firstAvatar = findViewById(R.id.user1);
        secondAvatar = findViewById(R.id.user2);
        thirdAvatar = findViewById(R.id.user3);

    }

    /**
     * The map is filled only when it is first created, so a later call with another bookId still
     * returns the first id.
     */
    public final HashMap<String, String> buildStatParams(String bookId) {
        if (statParams == null) {
            statParams = new HashMap<>(2);
            statParams.put("bookid", bookId);
        }
        return statParams;
    }

    /**
     * 更新全部书评页评价状态
     */
    public void bindEvalData(String bookId, String flag, String currentEval, boolean supplyEvalShow, InteractEntranceEntity interactEntranceEntity) {

        // Only flag "1" enables rating; a null, empty or any other flag gives the disabled state.
        if (TextUtil.isNotEmpty(flag) && "1".equals(flag)) {
            // A null rating becomes "", which is not "0", so it takes the evaluated path, and
            // there no switch case matches, leaving the result text unchanged.
            String current = TextUtil.replaceNullString(currentEval, "");
            if (!"0".equals(current)) {
                showEvaluatedState(bookId, current, supplyEvalShow);
            } else {
                showEnabledState();
                // The not-rated exposure on this page is guarded, so it is reported only on the
                // first enabled bind.
                if (!allCommentShown) {
                    allCommentShown = true;
                    ClickEventTracker.sendClickEvent("allcomment_appraise_#_show");
                }
            }
        } else {
            showDisabledState();
        }
        // Called on every bind, whatever the state, so the ranking exposure event is sent each
        // time.
        bindInteractEntrance(bookId, interactEntranceEntity);
    }


    /**
     * 更新章节页评价状态
     */
    public void updateEvalState(String bookId, String currentEval, boolean supplyEvalShow) {

        // Chapter-end layout never shows the divider or disabled text, whatever the rating, and it
        // does not change the items' enabled flags.
        bottomLine.setVisibility(GONE);
        disableText.setVisibility(GONE);

        if ("0".equals(currentEval)) {
            //未评价
            if (!notYetShown) {
                notYetShown = true;
                ClickEventTracker.sendClickEvent("reader-end_appraise_notyet_show");
            }
            evalResultLayout.setVisibility(GONE);
            commentLabelFlow.setVisibility(VISIBLE);
            // Unlike showEnabledState, this drops all padding for the tighter chapter-end layout.
            commentLabelFlow.setPadding(0, 0, 0, 0);
        } else {
            //已评价
            if (!alreadyShown) {
                alreadyShown = true;
                ClickEventTracker.sendClickEvent("reader-end_appraise_already_show");
            }
            evalResultLayout.setVisibility(View.VISIBLE);
            evalResultLayout.setPadding(0, 0, 0, 0);
            // The reason-shown event fires on every call where the link is visible, unlike the
            // once-only appraise flags.
            supplyEvalText.setVisibility(supplyEvalShow ? View.VISIBLE : View.GONE);
            if (supplyEvalShow) {
                ClickEventTracker.sendClickEvent("reader-end_reason_#_show");
            }
            ((LinearLayout.LayoutParams) evalResultLayout.getLayoutParams()).setMargins(0, 0, contentMargin, 0);
            commentLabelFlow.setVisibility(GONE);

            String current = TextUtil.replaceNullString(currentEval, "");
            switch (current) {
                case "1":
                    evaledText.setText(getResources().getString(R.string.comment_good_already));
                    // Only rating "1" tries the supply tip; "2" and "3" only set the text.
                    showSupplyTip(bookId, supplyEvalShow);
                    break;
                case "2":
                    evaledText.setText(getResources().getString(R.string.comment_allright_already));
                    break;
                case "3":
                    evaledText.setText(getResources().getString(R.string.comment_bad_already));
                    break;
            }
            // Stored only in the evaluated branch, so a "0" call keeps the previous value.
            this.currentEval = currentEval == null ? "" : currentEval;
        }
    }

    public final void bindInteractEntrance(String bookId, InteractEntranceEntity interactEntranceEntity) {
        ClickEventTracker.sendClickEventWithParams("allcomment_#_interrank_show", buildStatParams(bookId));

        interactLayout.setVisibility(VISIBLE);
        // Click opens the ranking for this book, and the click event reuses the cached params.
        if (interactLayout != null) {
            interactLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick()) {
                        ReaderNavigator.openInteractRank(getContext(), bookId);
                        ClickEventTracker.sendClickEventWithParams("allcomment_#_interrank_click",
                                buildStatParams(bookId));
                    }
                }
            });
        }

        // Avatars are filled only when the entity and all three avatar views exist; otherwise only
        // the entrance is bound.
        if (interactEntranceEntity == null || firstAvatar == null ||
                secondAvatar == null || thirdAvatar == null) {
            return;
        }
        List<InteractEntranceEntity.TopEntity> topList = interactEntranceEntity.getTop_list();
        // One or two entries fill that many avatars and leave the rest untouched, three or more
        // fill all three from the first three entries, and a null or empty list changes none.
        if (topList != null && topList.size() > 0) {
            int size = topList.size();
            if (size == 1) {
                firstAvatar.setUserInfo(topList.get(0));
            } else if (size == 2) {
                firstAvatar.setUserInfo(topList.get(0));
                secondAvatar.setUserInfo(topList.get(1));
            } else {
                firstAvatar.setUserInfo(topList.get(0));
                secondAvatar.setUserInfo(topList.get(1));
                thirdAvatar.setUserInfo(topList.get(2));
            }
        }
    }


    /**
     * Adjusts only the views that are visible at call time, so it should run after the state
     * methods have set visibility; hidden views keep their old margins.
     */
    public void refreshMargins() {

        if (commentLabelFlow != null && commentLabelFlow.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentLabelFlow.getLayoutParams();
            layoutParams.setMarginStart(contentMargin);
            layoutParams.setMarginEnd(0);
        }

        if (evalResultLayout != null && evalResultLayout.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) evalResultLayout.getLayoutParams();
            params.setMarginStart(contentMargin);
            params.setMarginEnd(contentMargin);
        }

        if (disableText != null && disableText.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) disableText.getLayoutParams();
            params.setMarginStart(contentMargin);
            params.setMarginEnd(contentMargin);
        }
    }

    /**
     * Shows at most once per book id, and only for a non-empty id when the reason link is shown.
     */
    public final void showSupplyTip(String bookId, boolean supplyEvalShow) {
        if (!supplyEvalShow) {
            return;
        }

        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (SupplyTipStore.getShownBookIds().contains(bookId)) {
            return;
        }

        if (supplyTipPopup == null) {
            supplyTipPopup = new SupplyTipPopup.Builder(getContext())
                    .setBackgroundColor(Color.BLACK)
                    .setText("写下喜欢本书的理由吧！")
                    .setCornerRadius(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_8))
                    .setWidth(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_178))
                    .setDuration(2500)
                    .setTextSize(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_12))
                    .setArrowHeight(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_6))
                    .setArrowDirection(2)
                    .setContentPadding(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_14))
                    .build();
        }

        // A popup that is already visible is not shown again, and the book id is not recorded for
        // it.
        if (supplyTipPopup.isShowing()) {
            return;
        }

        // 等待布局完成后按按钮宽度计算弹窗位置
        supplyEvalText.post(new Runnable() {
            @Override
            public void run() {
                // Posting delays this until layout, when the button's width is known; before
                // layout it would read 0.
                int width = supplyEvalText.getWidth();

                int dp178px = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_178);
                // The arrow offset is the popup width minus half the button width, and the shift
                // is minus their difference. Example: popup 534px and button 120px give an offset
                // of 474 and a shift of -414, so the popup spans from 414px left of the button to
                // its right edge, and the arrow sits 60px in, at the button's centre.
                supplyTipPopup.setArrowOffset(dp178px - width / 2);
                supplyTipPopup.showAsDropDown(supplyEvalText, -(dp178px - width), 10, 3);
                // The id is recorded only after showing, so an early return above leaves it free
                // to show later.
                SupplyTipStore.addShownBookId(bookId);
            }
        });


    }


    /**
     * 展现评价禁用状态
     */
    public final void showDisabledState() {
        evalResultLayout.setVisibility(GONE);
        disableText.setVisibility(VISIBLE);
        commentLabelFlow.setVisibility(VISIBLE);
        // No bottom padding here; the rows stay visible but disabled, so taps produce the reading
        // hint toast.
        commentLabelFlow.setPadding(0, topPadding, 0, 0);

        praiseLayout.setIsEnableClick(false);
        midLayout.setIsEnableClick(false);
        badLayout.setIsEnableClick(false);
    }


    /**
     * 展现评价提交状态
     */
    public final void showEnabledState() {
        evalResultLayout.setVisibility(GONE);
        disableText.setVisibility(GONE);
        commentLabelFlow.setVisibility(VISIBLE);
        // Enables all three items, and their clicks reach the listener.
        commentLabelFlow.setPadding(0, topPadding, 0, bottomPadding);
        bottomLine.setVisibility(View.VISIBLE);

        praiseLayout.setIsEnableClick(true);
        midLayout.setIsEnableClick(true);
        badLayout.setIsEnableClick(true);
    }

    /**
     * 展现已评价状态
     */
    public final void showEvaluatedState(String bookId, String evalValue, boolean showSupplyTip) {
        evalResultLayout.setVisibility(View.VISIBLE);
        // The reason link and its exposure event share this flag, and so does the tip in case "1".
        supplyEvalText.setVisibility(showSupplyTip ? View.VISIBLE : View.GONE);
        if (showSupplyTip) {
            ClickEventTracker.sendClickEvent("allcomment_reason_#_show");
        }
        disableText.setVisibility(View.GONE);
        commentLabelFlow.setVisibility(View.GONE);
        bottomLine.setVisibility(View.VISIBLE);
        String evalValueText = TextUtil.replaceNullString(evalValue, "");
        switch (evalValueText) {
            case "1":
                evaledText.setText(getResources().getString(R.string.comment_good_already));
                showSupplyTip(bookId, showSupplyTip);
                break;
            case "2":
                evaledText.setText(getResources().getString(R.string.comment_allright_already));
                break;
            case "3":
                evaledText.setText(getResources().getString(R.string.comment_bad_already));
                break;
        }
        // A null value is stored as "" so the supply-reason click never passes null.
        this.currentEval = evalValue == null ? "" : evalValue;
    }

    /**
     * Replaces any earlier listener; with null, clicks still track events but notify nobody.
     */
    public void setClickListener(OnEvalClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnEvalClickListener {

        /**
         * 评价
         */
        void onEvalLevelClick(View v, String eval);

        /**
         * 点击补充点评
         */
        void onSupplyEvalClick(String currentEval);

    }


}
