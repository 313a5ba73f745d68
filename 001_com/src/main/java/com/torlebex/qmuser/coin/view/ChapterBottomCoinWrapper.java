/*
 * Adapts a BottomReceiveCoinView, which offers coin reading rewards at a chapter's end, to
 * ChapterExtraViewManager as extra view type 2, and forwards the view's events to a
 * CoinTaskManager. bind stores the task and chapter ids and styles the view. The first selection
 * after attaching records a show, every selection reports onCoinViewSelected(1), a click calls
 * receiveCoin, and detaching reports the chapter. The isAb3 flag chooses between a fixed orange
 * style and a style that follows the reader theme. The tip text's alpha also marks whether the
 * reward has been claimed.
 */
package com.torlebex.qmuser.coin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.coin.model.BonusWithdrawResponse;
import com.torlebex.qmuser.coin.model.CoinTaskManager;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import unnamed.ChapterExtraViewManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ReaderThemeManager;

/**
 * 每章底部领金币Item
 * 所有的逻辑都封装在内，接入方只需要实现 CoinTaskManager 暴露的接口即可
 */
public class ChapterBottomCoinWrapper implements ChapterExtraViewManager.ExtraView {
    /**
     * 底部领金币的View
     */
    public BottomReceiveCoinView bottomView;
    /**
     * 需要回调数据
     */
    public CoinTaskManager coinCallback;
    public BaseProjectActivity activity;

    /**
     * Stays 0 until getBottomView first creates and measures the view.
     */
    public int viewHeight;

    public String receiveTaskId;

    public String chapterId;

    public ChapterBottomCoinWrapper(BaseProjectActivity activity, CoinTaskManager bottomCallback) {
        coinCallback = bottomCallback;
        this.activity = activity;
    }

    /**
     * Creates the view lazily and measures it once without constraints. The cached height is not
     * updated when bindTask later changes the text or padding.
     */
    public final BottomReceiveCoinView getBottomView() {
        if (bottomView == null) {
            bottomView = new BottomReceiveCoinView(activity, this);
            //测量出View
            bottomView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewHeight = bottomView.getMeasuredHeight();
        }
        return bottomView;
    }

    public final void reportChapter() {
        // Skips the report until bind has stored a non-empty chapterId.
        if (coinCallback != null && TextUtil.isNotEmpty(chapterId)) {
            coinCallback.onCoinViewDetached(chapterId);
        }
    }

    public final void finishReceive() {
        if (coinCallback != null) {
            coinCallback.onCoinViewSelected(1);
        }
    }

    public void submitReceive() {
        // Needs both ids, so a selection before bind with non-empty ids records nothing.
        if (coinCallback != null && TextUtil.isNotEmpty(receiveTaskId) && TextUtil.isNotEmpty(chapterId)) {
            coinCallback.recordTaskShow(1, receiveTaskId, chapterId);
        }
    }

    public void receiveCoin() {
        if (coinCallback != null && TextUtil.isNotEmpty(receiveTaskId)) {
            coinCallback.receiveCoin(receiveTaskId);
        }
    }

    public void bind(BonusWithdrawResponse.TaskConfig task, String taskId, boolean isAb3, String chapterId) {
        // A null task hides the view and keeps the ids from the previous bind, so later callbacks
        // still use them.
        if (task == null) {
            getBottomView().setVisibility(View.GONE);
            return;
        }
        // The ids are stored before bindTask so clicks and selection callbacks from the rebound
        // view use the new values.
        receiveTaskId = taskId;
        this.chapterId = chapterId;
        getBottomView().bindTask(task, isAb3);
    }

    @Override
    public int getHeight() {
        return viewHeight;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public View getView() {
        return getBottomView();
    }

    public String getReceiveTaskId() {
        return receiveTaskId;
    }

    public static class BottomReceiveCoinView extends BaseChapterCoinView {

        public ChapterBottomCoinWrapper viewWrapper;
        public TextView tipText;
        public TextView receiveCoinText;
        public ImageView goldIcon;

        public boolean isAb3;

        public BottomReceiveCoinView(@NonNull Context context, ChapterBottomCoinWrapper coinStubWrapper) {
            super(context);
            viewWrapper = coinStubWrapper;
            init(context);
        }

        public final void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.chapter_bottom_coin_layout, this, true);
            goldIcon = findViewById(R.id.iv_gold_icon);
            tipText = findViewById(R.id.tv_read_tips);
            receiveCoinText = findViewById(R.id.tv_receive_coin);
        }

        /**
         * Marks the reward as claimed by dimming the tip text: 0.7 in the AB3 style and 0.4
         * otherwise. Each click listener compares against its own value to show the
         * already-claimed toast instead of receiving again. Only the AB3 style also fades the
         * whole view to 0.4.
         */
        @Override
        public void resetContent() {
            if (isAb3) {
                tipText.setAlpha(0.7F);
                goldIcon.setVisibility(View.GONE);
                setAlpha(0.4F);
            } else {
                tipText.setAlpha(0.4F);
                goldIcon.setVisibility(View.VISIBLE);
            }
            receiveCoinText.setVisibility(View.GONE);
            tipText.setText("继续阅读领金币");
            relayoutCentered();
        }

        @Override
        public void applyColors(int textColorId, int background, boolean isDark) {
            // The AB3 style keeps its gradient background and white text, so theme changes are
            // ignored; otherwise isDark picks the lower-opacity translucent background.
            if (isAb3) {
                return;
            }
            tipText.setTextColor(ContextCompat.getColor(getContext(), textColorId));
            if (isDark) {
                this.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_bg_19ffffff_8dp));
            } else {
                this.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_bg_66ffffff_8dp));
            }
        }

        /**
         * Restores full alpha, so the claimed marker set by resetContent is cleared. A new click
         * listener replaces the old one on every bind.
         */
        public void bindTask(@NonNull BonusWithdrawResponse.TaskConfig task, boolean isAb3) {
            setVisibility(View.VISIBLE);
            this.isAb3 = isAb3;
            if (isAb3) {
                setPadding(doublePadding, 0, doublePadding, 0);
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_bg_grad_fca000_ff8d00));
                tipText.setText("领" + task.getCoin() + "阅读金币");
                tipText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tipText.setAlpha(1.0F);
                setAlpha(1.0F);
                receiveCoinText.setVisibility(View.GONE);
                goldIcon.setVisibility(View.VISIBLE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        // The exact float compare matches the 0.7F literal that resetContent sets;
                        // any other alpha, such as 1.0 after bindTask, leads to receiving.
                        if (tipText.getAlpha() == 0.7F) {
                            KMADToast.setToastStrShort(getContext(), "阅读奖励已领取，继续阅读可再领金币");
                        } else {
                            ChapterBottomCoinWrapper coinStubWrapper = viewWrapper;
                            if (coinStubWrapper != null) {
                                coinStubWrapper.receiveCoin();
                            }
                        }
                    }
                });

            } else {
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_bg_66ffffff_8dp));
                setPadding(smallPadding, 0, smallPadding, 0);
                tipText.setText("有" + task.getCoin() + "阅读金币可直接领取");
                tipText.setAlpha(1.0F);
                receiveCoinText.setVisibility(View.VISIBLE);
                goldIcon.setVisibility(View.VISIBLE);

                // Reads the current theme directly, because update only fires when the theme
                // changes after registration.
                readerTheme = ReaderThemeManager.getInstance().getTheme();
                applyTheme();

                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        // Matches the 0.4F alpha set by resetContent in the non-AB3 style.
                        if (tipText.getAlpha() == 0.4F) {
                            KMADToast.setToastStrShort(getContext(), "阅读奖励已领取，继续阅读可再领金币");
                        } else {
                            viewWrapper.receiveCoin();
                        }
                    }
                });
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // The base class unregisters the theme observer first, then the chapter is reported
            // through the wrapper.
            super.onDetachedFromWindow();
            if (viewWrapper != null) {
                viewWrapper.reportChapter();
            }
        }

        @Override
        public void onSelected() {
            // On the first selection the base class calls onFirstSelected first, so the show is
            // recorded before this report.
            viewWrapper.finishReceive();
        }

        @Override
        public void onFirstSelected() {
            viewWrapper.submitReceive();
        }
    }

}
