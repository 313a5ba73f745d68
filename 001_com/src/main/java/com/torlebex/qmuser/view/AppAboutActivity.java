/*
 * About screen that shows the app version, a QQ group number, an update badge and links to policy
 * pages. createSuccessView looks up the views and then runs initView, which creates the view model
 * and its observers before any view model value is read. onLoadData and every click handler use
 * that view model, so they depend on createSuccessView having run first. Update checks are
 * answered through LiveData: a badge flag, an update response that opens the update screen, and
 * toast messages. Five logo taps show the channel and copy an identifier to the clipboard.
 */
package com.torlebex.qmuser.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.app.entity.AppUpdateResponse;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.viewmodel.AppAboutViewModel;
import com.torlebex.qmutil.TextUtil;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.AppContextHolder;
import unnamed.ShumengIdProvider;
import unnamed.BookNavigator;
import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.AppConfigManager;
import unnamed.BindPhoneManager;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * 关于APP页面
 *
 */
@RouterUri(host = "user", path = "/about")
public class AppAboutActivity extends BaseUserActivity {

    public TextView mTvAppVersion;//版本号
    public TextView mTvQQGroupID;//qq群号
    public TextView mTvHaveUpdate;//版本可更新
    public LinearLayout mHomePageLayout;//隐藏
    public LinearLayout mCheckUpdateLayout;//检查更新布局
    public ImageView mIvLogo;
    public AppAboutViewModel mAppAboutViewModel;
    /**
     * Static, so the tap count is shared by all instances and survives recreating the activity
     * within the same process.
     */
    private static int mClickLogoTime;

    @Override
    public String getTitleBarName() {
        return getString(R.string.setting_app_about_us);
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public boolean needInject() {
        return false;
    }

    /**
     * 创建view
     */
    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_activity_app_about, null);
        // findView must run before initView, because initView writes into the text views that
        // findView assigns.
        findView(view);
        initView();
        return view;
    }

    /**
     * 请求数据
     */
    @Override
    public void onLoadData() {
        // Uses the view model created in dataBinding during createSuccessView; it is null if this
        // runs before that.
        mAppAboutViewModel.loadData();
    }

    /**
     * 获取view
     *
     * @param view
     */
    private void findView(View view) {
        mCheckUpdateLayout = view.findViewById(R.id.ll_app_about_check_update);//检查更新
        mTvAppVersion = view.findViewById(R.id.tv_app_about_version);
        mTvHaveUpdate = view.findViewById(R.id.tv_have_update);//是否可以更新
        mHomePageLayout = view.findViewById(R.id.ll_app_qq_group);
        mTvQQGroupID = view.findViewById(R.id.tv_qq_group_id);
        mIvLogo = view.findViewById(R.id.iv_app_about_logo);
        // The QQ group row is hidden at creation, and nothing in this class makes it visible
        // again.
        mHomePageLayout.setVisibility(View.GONE);//默认不展示首页
        view.findViewById(R.id.ll_app_about_check_update).setOnClickListener(new View.OnClickListener() {//检查更新
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        view.findViewById(R.id.ll_app_qq_group).setOnClickListener(new View.OnClickListener() {//加入QQ群
            @Override
            public void onClick(View v) {
                joinQQGroup();
            }
        });

        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {//隐私政策
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });

        view.findViewById(R.id.tv_user_policy).setOnClickListener(new View.OnClickListener() {//用户政策
            @Override
            public void onClick(View v) {
                showUserPolicy();
            }
        });

        view.findViewById(R.id.tv_child_info).setOnClickListener(new View.OnClickListener() {//儿童信息
            @Override
            public void onClick(View v) {
                showChildInfo();
            }
        });

        view.findViewById(R.id.iv_app_about_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogo();
            }
        });

        view.findViewById(R.id.tv_young_policy).setOnClickListener(new View.OnClickListener() {//未成年人合集说明
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // An empty or null URL makes the tap do nothing.
                String url = AppConfigManager.getInstance().getTeenagerCivilizationProtocolUrl(AppAboutActivity.this);
                if (!TextUtil.isEmpty(url)) {
                    BookNavigator.startWebActivity(AppAboutActivity.this, url);
                }
            }
        });
    }

    private void dataBinding() {
        mAppAboutViewModel = new ViewModelProvider(this).get(AppAboutViewModel.class);

        mAppAboutViewModel.getHaveUpdateLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShow) {
                // A null value counts as no update and hides the badge.
                mTvHaveUpdate.setVisibility(isShow != null && isShow ? View.VISIBLE : View.GONE);
            }
        });

        mAppAboutViewModel.getUpdateResponseLiveData().observe(this, new Observer<AppUpdateResponse>() {
            @Override
            public void onChanged(@Nullable AppUpdateResponse versionUpdate) {
                // Every emitted response opens the update screen and is tracked as the version
                // info show event.
                BindPhoneManager.getInstance().startUpdateActivity(AppAboutActivity.this, versionUpdate);
                ClickEventTracker.trackEvent("aboutapp_versioninfo_uptodate_show");
            }
        });

        mAppAboutViewModel.getToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                KMADToast.setToastStrLong(AppAboutActivity.this, message);
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initView() {
        dataBinding();
        try {
            // Flags of 0 request only basic package info; if the lookup throws, the version view
            // keeps its layout text.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            mTvAppVersion.setText(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }
        // Safe to read here only because dataBinding above has already created mAppAboutViewModel.
        mTvQQGroupID.setText(mAppAboutViewModel.getQQGroupId());//首页QQ群号展示
    }

    /**
     * 检测升级
     */
    public void checkUpdate() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        ClickEventTracker.trackEvent("aboutapp_versioninfo_#_click");
        mAppAboutViewModel.checkUpdate(false);
    }


    public void clickLogo() {
        // Counter cycles 1 to 5: taps one to four do nothing, the fifth shows the toast and copies
        // the id, and the sixth resets to 0 and counts as 1. There is no time window, so taps may
        // be spread over any interval.
        if (mClickLogoTime == 5) {
            mClickLogoTime = 0;
        }
        mClickLogoTime++;
        if (mClickLogoTime == 5) {
            KMADToast.setToastStrLong(AppAboutActivity.this, "[test mode]Channel:" + AppContextHolder.getChannel()
                    + "\n\n 已复制：" + ShumengIdProvider.getId());
            TextUtil.setTextToClipboard(AppAboutActivity.this, ShumengIdProvider.getId());
        }
    }

    /**
     * 加入QQ群
     */
    public void joinQQGroup() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        //默认密钥
        joinQQGroup(mAppAboutViewModel.getQQGroupKey());
    }

    /**
     * 关于APP页面隐私政策说明
     * 访问链接 |详细参数内容
     */
    public void showPrivacyPolicy() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        BookNavigator.startWebActivity(this, mAppAboutViewModel.getPrivacyPolicyUrl());
    }

    /**
     * 关于APP页面 展示用户政策说明
     * 访问链接 |详细参数内容
     */
    public void showUserPolicy() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        BookNavigator.startWebActivity(this, mAppAboutViewModel.getUserPolicyUrl());
    }

    /**
     * 关于APP页面儿童告知书政策说明
     * 访问链接 |详细参数内容
     */
    public void showChildInfo() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // The child policy URL comes from AppConfigManager, unlike the privacy and user policies,
        // which come from the view model.
        BookNavigator.startWebActivity(this, AppConfigManager.getInstance().getChildProtocolUrl(this));
    }

    /****************** 加入QQ群 ********************/

    /**
     * 发起添加群流程。
     *
     * @param key 加群key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended raw as the value of the k parameter inside the already
        // percent-encoded group URL.
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        // startActivity throws when no installed app handles this URI scheme; the click event is
        // tracked only when the launch succeeds.
        try {
            startActivity(intent);
            ClickEventTracker.trackEvent("aboutapp_qqgroup_#_click");
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            KMADToast.setToastStrShort(this, getString(R.string.setting_official_qq_group_remind));
            return false;
        }
    }
}
