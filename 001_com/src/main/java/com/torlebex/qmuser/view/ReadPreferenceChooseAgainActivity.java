/*
 * Lets the user pick a reading preference again, stored as "1" for the boy tile or "2" for the
 * girl tile. createSuccessView inflates the layout, and initView binds the views, sizes them and
 * preselects the stored preference. Tile taps only change mSelectedPref and enable the confirm
 * button. Confirm tracks the choice, checks the network, then either saves locally when no phone
 * is bound or sends the update through BaseInfoViewModel. The ViewModel observer registered in
 * inject clears the loading view, and on success shows a toast, sends a change event and finishes.
 * onStop compares the stored preference with the value captured in inject and broadcasts a change
 * if they differ.
 */
package com.torlebex.qmuser.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmres.textview.SuperTextView;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.response.ModifyUserInfoResponse;
import com.torlebex.qmuser.viewmodel.BaseInfoViewModel;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.NetworkUtils2;
import unnamed.UserManager2;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * 重新选择阅读偏好
 */
@RouterUri(host = "user", path = "/reader-like")
public class ReadPreferenceChooseAgainActivity extends BaseUserActivity implements View.OnClickListener {
    public View girlBackground;
    public View boyBackground;
    public SuperTextView confirmStv;
    /**
     * 1 means the boy tile and 2 the girl tile. initView overrides the default only when the
     * stored preference is exactly "1" or "2"; any other value keeps 2 without setting either tile
     * background.
     */
    private int mSelectedPref = 2;//默认是女性
    /**
     * Captured in inject and compared in onStop to detect a change made while this screen was
     * open.
     */
    private String currentPreference;

    private BaseInfoViewModel baseInfoViewModel;

    private void initView(View view) {
        // 获取view控件
        girlBackground = view.findViewById(R.id.view_gender_choose_girl);
        girlBackground.setOnClickListener(this);
        boyBackground = view.findViewById(R.id.view_gender_choose_boy);
        boyBackground.setOnClickListener(this);
        confirmStv = view.findViewById(R.id.stv_confirm);
        confirmStv.setOnClickListener(this);
        // Must run after the lookups above, because it reads boyBackground and confirmStv layout
        // params.
        dealWithViewHeight(view);

        boolean isLogin = UserManager2.getInstance().isLogin(AppContextHolder.getContext());
        String defaultValue = UserManager2.getInstance().getGenderPreference();
        if ("1".equals(defaultValue)) {
            mSelectedPref = 1;
            boyBackground.setBackgroundResource(R.drawable.gender_img_boy_selected);
            girlBackground.setBackgroundResource(R.drawable.gender_img_girl_default);
        } else if ("2".equals(defaultValue)) {
            mSelectedPref = 2;
            girlBackground.setBackgroundResource(R.drawable.gender_img_girl_selected);
            boyBackground.setBackgroundResource(R.drawable.gender_img_boy_default);
        }

        // When logged out, confirm starts disabled with the prompt text. Tapping either tile
        // enables it regardless of login.
        confirmStv.setEnabled(isLogin);
        confirmStv.setText(getString(isLogin ? R.string.ensure_choice : R.string.gender_choice_please));
        confirmStv.setTextColor(ContextCompat.getColor(this, isLogin ? R.color.white : R.color.color_bbbbbb));
    }

    /**
     * Called before the network check, so the choice is tracked even when the update is then
     * rejected as offline.
     */
    private void sendChooseType() {
        if (1 == mSelectedPref) {
            //男
            ClickEventTracker.trackEvent("readlike_#_male_click");
            if (UserManager2.getInstance().isUploadEnabled()) {
                BindPhoneManager.getInstance().uploadEvent("readlike_#_male_click", "");
            }
        } else if (2 == mSelectedPref) {
            //女
            ClickEventTracker.trackEvent("readlike_#_female_click");
            if (UserManager2.getInstance().isUploadEnabled()) {
                BindPhoneManager.getInstance().uploadEvent("readlike_#_female_click", "");
            }
        }
    }

    /**
     * Finishes only while the activity is not destroyed, since this can run from a LiveData
     * callback.
     */
    private void successTipsAndFinish() {
        KMADToast.setToastStrShort(ReadPreferenceChooseAgainActivity.this, "选择成功");
        //通知刷新
        UserServiceEvent.sendEvent(UserServiceEvent.preferenceChangedEvent, null);
        if (!isDestroyed()) {
            finish();
        }
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_read_preferemce_choose_again_layout, null);
        initView(view);
        return view;
    }

    /**
     * 动态调整控件高度
     */
    public void dealWithViewHeight(View view) {
        //最大高度为屏幕高度的0.55
        final int screenHeight = KMScreenUtil.getScreenHeight(this);
        // Worked example: a 2000 px screen gives 1100. 352 dp at density 3 is 1056 px, so
        // maxHeight is capped to 1056.
        int maxHeight = (int) (screenHeight * 0.55f);
        //最大不超过352dp
        int maxDp352Px = KMScreenUtil.dpToPx(this, 352);
        if (maxHeight > maxDp352Px) {
            maxHeight = maxDp352Px;
        }
        final int finalMaxHeight = maxHeight;
        //固定最外层布局的高度
        final View cl = view.findViewById(R.id.view_cl);//最外层的布局
        ViewGroup.LayoutParams layoutParams = cl.getLayoutParams();
        layoutParams.height = finalMaxHeight;
        //男女性别背景图的高度 == （最大高度 - 两处上边距 - 按钮的高度）/2
        int bgHeight = finalMaxHeight;//背景高度
        bgHeight -= ((ViewGroup.MarginLayoutParams) boyBackground.getLayoutParams()).topMargin;//减掉文字和图片之间的间距
        bgHeight -= ((ViewGroup.MarginLayoutParams) confirmStv.getLayoutParams()).topMargin;//减掉图片和按钮之间的间距
        bgHeight -= confirmStv.getLayoutParams().height;//减掉按钮的高度
        bgHeight /= 2;
        girlBackground.getLayoutParams().height = bgHeight;
        boyBackground.getLayoutParams().height = bgHeight;
        //计算最外层布局的上边距
        View parentView = (View) cl.getParent();
        // Posted so the title bar has been measured. Example: (2000 - 1056) / 2 = 472, plus 10 dp
        // (30 px at density 3) gives 502, minus the title bar height.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                int finalHeight = (screenHeight - finalMaxHeight) / 2;
                finalHeight += KMScreenUtil.dpToPx(ReadPreferenceChooseAgainActivity.this, 10);
                //有标题栏时 减掉
                finalHeight -= (getTitleBarView() == null ? 0 : getTitleBarView().getMeasuredHeight());
                ((ViewGroup.MarginLayoutParams) cl.getLayoutParams()).topMargin = finalHeight;
                cl.requestLayout();
            }
        });
        // Applies the new heights now. The posted runnable requests layout again once the top
        // margin is known.
        cl.requestLayout();
    }

    @Override
    public void inject() {
        baseInfoViewModel = new ViewModelProvider(this).get(BaseInfoViewModel.class);
        // The observer runs on this activity's main thread while it is at least started. A null
        // response means the network request failed, and a response without data shows the error
        // title if there is one.
        baseInfoViewModel.getModifyUserInfoData().observe(this, new Observer<ModifyUserInfoResponse>() {
            @Override
            public void onChanged(ModifyUserInfoResponse response) {
                LoadingViewManager.removeLoadingView();
                if (response != null) {
                    if (response.getData() != null) {
                        successTipsAndFinish();
                    } else {
                        if (response.getErrors() != null && TextUtil.isNotEmpty(response.getErrors().getTitle())) {
                            KMADToast.setToastStrShort(ReadPreferenceChooseAgainActivity.this, response.getErrors().getTitle());
                        }
                    }
                } else {
                    KMADToast.setToastStrShort(ReadPreferenceChooseAgainActivity.this, "网络异常，请检查后重试");
                }
            }
        });

        // Read here, before any choice is made, as the baseline for onStop.
        currentPreference = UserManager2.getInstance().getGenderPreference();
    }

    @Override
    public boolean isActivityLoadingEnable() {
        // The activity-level loading view is off. Loading is shown only via LoadingViewManager
        // around the update request.
        return false;
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_gender_choose_boy) {
            // 切换为选中状态的背景
            boyBackground.setBackgroundResource(R.drawable.gender_img_boy_selected);
            girlBackground.setBackgroundResource(R.drawable.gender_img_girl_default);
            mSelectedPref = 1;
            confirmStv.setEnabled(true);
            confirmStv.setText(getString(R.string.ensure_choice));
            confirmStv.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (id == R.id.view_gender_choose_girl) {
            girlBackground.setBackgroundResource(R.drawable.gender_img_girl_selected);
            boyBackground.setBackgroundResource(R.drawable.gender_img_boy_default);
            mSelectedPref = 2;
            confirmStv.setEnabled(true);
            confirmStv.setText(getString(R.string.ensure_choice));
            confirmStv.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (id == R.id.stv_confirm) {
            sendChooseType();
            // Always "1" or "2", since mSelectedPref is only ever set to those values.
            String prefer = String.valueOf(mSelectedPref);
            if (!NetworkUtils2.isNetworkAvailable()) {//判断网络是否可用
                KMADToast.setNewToastIntShort(ReadPreferenceChooseAgainActivity.this, "当前无网络，请检查网络后重试", Gravity.CENTER);
                return;
            }
            // Without a bound phone the preference is saved locally and uploaded through
            // BindPhoneManager, but only if shouldSavePreference allows it. The screen then
            // reports success and finishes either way.
            if (TextUtil.isEmpty(UserManager2.getInstance().getUserPhone(this))) {
                //未绑定手机号 保存到本地
                if (UserManager2.getInstance().shouldSavePreference(prefer)) {
                    UserManager2.getInstance().savePreferenceLocally(ReadPreferenceChooseAgainActivity.this, true);//保存本地偏好设置
                    BindPhoneManager.getInstance().updatePreference(prefer, "", 3);//上传偏好设置
                    UserManager2.getInstance().savePreference(prefer);
                }
                successTipsAndFinish();
                return;
            }
            // The double-click guard covers only the network update path, to avoid sending
            // duplicate requests.
            if (!FastClickUtil.isFastDoubleClick()) {

                LoadingViewManager.addLoadingView(ReadPreferenceChooseAgainActivity.this);
                baseInfoViewModel.updatePreference(prefer, "2");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fires whenever the stored preference differs from the baseline, whichever path changed
        // it.
        if (!UserManager2.getInstance().getGenderPreference().equals(currentPreference)) {
            //换了偏好设置 发送通知
            UserServiceEvent.sendEvent(UserServiceEvent.preferenceChangedEvent, null);
        }
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.km_read_preference);
    }
}
