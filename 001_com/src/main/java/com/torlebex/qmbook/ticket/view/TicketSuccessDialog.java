/*
 * Shows the popup that follows a successful vote and records which screen it came from.
 * createDialogView inflates the layout, and findView wires the views, starts the timed animations
 * and routes taps to onClick. bindData stores the vote results and calls updateUi, which fills the
 * texts, shows or hides the rank and growth rows, applies the light theme and logs a show event.
 * Every closing path goes through the activity's dialog helper when the context is a
 * BaseProjectActivity, otherwise through dismissDialog, which hides the root view and notifies
 * closeListener.
 */
package com.torlebex.qmbook.ticket.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.rom.RomUtil;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.DeviceInfo;
import unnamed.LoginChecker;
import unnamed.UserManager2;

/**
 * 投票成功的弹窗
 */
public class TicketSuccessDialog extends AbstractCustomDialog implements View.OnClickListener {
    public TextView checkTv;
    public TextView ticketCountTv;
    public TextView upRankTv;
    public TextView growthValueTv;
    public View upRankLayout;
    public View growthValueLayout;
    /**
     * Vote count text from bindData, shown only when non-empty.
     */
    public String voteNum;
    /**
     * Rank-increase text, preferred over rankText whenever isValidRank accepts it.
     */
    public String upRank;
    public View contentLayout;
    public View ticketIcon;
    public KMMainButton gotItButton;
    public TextView upLabelTv;
    public TextView labelTv;
    public TextView countMarkTv;
    public ImageView upRankImg;
    public View lightView;
    public View dialogBg;
    public String ticketSwitch;
    /**
     * Rank shown as a fallback for books without tickets; bindData turns an empty rank into
     * "1000+" only when the book has tickets.
     */
    public String rankText;
    /**
     * Growth-value text; an empty value hides the whole growth row.
     */
    public String growthValue;
    public String bookId;
    /**
     * 本书是否有月票
     */
    public boolean hasTickets;
    /**
     * Screen tag that picks the prefix of every tracked event name; a value matching no branch
     * sends no event.
     */
    public String source;


    public interface CloseListener {
        void clickClose();
    }

    /**
     * Optional callback run at the end of dismissDialog; null means nobody is notified.
     */
    public CloseListener closeListener;
    /**
     * Kept so showDialog and dismissDialog can toggle the inflated view's visibility.
     */
    public View rootView;

    /**
     * Closes the popup. The close event is logged only for the close and got-it ids; any other id
     * just dismisses.
     */
    public void cancel(int id) {
        if (R.id.close == id || R.id.got_it == id) {
            if ("reader".equals(source)) {
                ClickEventTracker.sendClickEvent("reader_ticketsuccess_close_click");
            } else if ("final_chapter".equals(source)) {
                ClickEventTracker.sendClickEvent("reader-end_ticketsuccess_close_click");
            } else if ("book_detail".equals(source)) {
                ClickEventTracker.sendClickEvent("detail_ticketsuccess_close_click");
            } else if ("books_read_record".equals(source)) {
                ClickEventTracker.sendClickEvent("readbookhistory_ticketsuccess_close_click");
            } else if ("ticket_record_detail".equals(source)) {
                ClickEventTracker.sendClickEvent("ticketrecorddetail_ticketsuccess_close_click");
            } else if ("shelf".equals(source)) {
                ClickEventTracker.sendClickEvent("shelf_ticketsuccess_close_click");
            }
        }
        // Inside a BaseProjectActivity the helper dismisses by class, so this class is the key it
        // uses to find the popup.
        if (mContext instanceof BaseProjectActivity) {
            ((BaseProjectActivity) mContext).getDialogHelper().dismissDialogByType(TicketSuccessDialog.class);
        } else {
            dismissDialog();
        }
    }

    @Override
    public View createDialogView(Activity activity) {
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored in rootView before findView so the later show and dismiss calls can reach it.
        rootView = vi.inflate(R.layout.vote_success_dialog_layout, null);
        findView(rootView);
        return rootView;
    }


    public TicketSuccessDialog(Activity context) {
        super(context);
    }

    public final void findView(@NonNull View view) {
        ConstraintLayout mainLayout = view.findViewById(R.id.main_layout);
        ticketCountTv = view.findViewById(R.id.ticket_count);
        contentLayout = view.findViewById(R.id.content_layout);
        upLabelTv = view.findViewById(R.id.up_label_tv);
        labelTv = view.findViewById(R.id.label_tv);
        ticketIcon = view.findViewById(R.id.ticket_icon);
        countMarkTv = view.findViewById(R.id.count_mark);

        upRankTv = view.findViewById(R.id.up_tv);
        upRankLayout = view.findViewById(R.id.up_rank_layout);
        growthValueLayout = view.findViewById(R.id.growth_value_layout);
        growthValueTv = view.findViewById(R.id.growth_value_tv);
        dialogBg = view.findViewById(R.id.view_dialog_dg);

        checkTv = view.findViewById(R.id.check_tv);
        gotItButton = view.findViewById(R.id.got_it);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.anim_view);
        lightView = view.findViewById(R.id.light_view);
        upRankImg = view.findViewById(R.id.up_rank_img);
        // The light view starts rotating at once, before the timed animations posted below.
        Animation rotateAnimMustRead = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_must_read);
        lightView.startAnimation(rotateAnimMustRead);

        // On Huawei ROMs or low-end devices the Lottie view is removed from the layout, so none of
        // its frames are drawn.
        if (RomUtil.isHuawei() || PerformanceConfig.isLowConfig) {
            lottieAnimationView.setVisibility(View.GONE);
            mainLayout.removeView(lottieAnimationView);
        } else {
            lottieAnimationView.setVisibility(View.VISIBLE);
            // Timeline on other devices: the icon bounce starts at 300 ms, Lottie plays at 400 ms,
            // and the Lottie view is cancelled and removed at 2900 ms, about 2.5 s after it
            // starts.
            mainLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAnim(lottieAnimationView, mainLayout);
                }
            }, 2900L);
            mainLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnim(lottieAnimationView);
                }
            }, 400L);
        }
        mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                startIconTranslate();
            }
        }, 300L);

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_animation);
        // The scale animation is attached rather than started, so it plays when the layout is
        // first drawn.
        mainLayout.setAnimation(animation);

        // The background listener swallows taps on the dim area through onClick's empty branch.
        dialogBg.setOnClickListener(this);
        checkTv.setOnClickListener(this);
        gotItButton.setOnClickListener(this);
        // The button label follows the login state, matching onClick, which logs the user in
        // instead of closing when they are logged out.
        if (!UserManager2.getInstance().isLogin()) {
            gotItButton.setText(R.string.login_for_more_privilege);
        } else {
            gotItButton.setText(R.string.known);
        }
        view.findViewById(R.id.close).setOnClickListener(this);
    }

    public void onCheckClick() {
        // onClick hands check taps here before its own guard, so this is the only guard a tap
        // must clear before the page opens.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if ("reader".equals(source)) {
            ClickEventTracker.sendClickEvent("reader_ticketsuccess_level_click");
        } else if ("final_chapter".equals(source)) {
            ClickEventTracker.sendClickEvent("reader-end_ticketsuccess_level_click");
        } else if ("book_detail".equals(source)) {
            ClickEventTracker.sendClickEvent("detail_ticketsuccess_level_click");
        } else if ("books_read_record".equals(source)) {
            ClickEventTracker.sendClickEvent("readbookhistory_ticketsuccess_level_click");
        } else if ("shelf".equals(source)) {
            ClickEventTracker.sendClickEvent("shelf_ticketsuccess_level_click");
        } else if ("ticket_record_detail".equals(source)) {
            ClickEventTracker.sendClickEvent("ticketrecorddetail_ticketsuccess_level_click");
        }
        // The page opens before the popup is dismissed, and the popup is dismissed whether or not
        // the page opens.
        CommentNavigator.openPage(mContext);
        if (mContext instanceof BaseProjectActivity) {
            ((BaseProjectActivity) mContext).getDialogHelper().dismissDialogByType(TicketSuccessDialog.class);
        } else {
            dismissDialog();
        }
    }

    /**
     * Must follow createDialogView for the texts to appear: updateUi skips rows whose views are
     * still null. Example: an empty rankNum with hasTickets true stores "1000+", while an empty
     * rankNum with hasTickets false stays empty and its row stays hidden.
     */
    public void bindData(String bookId, String bookTicketSwitch, String voteNum, String upRankTv,
                         String rankNum, String levelExpIncr, boolean hasTickets, String source) {
        this.bookId = bookId;
        this.ticketSwitch = bookTicketSwitch;
        this.voteNum = voteNum;
        this.upRank = upRankTv;
        if (TextUtil.isEmpty(rankNum) && hasTickets) {
            this.rankText = "1000+";
        } else {
            this.rankText = rankNum;
        }
        this.growthValue = levelExpIncr;
        this.hasTickets = hasTickets;
        this.source = source;
        updateUi();
    }


    /**
     * The icon slides down by dp_15 over 800 ms and back. A repeat count of -1 with REVERSE keeps
     * it bouncing until the view's animation is cleared.
     */
    public final void startIconTranslate() {
        TranslateAnimation translateAnim = new TranslateAnimation(0, 0,
                0, KMScreenUtil.getDimensPx(mContext, R.dimen.dp_15));
        translateAnim.setDuration(800);
        translateAnim.setRepeatCount(-1);
        translateAnim.setRepeatMode(Animation.REVERSE);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        translateAnim.setInterpolator(interpolator);
        ticketIcon.startAnimation(translateAnim);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Check taps leave here, before the shared fast-click guard, so only onCheckClick's own
        // guard applies to them.
        if (v.getId() == R.id.check_tv) {
            onCheckClick();
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.view_dialog_dg) {
            // 禁用点空白处消失
        } else if (id == R.id.check_tv) {
            onCheckClick();
        } else if (id == R.id.close) {
            cancel(v.getId());
        } else if (id == R.id.got_it) {
            // A logged-out user who taps got-it is sent to login, and onLoginClick then logs the
            // tap and closes the popup.
            boolean isLogin = UserManager2.getInstance().isLogin();
            if (isLogin) {
                cancel(v.getId());
            } else {
                LoginChecker.launchLogin(mContext);
                onLoginClick();
            }
        }
    }


    /**
     * Logs the login tap for the known sources and then dismisses through the same two routes as
     * cancel.
     */
    public void onLoginClick() {
        if ("reader".equals(source)) {
            ClickEventTracker.sendClickEvent("reader_ticketsuccess_login_click");
        } else if ("final_chapter".equals(source)) {
            ClickEventTracker.sendClickEvent("reader-end_ticketsuccess_login_click");
        } else if ("book_detail".equals(source)) {
            ClickEventTracker.sendClickEvent("detail_ticketsuccess_login_click");
        } else if ("books_read_record".equals(source)) {
            ClickEventTracker.sendClickEvent("readbookhistory_ticketsuccess_login_click");
        } else if ("shelf".equals(source)) {
            ClickEventTracker.sendClickEvent("shelf_ticketsuccess_login_click");
        }
        if (mContext instanceof BaseProjectActivity) {
            ((BaseProjectActivity) mContext).getDialogHelper().dismissDialogByType(TicketSuccessDialog.class);
        } else {
            dismissDialog();
        }
    }

    /**
     * A running animation is cancelled before it is replayed; an idle one is rewound to frame 0
     * first.
     */
    public final void startAnim(@NonNull LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        } else {
            lottieAnimationView.setProgress(0);
        }
        lottieAnimationView.playAnimation();
    }

    /**
     * Cancels any running playback, hides the view and removes it from the parent so it no longer
     * takes part in layout. A null parent skips the removal.
     */
    public final void stopAnim(@NonNull LottieAnimationView lottieAnimationView, ViewGroup mainLayout) {
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
        lottieAnimationView.setVisibility(View.GONE);
        if (mainLayout != null) {
            mainLayout.removeView(lottieAnimationView);
        }
    }


    public final void updateUi() {
        int orangeColor;
        int grayColor;
        boolean lightTheme;
        // The light theme is chosen by the activity type alone, not by the night-mode setting used
        // further down.
        lightTheme = mContext instanceof BookTicketLightThemeActivity;
        orangeColor = ContextCompat.getColor(mContext, R.color.color_ff4a26);
        grayColor = ContextCompat.getColor(mContext, R.color.color_666666);

        if (ticketCountTv != null && TextUtil.isNotEmpty(voteNum)) {
            if (lightTheme) {
                ticketCountTv.setTextColor(orangeColor);
            }
            ticketCountTv.setText(voteNum);
        }

        if (upRankLayout != null) {
            // Rank row choice: with upRank "3" it shows "3". With upRank "0", no tickets and
            // rankText "15" it shows "15". With tickets and an invalid upRank it hides the row,
            // even though rankText may be "1000+".
            if (upRankTv != null && isValidRank(upRank)) {
                upRankTv.setText(upRank);
                upRankLayout.setVisibility(View.VISIBLE);
            } else if (upRankTv != null && !hasTickets && isValidRank(rankText)) {
                upRankTv.setText(rankText);
                upRankLayout.setVisibility(View.VISIBLE);
            } else {
                upRankLayout.setVisibility(View.GONE);
            }

            int imgRes;
            if (lightTheme) {
                upRankTv.setTextColor(orangeColor);
                imgRes = R.drawable.img_ticket_reward_arrow;
            } else {
                // Outside the light theme the arrow image follows the device's dark-theme flag.
                imgRes = DeviceInfo.getInstance().isDarkTheme() ? R.drawable.img_ticket_reward_arrow_night : R.drawable.img_ticket_reward_arrow;
            }
            upRankImg.setImageResource(imgRes);
        }

        if (growthValueLayout != null) {
            if (TextUtil.isNotEmpty(growthValue) && growthValueTv != null) {
                if (lightTheme) {
                    growthValueTv.setTextColor(grayColor);
                }
                growthValueTv.setText(growthValue);
                growthValueLayout.setVisibility(View.VISIBLE);
            } else {
                growthValueLayout.setVisibility(View.GONE);
            }
        }

        // One show event is sent on each updateUi call, so each bindData logs one for the
        // recognised sources.
        if ("reader".equals(source)) {
            ClickEventTracker.sendClickEvent("reader_ticketsuccess_#_show");
        } else if ("final_chapter".equals(source)) {
            ClickEventTracker.sendClickEvent("reader-end_ticketsuccess_#_show");
        } else if ("book_detail".equals(source)) {
            ClickEventTracker.sendClickEvent("detail_ticketsuccess_#_show");
        } else if ("books_read_record".equals(source)) {
            ClickEventTracker.sendClickEvent("readbookhistory_ticketsuccess_#_show");
        } else if ("ticket_record_detail".equals(source)) {
            ClickEventTracker.sendClickEvent("ticketrecorddetail_ticketsuccess_#_show");
        } else if ("shelf".equals(source)) {
            ClickEventTracker.sendClickEvent("shelf_ticketsuccess_#_show");
        }
        // The light theme swaps in a white rounded background plus dark, gray and orange text
        // colors. The other theme keeps the colors set in the layout.
        if (lightTheme) {
            if (contentLayout != null) {
                contentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.km_util_permission_shape_round_white_bg));
            }
            if (upLabelTv != null) {
                upLabelTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222));
            }
            if (labelTv != null) {
                labelTv.setTextColor(grayColor);
            }
            if (checkTv != null) {
                checkTv.setTextColor(grayColor);
            }
            if (countMarkTv != null) {
                countMarkTv.setTextColor(orangeColor);
            }
        }
        if (upLabelTv != null) {
            // With tickets the label reads "rank rose"; without tickets it reads "rank rose to",
            // which fits the fallback to the rank itself in rankText.
            if (hasTickets) {
                upLabelTv.setText("本书排名上升");
            } else {
                upLabelTv.setText("本书排名上升至");
            }
        }

    }

    /**
     * Accepts any non-empty text except "0". Example: "12" passes, while "" and "0" fail. "00"
     * passes because only the exact string "0" is rejected.
     */
    public final boolean isValidRank(String rank) {
        return TextUtil.isNotEmpty(rank) && !"0".equals(rank);
    }

    public void setCloseListener(TicketSuccessDialog.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void dismissDialog() {
        // After the base dismissal the root is hidden and closeListener is told. showDialog makes
        // the root visible again, so the same instance can be shown again.
        super.dismissDialog();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (closeListener != null) {
            closeListener.clickClose();
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
