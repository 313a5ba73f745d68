/*
 * Asks the user to confirm an account merge. It shows HTML warning text from a
 * MergeAccountDataEntity and keeps the confirm button disabled until that entity's countdown runs
 * out. Confirming sends the entity's bind fields to the activity-scoped RebindPhoneViewModel and
 * shows a loading view; the observer set up in initView removes the loading view, toasts any
 * message, and tells the BindAccountListener about success or failure. setData must follow
 * createDialogView, because it writes into views found there.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.base.repository.KMStateLiveData;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.model.entity.MergeAccountDataEntity;
import com.torlebex.qmuser.viewmodel.RebindPhoneViewModel;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import unnamed.BindAccountListener;

/**
 * 账号合并操作 弹窗
 */
public class BindAccountMergeDialog extends AbstractCustomDialog {

    private View mDialogView;
    /**
     * Created lazily in startTimer and dropped by cancelTimer, so a dismissed dialog builds a
     * fresh timer the next time a countdown starts.
     */
    private CountDownTimer countDownTimer;
    /**
     * Whole seconds the confirm button stays disabled; zero or less enables it at once.
     */
    private int countdown;
    public MergeAccountDataEntity mergeAccountDataEntity;
    public BindAccountListener bindAccountListener;
    public TextView contentTextView;
    public TextView confirmBindTextView;
    private RebindPhoneViewModel viewModel;

    public void setBindAccountListener(BindAccountListener bindAccountListener) {
        this.bindAccountListener = bindAccountListener;
    }

    public BindAccountMergeDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity activity) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogView = inflater.inflate(R.layout.user_dialog_merge_account, null);
        contentTextView = mDialogView.findViewById(R.id.text_merge_account_content);

        confirmBindTextView = mDialogView.findViewById(R.id.tv_confirm_bind_btn);
        mDialogView.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        mDialogView.findViewById(R.id.tv_confirm_bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        // The empty listener makes the background view consume taps, so they don't pass through to
        // views behind it.
        mDialogView.findViewById(R.id.ll_dialog_normal_view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return mDialogView;
    }

    @Override
    public void setData(Object bean) {
        // Beans of any other type are ignored, leaving the text and the timer untouched.
        if (bean instanceof MergeAccountDataEntity) {
            mergeAccountDataEntity = (MergeAccountDataEntity) bean;
            contentTextView.setText(TextUtil.fromHtml(mergeAccountDataEntity.getWarning_info()));
            countdown = mergeAccountDataEntity.getCountdown();
            startTimer();
        }

    }

    private void startTimer() {
        if (countdown <= 0) {
            setConfirmClickable();
        } else {
            // An existing timer is restarted with the duration it was built with; a new countdown
            // value only applies once cancelTimer has cleared it.
            if (countDownTimer == null) {
                // Duration is countdown seconds plus 100 ms, with 1 s ticks. For countdown 5 the
                // ticks fall near 5100, 4100 … 1100 ms and round to labels 5 down to 1; onFinish
                // then fires after the last 100 ms.
                countDownTimer = new CountDownTimer(countdown * 1000 + 100, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int second = (int) Math.round(millisUntilFinished
                                / 1000.0);
                        confirmBindTextView.setText(mContext.getString(R.string.user_confirm_bind_account_count_down, String.valueOf(second)));
                    }

                    @Override
                    public void onFinish() {
                        setConfirmClickable();
                    }
                };
            }
            countDownTimer.start();
            // The grey background and the non-clickable state last until onFinish.
            // onConfirmClicked checks isClickable, so this is what blocks an early merge.
            confirmBindTextView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_bg_f5f5f5_br12dp));
            confirmBindTextView.setClickable(false);
        }
    }

    /**
     * Turns the button back on and sets its final label, colour and selector background, replacing
     * the countdown look.
     */
    private void setConfirmClickable() {
        confirmBindTextView.setClickable(true);
        confirmBindTextView.setText(mContext.getString(R.string.user_confirm_bind_account));
        confirmBindTextView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        confirmBindTextView.setBackground(mContext.getResources().getDrawable(R.drawable.km_ui_dialog_shape_right_bottom_selector));
    }

    @Override
    public View setAnimatedView(View dialogView) {
        return dialogView.findViewById(R.id.qmres_dialog_limit_layout);
    }

    /**
     * Only hides the dialog view and stops the countdown; before createDialogView has run there is
     * nothing to hide, so it returns early.
     */
    @Override
    public void dismissDialog() {
        if (mDialogView == null) {
            return;
        }
        mDialogView.setVisibility(View.GONE);
        cancelTimer();
    }

    @Override
    public void initView() {
        super.initView();
        setViewModel();
    }

    /**
     * 取消合并账号
     */
    public void onCancelClicked() {
        // The listener hears about the cancel before the dialog is hidden.
        if (bindAccountListener != null) {
            bindAccountListener.onCancel();
        }
        dismissDialog();
    }

    /**
     * 确认合并账号，倒计时结束后才可点击
     */
    public void onConfirmClicked() {
        // All three must hold: countdown finished, view model present (context was a
        // FragmentActivity), and entity supplied by setData. Otherwise the tap is silently
        // ignored.
        if (confirmBindTextView.isClickable() && viewModel != null && mergeAccountDataEntity != null) {
            viewModel.mergeAccount(mergeAccountDataEntity.getType(), mergeAccountDataEntity.getBind_type(),
                    mergeAccountDataEntity.getBind_code(), mergeAccountDataEntity.getBind_uid(), mergeAccountDataEntity.getOneClickBindToken());
            // Removed again in doError or doSuccess of the observer registered in setViewModel.
            LoadingViewManager.addLoadingView(mContext);
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Skipped for any context that is not a FragmentActivity, which leaves viewModel null and
     * makes onConfirmClicked ignore taps. ViewModelProvider on the activity returns the activity's
     * shared instance, and observing with the activity as owner ties the callbacks to its
     * lifecycle.
     */
    public void setViewModel() {
        if (mContext instanceof FragmentActivity) {
            viewModel = new ViewModelProvider((FragmentActivity) mContext).get(RebindPhoneViewModel.class);
            viewModel.getMergeAccountLiveData().observeState((FragmentActivity) mContext, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String message) {
                    // Every message delivered by the live data is shown as a long toast, apart
                    // from the success and error callbacks below.
                    KMADToast.setToastStrLong(mContext, message);
                }
            }, new KMStateLiveData.StateObserver() {
                @Override
                public void doError() {
                    LoadingViewManager.removeLoadingView();
                    if (bindAccountListener != null) {
                        bindAccountListener.onFail();
                    }
                }

                @Override
                public void doSuccess() {

                    LoadingViewManager.removeLoadingView();
                    if (bindAccountListener != null) {
                        bindAccountListener.onSuccess();
                    }
                    // Only success dismisses; on error the dialog stays open with the confirm
                    // button still enabled.
                    dismissDialog();
                }
            });
        }
    }


}
