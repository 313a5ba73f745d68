/*
 * A routed entry screen for young mode that hosts a YoungModelFragment created with TYPE_OPEN. It
 * reports a successful load at once and places the fragment in its container. A back-style exit is
 * offered to the fragment first, and only if the fragment does not consume it does the base exit
 * run.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmuser.base.BaseUserActivity;

import unnamed.R;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * Registers this activity with the router under host "user" and path "/young-entrance".
 */
@RouterUri(host = "user", path = "/young-entrance")
public class YoungModelEntranceActivity extends BaseUserActivity {
    private YoungModelFragment youngModelFragment;

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {

    }

    @Override
    public void initData() {
        // No data needs fetching, so the load status is set to SUCCESS straight away.
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        // commitAllowingStateLoss avoids an exception if the state is already saved. replace swaps
        // out any earlier fragment, and the field keeps the newest one for setExitSwichLayout.
        getSupportFragmentManager().beginTransaction().replace(R.id.young_model_container, youngModelFragment = YoungModelFragment.create(YoungModelFragment.TYPE_OPEN)).commitAllowingStateLoss();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public void setExitSwichLayout() {
        // The fragment is asked only while it is added; a true return means it handled the exit,
        // and the base behaviour is skipped.
        if (youngModelFragment != null && youngModelFragment.isAdded()) {
            if (youngModelFragment.onBackPressed()) {
                return;
            }
        }
        super.setExitSwichLayout();
    }

    @Override
    public View createSuccessView() {
        // This layout must contain young_model_container, the target of the fragment transaction
        // in initData.
        return LayoutInflater.from(this).inflate(R.layout.young_model_entrance_activity, null);
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
