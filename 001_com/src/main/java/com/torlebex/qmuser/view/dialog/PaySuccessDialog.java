/*
 * Shows a reward-success popup. createDialogView inflates the layout, and findView binds the
 * views, starts a 2.9 s rotating and fading light effect and, on capable devices, a Lottie
 * animation. setData copies the book id, the `from` source tag and the entity's gift, count,
 * reward and notice fields into public fields, then updateUi writes them into the views and logs a
 * show event. The `from` value ("reader" or "reward_list") decides which tracking event each tap
 * sends and what the reward-list link does. Closing goes through the activity's dialog helper when
 * the context is a BaseProjectActivity, otherwise through dismissDialog, which hides the view and
 * calls the close listener.
 */
package com.torlebex.qmuser.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmuser.model.entity.PaySuccessEntity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.rom.RomUtil;

import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;

/**
 * 打赏成功弹窗
 */
public class PaySuccessDialog extends AbstractCustomDialog implements View.OnClickListener {
    public View mDialogView;
    public KMImageView giftIcon;
    public TextView rewardValue;
    public TextView giftCount;
    public TextView tipsTv;
    public TextView gotoRewardList;
    public View bg;
    public View gotItView;
    /**
     * Called from dismissDialog each time it runs; when null, dismissal has no callback.
     */
    private ClickCloseListener listener;
    public String bookId;
    public String giftUrl;
    public String count;
    public String rewardVal;
    public String message;
    /**
     * Part of message that is coloured and made clickable in tipsTv; it is ignored when empty or
     * when message does not contain it.
     */
    public String richText;
    /**
     * Tag passed when opening book comments; if it is empty at click time it is replaced by "1",
     * and that value stays stored for later clicks.
     */
    public String commentTagId;
    /**
     * Passed unchanged to the reward-list screen when it is opened from the reader.
     */
    public String currentBookCommentSwitch;
    public View lightView;
    /**
     * With any value other than "reader" or "reward_list", no tracking events are sent, the
     * reward-list link is hidden and tapping it does nothing.
     */
    public String from;


    public PaySuccessDialog(Activity context) {
        super(context);
    }

    public void setListener(ClickCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root is null, so the inflated view has no parent until the base dialog attaches it.
        mDialogView = mInflater.inflate(R.layout.pay_success_dialog_layout, null);
        findView(mDialogView);
        return mDialogView;
    }

    @Override
    public void showDialog() {
        super.showDialog();

        if (mDialogView != null) {
            mDialogView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();

        if (mDialogView != null) {
            mDialogView.setVisibility(View.GONE);
        }

        if (listener != null) {
            listener.clickClose();
        }
    }

    private void findView(@NonNull View view) {
        ConstraintLayout mainLayout = view.findViewById(R.id.main_layout);
        giftIcon = view.findViewById(R.id.gift_icon);
        giftCount = view.findViewById(R.id.gift_count);
        tipsTv = view.findViewById(R.id.tips_tv);
        rewardValue = view.findViewById(R.id.reward_value);
        bg = view.findViewById(R.id.view_dialog_dg);
        gotoRewardList = view.findViewById(R.id.goto_reward_list);
        gotItView = view.findViewById(R.id.got_it);
        LottieAnimationView animView = view.findViewById(R.id.anim_view);
        lightView = view.findViewById(R.id.light_view);
        // The light animation set is built and started on both branches; only the Lottie part
        // depends on the device check.
        AnimatorSet set = getAnimSet();
        // On these devices the Lottie view is taken out of the layout at once, so only the light
        // effect runs.
        if (RomUtil.isHuawei() || PerformanceConfig.isLowConfig) {
            animView.setVisibility(View.GONE);
            mainLayout.removeView(animView);
        } else {
            animView.setVisibility(View.VISIBLE);
            // Removes the Lottie view when the 2900 ms light animation ends, so it lasts no longer
            // than the light effect.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                    stopAnim(animView, mainLayout);
                }
            });
            // The Lottie animation starts 400 ms after the views are bound, while the light effect
            // is already running.
            mainLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnim(animView);
                }
            }, 400);
        }

        set.start();

        // The scale animation is attached to the layout rather than started directly, so it runs
        // when the layout is drawn.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_animation);
        mainLayout.setAnimation(animation);
        // The background gets a listener only so its taps are taken and ignored in onClick; they
        // do not close the dialog.
        bg.setOnClickListener(this);
        gotoRewardList.setOnClickListener(this);
        gotItView.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * Both animators share the 2900 ms duration. The view turns 0 to 208.8 degrees, and alpha
     * keyframes at 0.7 and 1.0 fade it from 1 to 0 over the last 30%, about 870 ms.
     */
    private AnimatorSet getAnimSet() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lightView, "rotation", 0, 208.8f);
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0.7f, 1f),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(lightView, holder1);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator).with(objectAnimator1);
        set.setDuration(2900L);
        return set;
    }

    /**
     * Builds the tip text with one coloured, tappable part. Example: msg "see comment now" with
     * key "comment" gives indices 4 to 11, so "see " is plain, "comment" is styled and " now" is
     * plain. Only the first match is styled.
     */
    private void setTips(@NonNull TextView tv, @NonNull String msg, String key) {
        Context context = tv.getContext();
        if (context == null) {
            return;
        }

        // An empty key, or a key not found in msg, gives plain text; this check also means indexOf
        // below never returns -1.
        if (!TextUtil.isNotEmpty(key) || !msg.contains(key)) {
            tv.setText(msg);
            return;
        }
        int startIndex = msg.indexOf(key);
        int endIndex = startIndex + key.length();
        SpannableStringBuilder tipStr = new SpannableStringBuilder(msg.substring(0, startIndex));
        tipStr.append(key);
        int coinColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_fca000);
        // The colour span and updateDrawState set the same colour, so the clickable span's default
        // link colour does not show; its underline still does.
        tipStr.setSpan(new ForegroundColorSpan(coinColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 进入详情
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if ("reader".equals(from)) {
                    ClickEventTracker.trackEvent("reader_rewardsuccess_checkcomment_click");
                } else if ("reward_list".equals(from)) {
                    ClickEventTracker.trackEvent("rewardrank_rewardsuccess_checkcomment_click");
                }

                // Without a book id the tap is tracked but nothing opens.
                if (TextUtil.isNotEmpty(bookId)) {
                    if (TextUtils.isEmpty(commentTagId)) {
                        commentTagId = "1";
                    }
                    Context context = widget.getContext();
                    BookNavigator.openBookComment(context, bookId, "8", commentTagId, false, false, true);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(coinColor);
            }
        };
        tipStr.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipStr.append(msg.substring(endIndex));
        // Without this movement method the ClickableSpan would not receive taps.
        tv.setMovementMethod(CustomMovementMethod.getInstance());
        tv.setText(tipStr);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        int id = view.getId();
        // Background taps end here, so tapping outside the content does nothing.
        if (id == R.id.view_dialog_dg) {
            return;
        }
        if (id == R.id.goto_reward_list) {
            gotoReward_List();
        } else if (id == R.id.got_it || id == R.id.close) {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            cancel(view.getId());
        }
    }

    /**
     * Sends the close or got-it event for the matching id and then dismisses. Any other id skips
     * tracking and only dismisses.
     */
    public void cancel(int id) {
        if (R.id.close == id) {
            if ("reader".equals(from)) {
                ClickEventTracker.trackEvent("reader_rewardsuccess_close_click");
            } else if ("reward_list".equals(from)) {
                ClickEventTracker.trackEvent("everyrewardrank_rewardsuccess_close_click");
            }
        }
        if (R.id.got_it == id) {
            if ("reader".equals(from)) {
                ClickEventTracker.trackEvent("reader_rewardsuccess_gotit_click");
            } else if ("reward_list".equals(from)) {
                ClickEventTracker.trackEvent("rewardrank_rewardsuccess_gotit_click");
            }
        }
        // Inside a BaseProjectActivity the dialog helper does the dismissing; otherwise
        // dismissDialog hides the view and notifies the listener.
        if (mContext instanceof BaseProjectActivity) {
            BaseProjectActivity activity = ((BaseProjectActivity) mContext);
            activity.getDialogHelper().dismissDialogByType(PaySuccessDialog.class);
        } else {
            dismissDialog();
        }
    }

    /**
     * 设置数据
     */
    public void setData(@NonNull String bookId, String switchValue, @NonNull PaySuccessEntity resultEntity, String from) {
        // updateUi runs at the end and uses gotoRewardList without a null check, so the views must
        // already be bound when this is called.
        this.bookId = bookId;
        this.currentBookCommentSwitch = switchValue;
        this.from = from;
        this.giftUrl = resultEntity.getGift_img();
        this.count = resultEntity.getGift_num();
        this.rewardVal = resultEntity.getReward_value();
        PaySuccessEntity.NoticeMessage noticeMessage = resultEntity.getNotice_message();
        // With no notice message, message, richText and commentTagId keep their earlier values,
        // which are null on first use, and the tip stays hidden.
        if (noticeMessage != null) {
            this.message = noticeMessage.getNotice_text();
            this.richText = noticeMessage.getMatch_text();
            this.commentTagId = noticeMessage.getTag_id();
        }
        updateUi();
    }


    private void updateUi() {
        if (giftIcon != null && TextUtil.isNotEmpty(giftUrl)) {
            giftIcon.setImageURI(giftUrl);
        }
        if (giftCount != null && TextUtil.isNotEmpty(count)) {
            // A space is added after the count, so "3" is shown as "3 ".
            giftCount.setText(String.format("%s ", count));
        }
        if (rewardValue != null && TextUtil.isNotEmpty(rewardVal)) {
            // Locale.US fixes the format locale; the value is inserted as the given string after
            // the fixed prefix.
            rewardValue.setText(String.format(Locale.US, "打赏值+%s", rewardVal));
        }
        if (tipsTv != null) {
            if (TextUtil.isNotEmpty(message)) {
                setTips(tipsTv, message, richText);
                tipsTv.setVisibility(View.VISIBLE);
            } else {
                tipsTv.setVisibility(View.GONE);
            }
        }

        // The reward-list link is shown only when the dialog comes from the reader.
        if ("reader".equals(from)) {
            gotoRewardList.setVisibility(View.VISIBLE);
        } else {
            gotoRewardList.setVisibility(View.GONE);
        }

        if ("reader".equals(from)) {
            ClickEventTracker.trackEvent("reader_rewardsuccess_#_show");
        } else if ("reward_list".equals(from)) {
            ClickEventTracker.trackEvent("everyrewardrank_rewardsuccess_#_show");
        }

    }

    /**
     * 跳转到打赏榜界面
     */
    public void gotoReward_List() {
        // An empty book id or a fast double tap makes this do nothing, with no tracking.
        if (TextUtil.isEmpty(bookId)) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        if ("reader".equals(from)) {
            ClickEventTracker.trackEvent("reader_rewardsuccess_rewardrank_click");
            BookNavigator.openRewardList(mContext, bookId, currentBookCommentSwitch, true);
        } else if ("reward_list".equals(from)) {
            ClickEventTracker.trackEvent("rewardrank_rewardsuccess_rewardrank_click");
            if (mContext instanceof BaseProjectActivity) {
                BaseProjectActivity activity = ((BaseProjectActivity) mContext);
                activity.getDialogHelper().dismissDialogByType(PaySuccessDialog.class);
            } else {
                dismissDialog();
            }
        }

    }

    private void startAnim(@NonNull LottieAnimationView animView) {
        // A running animation is cancelled and one that is not running is rewound to 0, so
        // playAnimation restarts it either way.
        if (animView.isAnimating()) {
            animView.cancelAnimation();
        } else {
            animView.setProgress(0);
        }
        animView.playAnimation();
    }

    private void stopAnim(@NonNull LottieAnimationView animView, ViewGroup rootLayout) {
        if (animView.isAnimating()) {
            animView.cancelAnimation();
        }
        // The view is hidden and also removed from its parent, so it takes no layout space after
        // the effect ends.
        animView.setVisibility(View.GONE);
        if (rootLayout != null) {
            rootLayout.removeView(animView);
        }
    }

    /**
     * Implemented by callers to learn that the dialog was dismissed through dismissDialog.
     */
    public interface ClickCloseListener {
        void clickClose();
    }
}
