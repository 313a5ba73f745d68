/*
 * Shows a coin-reward prompt for authorizing an account, then reports the outcome the next time
 * the host activity resumes. setData stores the slot's option, fills the coin text and records a
 * show event. onAttachedToWindow registers a lazily built lifecycle observer with the
 * FragmentActivity, and onDetachedFromWindow removes that observer and drops it. On each resume,
 * the observer reads the shared AuthRewardHandler singleton. On success it toasts the coins and
 * hides the view; on a server-side failure it toasts and hides; on the other failure it only
 * toasts. Each handled outcome resets the handler.
 */
package com.torlebex.qmad.ui.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmad.R;
import com.dalsavel.mobad.util.KMADToast;

import java.util.HashMap;

import unnamed.AdConfig3;
import unnamed.AdSlot;
import unnamed.AdUtil;
import unnamed.AppContextHolder;
import unnamed.AuthRewardHandler;
import unnamed.AdEventTracker;
import unnamed.ContextUtils;
import unnamed.CsjSlotOption;

/**
 * 授权引导view
 */
public class AdAuthRewardGuideView extends LinearLayout {
    /**
     * Set by setData; null means no pending reward. It is cleared after a success or a server
     * failure, so later resumes return early.
     */
    public CsjSlotOption rewardData;
    public TextView coinText;
    public LifecycleObserver lifecycleObserver;

    public AdAuthRewardGuideView(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ad_bytedance_auth_guide_layout, this);
        coinText = findViewById(R.id.tv_bytedance_auth_coin);
    }


    /**
     * The observer is cached so that attach and detach add and remove the same instance; detach
     * clears the cache, so the next call builds a new one.
     */
    public LifecycleObserver getLifecycleObserver() {
        //页面恢复时处理授权结果
        if (lifecycleObserver == null) {
            lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    if (AdConfig3.isDebug()) {
                        Log.d("TTNativeAdAdapter", "onResume: AdAuthRewardGuideView");
                    }
                    // Nothing is handled until setData has supplied an option with a non-empty
                    // coin value.
                    if (rewardData == null  ||  TextUtils.isEmpty(rewardData.getCoin())) {
                        return;
                    }
                    // The three checks are tried in order and only the first match runs; if none
                    // holds, nothing changes.
                    if (AuthRewardHandler.getInstance().isRewardSuccess()) { //授权成功并查询金币成功
                        if (AdConfig3.isDebug()) {
                            Log.d("TTNativeAdAdapter", "onResume: 授权成功，展示领取成功弹窗");
                        }
                        // Prefers the coin amount from the handler and falls back to the
                        // configured one; for example, an empty handler value and an option coin
                        // of "50" show "+50".
                        String coins = AuthRewardHandler.getInstance().getRewardCoin();
                        if (TextUtils.isEmpty(coins)) {
                            coins = rewardData.getCoin();
                        }
                        AdUtil.showRewardToast(getContext(),
                                String.format("领取成功<font color='#FFEB99'>+%s金币</font>",coins), "", true, Gravity.CENTER,0);
                        AuthRewardHandler.getInstance().reset();
                        setVisibility(GONE);
                        rewardData = null;
                    } else if (AuthRewardHandler.getInstance().isRewardFailed()) { //授权成功查询金币失败
                        if (AdConfig3.isDebug()) {
                            Log.d("TTNativeAdAdapter", "onResume: 授权成功，金币领取失败，toast");
                        }
                        if (!TextUtils.isEmpty(AuthRewardHandler.getInstance().getFailMessage())) {
                            KMADToast.setToastStrShort(AppContextHolder.getContext(), AuthRewardHandler.getInstance().getFailMessage());
                        }
                        // Resetting stops the same toast from showing again on the next resume.
                        AuthRewardHandler.getInstance().reset();
                    }
                    else if (AuthRewardHandler.getInstance().isServerRewardFailed()) {  //服务端返回金币领取失败
                        if (AdConfig3.isDebug()) {
                            Log.d("TTNativeAdAdapter", "onResume: 授权成功，服务端返回金币领取失败，toast");
                        }
                        if (!TextUtils.isEmpty(AuthRewardHandler.getInstance().getFailMessage())) {
                            KMADToast.setToastStrShort(AppContextHolder.getContext(), AuthRewardHandler.getInstance().getFailMessage());
                        }
                        setVisibility(GONE);
                        AuthRewardHandler.getInstance().reset();
                        rewardData = null;
                    }
                }
            };
        }
        return lifecycleObserver;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a FragmentActivity host gets the observer; under any other context the view never
        // reacts to resumes.
        Activity activity = ContextUtils.getActivity(getContext());
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(getLifecycleObserver());
        }
        if (AdConfig3.isDebug()) {
            Log.d("TTNativeAdAdapter", "onAttachedToWindow: AdAuthRewardGuideView");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (AdConfig3.isDebug()) {
            Log.d("TTNativeAdAdapter", "onDetachedFromWindow: AdAuthRewardGuideView");
        }
        Activity activity = ContextUtils.getActivity(getContext());
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().removeObserver(getLifecycleObserver());
        }
        // Clearing the cache means the next attach registers a fresh observer.
        lifecycleObserver= null;
    }

    public void setData(AdSlot adSlot) {
        // Needs a non-null option; String.concat throws a NullPointerException if the coin is
        // null.
        rewardData = adSlot.getCsjSlotOption();
        coinText.setText("首次授权抖音账号得".concat(rewardData.getCoin()).concat("金币"));
        HashMap<String, String> maps = new HashMap<>();
        maps.put("adunitid", adSlot.getAdUnitId());
        // A show event with the unit id is recorded on every setData call.
        AdEventTracker.trackEvent("ad_dydelegatepop_#_show", maps);
    }
}
