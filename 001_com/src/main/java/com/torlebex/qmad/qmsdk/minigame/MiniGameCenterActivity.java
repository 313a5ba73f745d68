/*
 * Hosts the mini-game center screen: launch() packs a source tag and an optional game id into the
 * intent, and inject() reads them back. onLoadData gates everything on privacy consent, then
 * initializes the plugin. A plugin already downloaded is initialized at once, while a first
 * download on a non-WiFi network waits until the user confirms in a dialog. The shared
 * initListener handles a successful init by marking the plugin downloaded, swapping in the game
 * center fragment, optionally opening the requested game and storing the queried play total in
 * playDuration. onDestroy hands that starting total to MiniGameManager, which compares it with a
 * fresh query to report this session's time.
 */
package com.torlebex.qmad.qmsdk.minigame;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.pangrowthsdk.minigame.init.MiniGameSDK;
import com.torlebex.qmad.R;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;

import unnamed.AdError2;
import unnamed.AdInitListener;
import unnamed.AppContextHolder;
import unnamed.MiniGameFirstLaunchDialog;
import unnamed.MiniGameTracker;
import unnamed.NetworkUtils2;

/**
 * 小游戏中心界面
 *
 */
public class MiniGameCenterActivity extends BaseProjectActivity {
    // 日志 TAG
    public static final String TAG = "MiniGameCenterActivity";

    // 参数：来源定位
    public static final String EXTRA_FROM = "KEY_FROM";
    // 参数：游戏 ID
    public static final String EXTRA_GAME_ID = "KEY_GAME_ID";

    // 游戏总时长（秒）
    public int playDuration;
    // 要打开的游戏 ID
    public String gameId;

    /**
     * A null context returns silently without starting anything. Both from and gameId may be null
     * and are stored as extras unchanged.
     */
    public static void launch(Context context, String from, String gameId) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, MiniGameCenterActivity.class);
        starter.putExtra(EXTRA_FROM, from);
        starter.putExtra(EXTRA_GAME_ID, gameId);
        context.startActivity(starter);
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        // Keeps the base title bar but hides its rl_content area. If the inflated bar has no such
        // view, nothing is hidden.
        KMBaseTitleBar titleBar = super.createTitleBar();

        // 隐藏标题栏的内容区域
        View contentLayout = titleBar.findViewById(R.id.rl_content);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }

        return titleBar;
    }

    @Override
    public void inject() {
        // 获取页面参数：来源定位和游戏 ID
        Intent intent = getIntent();
        String from = intent.getStringExtra(EXTRA_FROM);
        // gameId stays null when the extra is absent, and that later skips the direct game open in
        // initListener.
        gameId = intent.getStringExtra(EXTRA_GAME_ID);

        // 设置来源定位
        MiniGameTracker.setFrom(from);
    }

    @Override
    public void initKMNightShadow() {

    }

    @Override
    public String getTitleBarName() {
        // An empty name is returned, and the title content area is hidden in createTitleBar
        // anyway.
        return "";
    }

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_mini_game_center, null);
    }

    @Override
    public void onLoadData() {
        // 先确认隐私协议，再初始化穿山甲 SDK
        checkPrivacy(new PrivacyCheckCallback() {
            @Override
            public void onPrivacyChecked(boolean isAgree) {
                KMAdLogCat.d(TAG, "Is user agree privacy: " + isAgree);
                // Refusing consent closes the screen before any plugin initialization starts.
                if (!isAgree) {
                    finish();
                    return;
                }

                // 已下载过插件时直接初始化，不再弹窗
                if (MiniGameManager.get().isPluginDownloaded()) {
                    // 初始化穿山甲 SDK（异步）
                    MiniGameManager.get().initPlugin(AppContextHolder.getContext(),
                            MiniGameCenterActivity.this.initListener);
                } else {
                    // 判断是否是 WiFi 环境
                    if (!NetworkUtils2.isWifi()) {
                        // 非 WiFi 环境初始化，弹窗提示
                        AbstractNormalDialog dialog = new MiniGameFirstLaunchDialog(MiniGameCenterActivity.this);
                        // Only the left button continues to initialization. onRightClick does
                        // nothing here, so that button never starts the init.
                        dialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
                            @Override
                            public void onLeftClick(View view) {
                                dialog.dismissDialog();
                                // 提示信息并初始化穿山甲 SDK（异步）
                                showLaunchNoticeAndInit();
                            }

                            @Override
                            public void onRightClick(View view) {
                            }
                        });
                        dialog.showDialog();
                    } else {
                        // 提示信息并初始化穿山甲 SDK（异步）
                        showLaunchNoticeAndInit();
                    }
                }
            }
        });
    }

    /**
     * 添加游戏中心 Fragment，已存在时先移除
     */
    public final void replaceGameCenterFragment() {
        // 已添加则先移除
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking the fragment up by TAG keeps at most one game center fragment in the container.
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // state has been saved.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        // A null fragment reports status 6, the same value the init failure path uses.
        fragment = MiniGameSDK.getGameCenterFragment(this);
        if (fragment == null) {
            KMAdLogCat.d(TAG, "fragment is null");
            // 提示信息加载失败
            notifyLoadStatus(6);
            return;
        }

        // 添加游戏中心 Fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, fragment, TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 提示信息后初始化穿山甲 SDK
     */
    public final void showLaunchNoticeAndInit() {
        // 提示信息
        KMADToast.setToastStrLong(this, getString(R.string.mini_game_first_launch_notice_wifi));
        // 初始化穿山甲 SDK
        MiniGameManager.get().initPlugin(AppContextHolder.getContext(), initListener);
    }

    /**
     * 初始化穿山甲 SDK（异步）监听
     */
    public final AdInitListener initListener = new AdInitListener() {
        @Override
        public void success() {
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(TAG, "MiniGame init success");
            }
            // 标记已下载游戏插件
            MiniGameManager.get().setPluginDownloaded();

            if (isDestroyed()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 提示信息加载成功
                    notifyLoadStatus(2);
                    // 查询游戏总时长
                    MiniGameManager.get().queryPlayDuration(new MiniGameManager.DurationCallback() {
                        @Override
                        public void onComplete(int totalDurationInSeconds) {
                            playDuration = totalDurationInSeconds;
                        }
                    });

                    // 切换游戏中心 Fragment
                    replaceGameCenterFragment();
                    // 如果游戏 ID 非空，直接打开游戏
                    if (!TextUtils.isEmpty(gameId)) {
                        // Runs after the fragment transaction is committed; the result is only
                        // logged.
                        boolean isOpenGameSuccess = MiniGameSDK.openGameById(gameId);
                        KMAdLogCat.d(TAG, "Open game: id=" + gameId + " success=" + isOpenGameSuccess);
                    }
                }
            });
        }

        @Override
        public void onFail(AdError2 error) {
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(TAG, "MiniGame init fail: " + error);
            }
            if (isDestroyed()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 提示信息加载失败
                    notifyLoadStatus(6);
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 回传本次游玩时长
        MiniGameManager.get().handlePlayDuration(playDuration);
    }

    /**
     * 检测隐私回调
     */
    public interface PrivacyCheckCallback {

        /**
         * 检测隐私完成
         *
         * @param isAgree true-同意隐私协议；反之拒绝隐私协议
         */
        void onPrivacyChecked(boolean isAgree);
    }

    /**
     * 检测隐私
     */
    public final void checkPrivacy(final PrivacyCheckCallback callback) {
        // An earlier consent answers synchronously with true. Otherwise the answer arrives later
        // from the dialog buttons. A null callback is tolerated on every path.
        if (MiniGameManager.get().isPrivacyAgreed()) {
            if (callback != null) {
                callback.onPrivacyChecked(true);
            }
        } else {
            KMAdLogCat.d(TAG, "Not disagree privacy yet, show privacy dialog.");
            new PrivacyDialog(MiniGameCenterActivity.this, new PrivacyDialog.PrivacyDialogCallback() {
                @Override
                public void onDisagree() {
                    if (callback != null) {
                        callback.onPrivacyChecked(false);
                    }
                }

                @Override
                public void onAgree() {
                    // 标记已同意隐私协议
                    MiniGameManager.get().setPrivacyAgreed();
                    if (callback != null) {
                        callback.onPrivacyChecked(true);
                    }
                }
            }).showDialog();
        }
    }
}
