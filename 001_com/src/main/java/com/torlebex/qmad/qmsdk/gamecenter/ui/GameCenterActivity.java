/*
 * Activity that shows the game center for one tab type. start() puts the tab type and source into
 * the intent, and inject() reads them back, sets the pad flag, gets the ViewModel and subscribes
 * to its page-data and status LiveData. onLoadData asks for remote data when the network is
 * connected and for cached data otherwise. Each page emission replaces the fragment in
 * R.id.container and reports load status 2. A status of -1 falls back to the cache, and -2 reports
 * load status 6.
 */
package com.torlebex.qmad.qmsdk.gamecenter.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmad.R;
import com.torlebex.qmad.qmsdk.gamecenter.GameCenterViewModel;
import com.torlebex.qmad.qmsdk.gamecenter.model.GamePageData;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.DeviceHelper;
import unnamed.NetworkUtils2;
import unnamed.PageStatistics;

/**
 * 游戏中心页面
 */
public class GameCenterActivity extends BaseProjectActivity {
    public static final String TAG = "GameCenterActivity";
    /**
     * Intent extra keys shared by start() and inject(); both sides must use the same constants.
     */
    public static final String EXTRA_TAB_TYPE = "KEY_TAB_TYPE";
    public static final String EXTRA_SOURCE_FROM = "KEY_SOURCE_FROM";
    // 游戏 Tab 类型
    public int tabType;
    // 页面来源
    public String sourceFrom;

    public GameCenterViewModel viewModel;


    public static void start(Context context, int tabType, String from) {
        // A null context is ignored silently, so nothing is launched.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, GameCenterActivity.class);
        intent.putExtra(EXTRA_TAB_TYPE, tabType);
        intent.putExtra(EXTRA_SOURCE_FROM, from);
        context.startActivity(intent);
    }

    @Override
    public void inject() {
        Intent intent = getIntent();
        // Becomes -1 when the extra is missing, and that value is then passed to loadRemote and
        // onPageStart.
        tabType = intent.getIntExtra(EXTRA_TAB_TYPE, -1);
        sourceFrom = intent.getStringExtra(EXTRA_SOURCE_FROM);
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG, "Inject: tabType=" + tabType + " from=" + sourceFrom);
        }

        DeviceHelper.setPad(KMScreenUtil.isPad(this));
        // Scoped to this activity, so the same ViewModel instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(GameCenterViewModel.class);
        // Bound to this activity's lifecycle, so updates are delivered only while it is active and
        // the observer is removed on destroy.
        viewModel.getGamePageData().observe(this, new Observer<GamePageData>() {
            @Override
            public void onChanged(GamePageData gamePageData) {
                showGamePage(gamePageData);
            }
        });

        viewModel.getStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // The null check guards the unboxing in the comparisons below.
                if (status != null) {
                    // Status -1 triggers a cache load, which can emit page data and so lead to
                    // showGamePage.
                    if (status == -1) {
                        viewModel.loadCache();
                    } else if (status == -2) {
                        notifyLoadStatus(6);
                    }
                }
            }
        });
    }

    public final void showGamePage(GamePageData page) {
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG, "Load data success");
        }

        // Each new page-data emission (cache, then remote) replaces the page shown in
        // R.id.container.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container, GameCenterFragment.newInstance(page));
        trans.commit();

        notifyLoadStatus(2);
    }

    @Override
    public void onLoadData() {
        if (NetworkUtils2.isConnected()) {
            // Passes the tabType read in inject() together with a null second argument.
            viewModel.loadRemote(tabType, null);

        } else {
            viewModel.loadCache();
        }
    }

    @Override
    public View createSuccessView() {
        // Inflated without a parent.
        return LayoutInflater.from(this).inflate(R.layout.activity_game_center, null);
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.game_center);
    }

    @Override
    public void initData() {
        // Reports the page start with the tab type and source taken from the intent.
        PageStatistics.onPageStart(tabType, sourceFrom);
    }

    @Override
    public void initKMNightShadow() {

    }

    @Override
    public boolean isNeedLoadCreateView() {
        return true;
    }
}
