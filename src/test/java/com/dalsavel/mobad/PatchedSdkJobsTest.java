package com.dalsavel.mobad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.pangrowthsdk.minigame.api.IServiceMgr;
import com.bytedance.pangrowthsdk.minigame.api.config.IPrivacyConfig;
import com.bytedance.pangrowthsdk.minigame.impl.ServiceMgr;
import com.bytedance.pangrowthsdk.minigame.impl.base.FragmentProxy;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.elravo.adn.huichuan.view.rewardvideo.view.HCCountDownView;
import com.mob.secverify.b.EventListener;
import com.mob.secverify.common.callback.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.core.ope.a.CmccVerifier;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.torlebex.nativebitmap.NativeBitmap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ValueSetBuilder;

/**
 * The patched third-party classes that only their SDKs call, each run from the README's short example.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchedSdkJobsTest {

    @Test
    public void nativeBitmapHookStaysOffOutsideApi22To25() {
        boolean started = NativeBitmap.start();

        assertFalse(started);
    }

    @Test
    public void cmccVerifierFailsWithTheOperatorsAnswerAndReportsEachStep() throws Exception {
        List<String> reported = new ArrayList<>();
        EventListener events = new EventListener() {
            @Override
            public void report(String operator, String appId, String event) {
                reported.add(event);
            }

            @Override
            public void report(String operator, String appId, String event, String value) {
                reported.add(event + "=" + value.matches("\\d+"));
            }
        };
        List<VerifyException> failures = new ArrayList<>();
        VerifyCallback<PreVerifyResult> preVerifyCallback = new VerifyCallback<PreVerifyResult>() {
            @Override
            public void onSuccess(PreVerifyResult data) {
            }

            @Override
            public void onFailure(VerifyException e) {
                failures.add(e);
            }
        };
        VerifyCallback<VerifyResult> tokenCallback = new VerifyCallback<VerifyResult>() {
            @Override
            public void onSuccess(VerifyResult data) {
            }

            @Override
            public void onFailure(VerifyException e) {
                failures.add(e);
            }
        };

        CmccVerifier verifier = new CmccVerifier();
        verifier.init("300012345678", "appKey", "appSecret", events);
        verifier.preVerify(preVerifyCallback);
        verifier.requestLoginToken(tokenCallback);

        assertEquals(2, failures.size());
        VerifyException preVerify = failures.get(0);
        assertTrue(preVerify.getCode() != 103000);
        assertEquals(String.valueOf(preVerify.getCode()),
                new JSONObject(preVerify.getMessage()).getString("resultCode"));
        assertEquals(String.valueOf(failures.get(1).getCode()),
                new JSONObject(failures.get(1).getMessage()).getString("resultCode"));
        assertEquals("[no_upc, request_start, request_end=true, no_upc, no_upc, request_start, request_end=true]",
                reported.toString());
    }

    @Test
    public void rewardCountdownTicksShowsTheButtonAndEnds() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        HCCountDownView.CountDownListener listener = new HCCountDownView.CountDownListener() {
            @Override
            public void onCountDownFinish() {
                seen.add("finish");
            }

            @Override
            public void onDelayShowButton() {
                seen.add("button");
            }
        };

        TextWatcher shown = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        };

        HCCountDownView countDown = new HCCountDownView(context);
        countDown.addTextChangedListener(shown);
        countDown.setCountDownListener(listener);
        countDown.setTimeForDelayShowBn(2000);
        countDown.setCountDownMillis(3000);
        countDown.startCountDown();

        long end = System.currentTimeMillis() + 10000;
        while (!seen.contains("finish") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        countDown.stopCountDown();

        assertEquals("[3 秒后可领取奖励, 2 秒后可领取奖励, button, 1 秒后可领取奖励, 已获得奖励, finish]",
                seen.toString());
    }

    @Test
    public void pangleBridgesHandTheSdksCallsToTheListeners() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        MediationExpressRenderListener renderListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View v, float width, float height, boolean forceWrapContent) {
                calls.add("success");
            }

            @Override
            public void onRenderFail(View v, String error, int code) {
                calls.add("fail " + (v == view) + " " + error + " " + code);
            }

            @Override
            public void onAdClick() {
                calls.add("click");
            }

            @Override
            public void onAdShow() {
                calls.add("show");
            }
        };
        IMediationDislikeCallback dislikeCallback = new IMediationDislikeCallback() {
            @Override
            public void onSelected(int position, String value) {
                calls.add("selected " + position + " " + value);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onShow() {
                calls.add("dislike shown");
            }
        };

        Bridge render = new com.bytedance.sdk.openadsdk.mediation.ad.bridge.s(renderListener);
        render.call(142102, ValueSetBuilder.create(3).put(0, view).put(1, "err").put(2, 3).build(), Void.class);
        Bridge dislike = new com.bytedance.sdk.openadsdk.mediation.ad.bridge.c_2(dislikeCallback);
        dislike.call(268013, ValueSetBuilder.create(2).put(0, 1).put(1, "not interested").build(), Void.class);

        assertEquals("[fail true err 3, selected 1 not interested]", calls.toString());
        assertNull(new com.bytedance.sdk.openadsdk.mediation.ad.bridge.s(null)
                .call(142104, ValueSetBuilder.DEFAULT_VALUES, Void.class));
    }

    @Test
    public void pangleBridgesAnswerQueriesAndForwardThePlayAgainCondition() {
        IMediationSplashRequestInfo requestInfo = new IMediationSplashRequestInfo() {
            @Override
            public String getAdnName() {
                return "gdt";
            }

            @Override
            public String getAdnSlotId() {
                return "slot-9";
            }

            @Override
            public String getAppId() {
                return "app-1";
            }

            @Override
            public String getAppkey() {
                return "key-1";
            }
        };
        List<Object> sdkCalls = new ArrayList<>();
        Bridge sdkBridge = new Bridge() {
            @Override
            public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
                sdkCalls.add(code);
                sdkCalls.add(valueSet.objectValue(0, Bundle.class));
                return null;
            }

            @Override
            public ValueSet values() {
                return ValueSetBuilder.DEFAULT_VALUES;
            }
        };
        Bundle bundle = new Bundle();

        Bridge info = new com.bytedance.sdk.openadsdk.mediation.ad.bridge.fp(requestInfo);
        String slotId = info.call(267002, ValueSetBuilder.DEFAULT_VALUES, String.class);
        new com.bytedance.sdk.openadsdk.fp.zn.zn.zn.zn.zn(sdkBridge).onConditionReturn(bundle);

        assertEquals("slot-9", slotId);
        assertEquals(123101, sdkCalls.get(0));
        assertSame(bundle, sdkCalls.get(1));
    }

    @Test
    public void miniGameServicesRegisterAndGo() {
        IPrivacyConfig privacy = new IPrivacyConfig() {
            @Override
            public boolean isCanUseOaid() {
                return false;
            }

            @Override
            public String getOaid() {
                return "";
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public String getAndroidId() {
                return "";
            }
        };

        IServiceMgr services = ServiceMgr.getInstance();
        services.registerService(IPrivacyConfig.class, privacy);
        services.registerService(IPrivacyConfig.class, null);
        IPrivacyConfig config = services.getService(IPrivacyConfig.class);
        services.unregisterService(IPrivacyConfig.class);

        assertSame(privacy, config);
        assertFalse(services.isServiceAvailable(IPrivacyConfig.class));
    }

    @Test
    public void miniGamePageShowsAndHidesWithItsFragment() {
        List<String> seen = new ArrayList<>();
        FragmentProxy page = new FragmentProxy() {
            @Override
            public void onFragmentShow() {
                seen.add("show");
            }

            @Override
            public void onFragmentHide() {
                seen.add("hide");
            }
        };
        Fragment fragment = new Fragment();

        page.mFragment = fragment;
        page.onResume();
        page.setUserVisibleHint(false);
        page.onPause();

        assertEquals("[show, hide]", seen.toString());
        assertFalse(page.isFragVisible());
    }
}
