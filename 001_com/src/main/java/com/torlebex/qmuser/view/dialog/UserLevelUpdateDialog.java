package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlebex.fresco.QMDraweeView;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.base.dialog.PopupTaskDialog;
import com.torlebex.qmuser.model.entity.mine_v2.LevelEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

import unnamed.R;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CoinFeatureSwitch;
import unnamed.ClickEventTracker;
import unnamed.LoginCallback;
import unnamed.UserCenterUtils;
import unnamed.UserManager2;

/**
 * A popup task that shows the level-up dialog from its LevelEntity data. execute decides whether
 * the dialog appears: it shows only on the home tab with index 4, with data present, for a
 * logged-in user whose stored alert version differs from the data's. Otherwise the task passes to
 * the next popup. createDialogView inflates the layout and binds mData through initViews.
 * showDialog saves the alert version so the same version is not shown again, records an event, and
 * starts an entrance animation plus endless fading animations on the light and star images.
 * dismissDialog clears those animations. CoinFeatureSwitch decides both whether the tip text shows
 * and whether the button logs in before following the jump URL.
 */
public class UserLevelUpdateDialog extends PopupTaskDialog<LevelEntity> {
    /**
     * Inflated root; it receives the entrance animation in showDialog and has it cleared on
     * dismiss.
     */
    public View mDialogView;
    private ImageView imgLight;
    private ImageView imgStar1;
    private ImageView imgStar2;

    public View mViewShade;

    public UserLevelUpdateDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_user_level_update, null);
        mDialogView = view;
        initViews(view);
        // Must follow initViews, which assigns mViewShade; a clickable view consumes taps on the
        // shade.
        mViewShade.setClickable(true);
        return view;
    }

    private void initViews(View root) {
        mViewShade = root.findViewById(R.id.view_dialog_bonus);

        imgStar1 = root.findViewById(R.id.img_star1);
        imgStar2 = root.findViewById(R.id.img_star2);
        imgLight = root.findViewById(R.id.img_light);
        AvatarView avatar = root.findViewById(R.id.avatar_img);
        TextView firstTitle = root.findViewById(R.id.first_title_tv);
        TextView secondTitle = root.findViewById(R.id.second_title_tv);

        QMDraweeView img1 = (KMImageView) root.findViewById(R.id.img1);
        QMDraweeView img2 = (KMImageView) root.findViewById(R.id.img2);
        QMDraweeView img3 = (KMImageView) root.findViewById(R.id.img3);
        TextView textTitle1 = root.findViewById(R.id.title1);
        TextView textTitle2 = root.findViewById(R.id.title2);
        TextView textTitle3 = root.findViewById(R.id.title3);
        TextView textSecond1 = root.findViewById(R.id.second_title1);
        TextView textSecond2 = root.findViewById(R.id.second_title2);
        TextView textSecond3 = root.findViewById(R.id.second_title3);
        TextView loginTips = root.findViewById(R.id.login_tips_tv);
        Button button = (KMMainButton) root.findViewById(R.id.jump_button);
        View closeButton = root.findViewById(R.id.img_close_dialog);
        // The close button is wired before the null-data check, so it still works when mData is
        // null and binding stops early.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        // Without data, the dialog closes if it is already showing and the remaining views are
        // left unbound.
        if (null == mData) {
            if(isShow()){
                dismissDialog();
            }
            return;
        }
        // At least three entries are required and only the first three are used; if there are
        // fewer, or any of the three is null, all three slots keep their layout defaults.
        if (null != mData.getList() && mData.getList().size() >= 3) {
            List<LevelEntity> leverList = mData.getList();
            LevelEntity levelEntity1 = leverList.get(0);
            LevelEntity levelEntity2 = leverList.get(1);
            LevelEntity levelEntity3 = leverList.get(2);
            if (null != levelEntity1 && null != levelEntity2 && null != levelEntity3){
            img1.setImageURI(levelEntity1.getIcon_url());
            img2.setImageURI(levelEntity2.getIcon_url());
            img3.setImageURI(levelEntity3.getIcon_url());
            textTitle1.setText(TextUtil.fromHtml(levelEntity1.getFirst_title()));
            textTitle2.setText(TextUtil.fromHtml(levelEntity2.getFirst_title()));
            textTitle3.setText(TextUtil.fromHtml(levelEntity3.getFirst_title()));
            textSecond1.setText(TextUtil.fromHtml(levelEntity1.getSecond_title()));
            textSecond2.setText(TextUtil.fromHtml(levelEntity2.getSecond_title()));
            textSecond3.setText(TextUtil.fromHtml(levelEntity3.getSecond_title()));
            }
        }

        avatar.setImageURI(mData.getAvatar());
        avatar.setReviewStatus(mData.isAvatarReviewing());
        firstTitle.setText(mData.getFirst_title());
        secondTitle.setText(mData.getSecond_title());

        // With the switch on, the tip is shown and the button requires login first; with it off,
        // the tip is hidden.
        if (CoinFeatureSwitch.isEnabled()) {
            loginTips.setVisibility(View.VISIBLE);
            loginTips.setText(mData.getTourist_tip());
        } else {
            loginTips.setVisibility(View.GONE);
        }
        button.setText(mData.getButton_title());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast repeat tap is ignored; otherwise the dialog closes before any navigation
                // starts.
                if (!FastClickUtil.isFastDoubleClick()) {
                    dismissDialog();
                    if (CoinFeatureSwitch.isEnabled()) {
                        // The jump URL opens only after a successful login, but the click event is
                        // recorded at tap time whatever the login result.
                        CoinFeatureSwitch.login(mContext, "UserLevelUpdateDialog", new LoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                BindPhoneManager.getInstance().handUri(mContext, mData.getButton_jump_url());
                            }
                        });
                        ClickEventTracker.trackEvent("my_levelup_login_click");
                    } else {
                        BindPhoneManager.getInstance().handUri(mContext, mData.getButton_jump_url());
                        ClickEventTracker.trackEvent("my_levelup_mylevel_click");
                    }
                }
            }
        });
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Clearing every animation started in showDialog stops the endless light and star loops
        // after the dialog closes.
        mDialogView.clearAnimation();
        imgLight.clearAnimation();
        imgStar1.clearAnimation();
        imgStar2.clearAnimation();
    }

    @Override
    public void execute() {
        // On any other home tab, the task hands off at once without checking the data.
        if (4 != BindPhoneManager.getInstance().currentHomeTabIndex()) {
            showNextPopup();
            return;
        }

        // Null data or a failed check passes to the next popup instead of showing an empty dialog.
        if (null != mData && isShowUserLevelUpdateDialog(mData.getLevel_alert_version())) {
            showDialog();
        } else {
            showNextPopup();
        }
    }

    /**
     * 是否展示用户升级弹窗
     *
     * @param version 当前版本
     * @return 是否展示
     */
    public static boolean isShowUserLevelUpdateDialog(String version) {
        // Logged-out users and an empty version never see the dialog. Otherwise it shows when the
        // version differs from the stored one: stored "3" with data "3" gives false, and data "4"
        // gives true.
        if (!UserManager2.getInstance().isLoggedIn()) {
            return false;
        }

        if (TextUtil.isEmpty(version)) {
            return false;
        }

        return !version.equals(UserManager2.getInstance().getLevelAlertVersion());
    }

    @Override
    public void showDialog() {
        super.showDialog();

        // 记录已展示弹窗的标识
        if (null != mData) {
            // Saving the version here makes isShowUserLevelUpdateDialog return false for the same
            // version next time.
            UserCenterUtils.setLevelAlertVersion(mData.getLevel_alert_version());
        }

        ClickEventTracker.trackEvent(CoinFeatureSwitch.isEnabled() ? "my_levelup_tourist_show" : "my_levelup_#_show");

        Animation anim = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.km_util_permission_dialog_show_anim);
        mDialogView.startAnimation(anim);
        //#####################动画#############################
        AlphaAnimation amLight = new AlphaAnimation(0.3f, 1.0f);
        AlphaAnimation amStar1 = new AlphaAnimation(0f, 1.0f);
        AlphaAnimation amStar2 = new AlphaAnimation(0f, 1.0f);
        amLight.setDuration(1000);
        amLight.setRepeatCount(Animation.INFINITE);//重复执行动画
        amLight.setRepeatMode(Animation.REVERSE);//并且到尽头后返回开始，而不是跳回
        amLight.setInterpolator(new LinearInterpolator());

        amStar1.setDuration(550);
        amStar1.setRepeatCount(Animation.INFINITE);//重复执行动画
        amStar1.setRepeatMode(Animation.REVERSE);//并且到尽头后返回开始，而不是跳回

        amStar2.setDuration(550);
        amStar2.setRepeatCount(Animation.INFINITE);//重复执行动画
        amStar2.setRepeatMode(Animation.REVERSE);//并且到尽头后返回开始，而不是跳回
        amStar2.setStartOffset(300);

        imgLight.startAnimation(amLight);

        imgStar1.startAnimation(amStar1);
        imgStar2.startAnimation(amStar2);
    }

    @Override
    public int getPriority() {
        return 2147476647;
    }
}
