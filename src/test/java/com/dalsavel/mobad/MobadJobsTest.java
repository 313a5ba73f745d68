package com.dalsavel.mobad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalsavel.mobad.activity.QMADWebViewActivity;
import com.dalsavel.mobad.activity.QMDelegateActivity;
import com.dalsavel.mobad.ads.KMAdConfig;
import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.ssp.natives.NativeAdImpl;
import com.dalsavel.mobad.core.ssp.splash.SplashClickTest;
import com.dalsavel.mobad.core.ssp.splash.SplashView;
import com.dalsavel.mobad.download.AppDownloadManagerImpl;
import com.dalsavel.mobad.download.AppInstallMonitorManager;
import com.dalsavel.mobad.download.DownloadReceiver;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.PriceDataResponse;
import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.net.OkhttpUtils;
import com.dalsavel.mobad.util.AdAppLifecycleListener;
import com.dalsavel.mobad.util.AppInstallObserver;
import com.dalsavel.mobad.util.DownloadNotificationUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.km.app.home.view.LoadingActivity;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.qz.backend.BackendServer;
import com.torlebex.qmad.qmsdk.base.AppLifecycleOwner;
import com.torlebex.qmad.qmsdk.splash.SplashAdFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;
import unnamed.AdSlotConfig;
import unnamed.FeedAdLoader;
import unnamed.SdkAd;

/**
 * The in-house ad SDK's jobs beyond the splash click and download: request headers and response
 * decryption on the launch splash, events and monitor hits, the download notification and its
 * receiver, the install watch, the MD5 dialog host, the splash animations, and the README's
 * examples (feed ads, the SDK client's headers, the Baidu price model).
 */
@RunWith(RobolectricTestRunner.class)
public class MobadJobsTest {
    private Application app;

    @Before
    public void startWithThisApplication() throws Exception {
        forgetSdkStatics();
        System.setProperty("km.backend", BackendServer.start());
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.qz.freader.com.liulishuo.okdownload");
    }

    @After
    public void leaveNoApplicationBehind() throws Exception {
        ShadowChoreographer.setPaused(false);
        forgetFileRootsAndBackground();
    }

    /**
     * The SDK keeps the first application it sees, its start, its download manager, the
     * notification helper, the install watch and the activity watch (with its foreground flag) in
     * statics; each test has a new application.
     */
    private static void forgetSdkStatics() throws Exception {
        setStatic(AdContextManager.class, "mContext", null);
        setStatic(AdContextManager.MyApplication.class, "application", null);
        setStatic(AppDownloadManagerImpl.class, "appDownloadManagerImpl", null);
        setStatic(DownloadNotificationUtils.class, "sInstance", null);
        setStatic(AppInstallMonitorManager.class, "singleton", null);
        setStatic(AppInstallObserver.class, "sMonitorRegistered", false);
        setStatic(AppLifecycleOwner.class, "instance", null);
        Field started = KMAdSdk.class.getDeclaredField("sdkInitialized");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(null)).set(false);
        forgetFileRootsAndBackground();
    }

    private static void forgetFileRootsAndBackground() throws Exception {
        Field foreground = AdAppLifecycleListener.class.getDeclaredField("mIsForeground");
        foreground.setAccessible(true);
        foreground.set(KMAdSdk.getAppLifecycleListener(), true);
        // androidx's FileProvider keeps the install file roots of the first application it served.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    // The launch splash's request carries the SDK's qm-params header, its encrypted
    // answer is shown, and its exposure reaches the event log.
    @Test
    public void launchSplashRequestIsDecoratedDecryptedAndReported() throws Exception {
        JsonArray requests = BackendServer.getStore().list("mobad_requests");
        JsonArray events = BackendServer.getStore().list("mobad_events");
        int requestsBefore = requests.size();
        int eventsBefore = events.size();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        SplashAdFragmentNew splash = (SplashAdFragmentNew) loading.getSupportFragmentManager()
                .findFragmentByTag(SplashAdFragmentNew.FRAGMENT_NAME);
        idleUntil(() -> splash.adShown || loading.isFinishing());
        assertTrue(splash.adShown);

        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        assertTrue(requests.size() > requestsBefore);
        assertEquals("/ads-b.adx.example/v2/get-splash/index", request.get("path").getAsString());
        String qmParams = request.getAsJsonObject("headers").get("qm-params").getAsString();
        assertEquals("{}", new String(Base64.decode(qmParams, Base64.URL_SAFE), StandardCharsets.UTF_8));

        JsonArray answers = BackendServer.getStore().list("mobad_splash_answers");
        String requestId = answers.get(answers.size() - 1).getAsJsonObject().get("request_id").getAsString();
        assertEquals(requestId, splash.viewModel.getAdResponse().getRequestId());

        idleUntil(() -> eventOf(events, eventsBefore, "adexpose") != null);
        JsonObject expose = eventOf(events, eventsBefore, "adexpose");
        assertEquals("adpoll_#_#_adexpose", expose.get("eventid").getAsString());
        assertEquals(answers.get(answers.size() - 1).getAsJsonObject().get("tag_id").getAsString(),
                expose.get("tagid").getAsString());
        assertEquals("800", expose.get("price").getAsString());
    }

    // The download notification's button pauses and resumes the download through the
    // manifest's DownloadReceiver; the download start is told in a toast.
    @Test
    public void notificationButtonPausesAndResumesTheDownload() throws Exception {
        Dialog privacy = openPrivacyDialogOfDownloadAd("U-app");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        // The stand-in answers one request at a time: holding it keeps the download running.
        synchronized (BackendServer.class) {
            lastButton(privacy).performClick();
            idleUntil(() -> (shown[0] = firstNotification(notifications)) != null);
            assertEquals("开始下载：山海行记", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            assertEquals("山海行记", textOf(shown[0], R.id.content_view_text1));
            assertEquals(app.getString(R.string.download_pause), textOf(shown[0], R.id.btn_status));

            app.sendBroadcast(new Intent(DownloadReceiver.ACTION_CLICK_BUTTON).setPackage(app.getPackageName())
                    .putExtra(DownloadReceiver.NOTIFY_ID, notificationId(notifications)));
            idleUntil(() -> app.getString(R.string.download_resume).equals(textOf(firstNotification(notifications), R.id.btn_status)));
        }
        Thread.sleep(500);

        app.sendBroadcast(new Intent(DownloadReceiver.ACTION_CLICK_BUTTON).setPackage(app.getPackageName())
                .putExtra(DownloadReceiver.NOTIFY_ID, notificationId(notifications)));
        idleUntil(() -> app.getString(R.string.download_install).equals(textOf(firstNotification(notifications), R.id.btn_status)), 300);
    }

    // A download ad reports its download and install steps to the DSP monitor URLs, and
    // the package-added broadcast completes the install report.
    @Test
    public void downloadAdStepsAndInstallAreReported() throws Exception {
        JsonArray tracks = BackendServer.getStore().list("mobad_tracks");
        JsonArray events = BackendServer.getStore().list("mobad_events");
        int tracksBefore = tracks.size();
        int eventsBefore = events.size();
        Dialog privacy = openPrivacyDialogOfDownloadAd("U-app");
        lastButton(privacy).performClick();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()), 300);
        idleUntil(() -> trackOf(tracks, tracksBefore, "/track.ads.example/v1/install", "start") != null);
        assertNotNull(trackOf(tracks, tracksBefore, "/track.ads.example/v1/download", "start"));
        assertNotNull(trackOf(tracks, tracksBefore, "/track.ads.example/v1/download", "complete"));
        assertEquals(null, trackOf(tracks, tracksBefore, "/track.ads.example/v1/install", "complete"));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shanhai")));
        idleUntil(() -> trackOf(tracks, tracksBefore, "/track.ads.example/v1/install", "complete") != null);
        idleUntil(() -> eventOf(events, eventsBefore, "installsucc") != null);
        assertEquals("T2", eventOf(events, eventsBefore, "installsucc").get("tagid").getAsString());
    }

    // A package file whose MD5 is not the ad's asks, in the dialog host
    // activity, whether to download it again.
    @Test
    public void changedPackageAsksToDownloadAgainInTheDialogHost() throws Exception {
        Dialog privacy = openPrivacyDialogOfDownloadAd("U-old");
        lastButton(privacy).performClick();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent() != null
                && QMDelegateActivity.class.getName().equals(started[0].getComponent().getClassName()), 300);
        Robolectric.buildActivity(QMDelegateActivity.class, started[0]).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(again.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(app.getString(R.string.download_verify_md5_title)));
        assertTrue(texts.contains(app.getString(R.string.download_verify_md5_desc, "山海行记旧版")));
        assertTrue(texts.contains(app.getString(R.string.download_verify_md5_download_again)));
    }

    // A splash whose answer asks for red-packet rain drops red packets; tapping one is a click
    // on the ad (its landing page opens).
    @Test
    public void redPacketRainFromTheExchangeIsTappable() throws Exception {
        // The rain's red packets spin without end: frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        SplashView view = showSplash("T3", "U-rain");
        ViewGroup rain = view.getRedPacketRainViewContainer();
        idleUntil(() -> rain.getChildCount() > 0 && rain.getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, rain.getVisibility());
        View packet = rain.getChildAt(0);
        // 40 x 48 dp from the answer, each packet scaled by a random 0.7 to 1.3.
        float density = app.getResources().getDisplayMetrics().density;
        int height = packet.getLayoutParams().height;
        assertTrue(height >= (int) (0.7 * 48 * density) && height < 1.3 * 48 * density);
        assertEquals(height / 48.0, packet.getLayoutParams().width / 40.0, 0.05);
        // The icon came through the SDK's image cache.
        assertTrue(FrescoUtils.isCacheInDisk(System.getProperty("km.backend") + "/mobad/splash.bmp"));
        Thread.sleep(600);
        packet.performClick();
        assertLandingOpened("a1004");
    }

    // A splash whose answer asks for floating bubbles shows one bubble per remote icon; tapping
    // one is a click on the ad.
    @Test
    public void bubblesFromTheExchangeAreTappable() throws Exception {
        // The bubbles float without end: frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        // The icons are read from the image disk cache as soon as they are fetched; the first show
        // fills the cache (its bubbles may not make it), the next show of the ad finds them there.
        showSplash("T4", "U-bubble");
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(2000));
        Thread.sleep(1000);
        SplashView view = showSplash("T4", "U-bubble");
        ViewGroup container = view.getRedPacketRainViewContainer();
        idleUntil(() -> container.getChildCount() > 0 && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0, 300, 10);
        ViewGroup bubbles = (ViewGroup) container.getChildAt(0);
        assertEquals(5, bubbles.getChildCount());
        assertTrue(((ImageView) bubbles.getChildAt(0)).getDrawable() != null);
        Thread.sleep(600);
        bubbles.getChildAt(0).performClick();
        assertLandingOpened("a1005");
    }

    // The README's feed example.
    @Test
    public void feedAdsFromAnExchangeAnswer() {
        // --- README example (feed ads) ---
        KMAdSdk.init(app, new KMAdConfig.Builder().setAppId("1").setAppName("reader").build());
        String answer = "{\"request_id\":\"r1\",\"tag_id\":\"T5\",\"ads\":{\"aid\":\"a9\",\"images\":"
                + "[{\"image_url\":\"https://img.example/1.png\"}],\"app\":{\"package_name\":\"com.demo\"}}}";
        AdResponse response = new Gson().fromJson(answer, AdResponse.class);
        FeedAdLoader loader = new FeedAdLoader(new AdSlotConfig("feed", 690, 388, true));
        List<SdkAd> loaded = new ArrayList<>();
        loader.setListener(loaded::addAll);
        loader.handleAdResponse(response);
        // --- end of example ---
        assertEquals(1, loaded.size());
        NativeAdImpl feedAd = (NativeAdImpl) ((unnamed.FeedSdkAd) loaded.get(0)).getFeedAd();
        assertEquals("a9", feedAd.getResponse().getAds().getAid());
        assertEquals(690, feedAd.getAdSlot().getImgAcceptedWidth());
        assertEquals(388, feedAd.getAdSlot().getImgAcceptedHeight());
        assertTrue(KMAdSdk.getAdManager().createFeedAd(app, feedAd.getAdSlot(), Collections.singletonList(new AdResponse())).isEmpty());
    }

    // The README's example of a request through the SDK's client to one of its own hosts.
    @Test
    public void sdkClientDecoratesItsHostsAndSetsTheCachePolicy() throws Exception {
        // --- README example (the SDK's HTTP client) ---
        Map<String, String> extras = new HashMap<>();
        extras.put("CHANNEL_ID", "c1");
        KMAdSdk.init(app, new KMAdConfig.Builder().setAppId("1").setAppName("reader")
                .setApp_ver("70800").setExtraParams(extras).build());
        Request request = new Request.Builder()
                .url("https://api.adserver-one.example/api/ad/union/sdk/v1/get-adv-code-info").build();
        try (Response response = OkhttpUtils.getInstance().getClient().newCall(request).execute()) {
            System.out.println(response.header("Cache-Control"));   // max-age=1800
        }
        // --- end of example ---
        JsonArray requests = BackendServer.getStore().list("mobad_requests");
        JsonObject headers = requests.get(requests.size() - 1).getAsJsonObject().getAsJsonObject("headers");
        assertEquals("c1", headers.get("channel").getAsString());
        assertEquals("70800", headers.get("app-version").getAsString());
        assertEquals(app.getPackageName(), headers.get("application-id").getAsString());
        assertEquals("android", headers.get("platform").getAsString());
        try (Response again = OkhttpUtils.getInstance().getClient().newCall(request).execute()) {
            assertEquals("max-age=1800", again.header("Cache-Control"));
        }
    }

    // The README's example of the Baidu server-bidding price model.
    @Test
    public void baiduBidReportsItsPriceToTheEventLog() throws Exception {
        JsonArray events = BackendServer.getStore().list("mobad_events");
        int eventsBefore = events.size();
        // --- README example (Baidu bid) ---
        KMAdSdk.init(app, new KMAdConfig.Builder().setAppId("1").setAppName("reader").build());
        PriceDataResponse bid = new Gson().fromJson("{\"p1\":\"100\",\"ext\":{\"baidu_info\":{\"price\":120,"
                + "\"request_id\":\"b1\",\"settlement_price\":110,\"at\":\"1\"}}}", PriceDataResponse.class);
        if (!bid.isBaiduForceSuccessToggleClose()) {
            bid.getExt().getBaidu_info().sendBigDataReport("adexpose");
        }
        // --- end of example ---
        idleUntil(() -> eventOf(events, eventsBefore, "adexpose") != null);
        JsonObject event = eventOf(events, eventsBefore, "adexpose");
        assertEquals("120", event.get("price").getAsString());
        assertEquals("110", event.get("setprice").getAsString());
        assertEquals("1", event.get("settlementtype").getAsString());
        assertTrue(new Gson().fromJson("{\"p1\":\"100\"}", PriceDataResponse.class).isBaiduForceSuccessToggleClose());
    }

    private SplashView showSplash(String tagId, String adUnitId) throws Exception {
        KMSplashAd ad = SplashClickTest.loadSplash(tagId, adUnitId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = ad.getSplashView();
        host.setContentView(view, new FrameLayout.LayoutParams(1080, 1920));
        idleUntil(() -> ((SplashView) view).getClickLayout() != null);
        return (SplashView) view;
    }

    private void assertLandingOpened(String aid) throws InterruptedException {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(QMADWebViewActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(System.getProperty("km.backend") + "/mobad/landing?aid=" + aid,
                started[0].getStringExtra("BASEAD_KEY_URL"));
    }

    /**
     * Shows the download ad of the unit, taps it, and opens the privacy dialog it asks for in the
     * dialog host activity.
     */
    private Dialog openPrivacyDialogOfDownloadAd(String adUnitId) throws Exception {
        SplashView view = showSplash("T2", adUnitId);
        Thread.sleep(600);
        View clickArea = view.getClickLayout();
        long now = SystemClock.uptimeMillis();
        clickArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clickArea.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(QMDelegateActivity.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildActivity(QMDelegateActivity.class, started[0]).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        return privacy;
    }

    private static Button lastButton(Dialog dialog) {
        List<Button> buttons = new ArrayList<>();
        collectButtons(dialog.getWindow().getDecorView(), buttons);
        return buttons.get(buttons.size() - 1);
    }

    private static Notification firstNotification(NotificationManager manager) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    private static int notificationId(NotificationManager manager) {
        return shadowOf(manager).getActiveNotifications()[0].getId();
    }

    private String textOf(Notification notification, int id) {
        if (notification == null) {
            return null;
        }
        View content = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    private static JsonObject eventOf(JsonArray events, int from, String type) {
        for (int i = from; i < events.size(); i++) {
            JsonObject record = events.get(i).getAsJsonObject();
            if (record.has("event") && record.getAsJsonObject("event").has("event")) {
                for (JsonElement event : record.getAsJsonObject("event").getAsJsonArray("event")) {
                    if (type.equals(event.getAsJsonObject().get("eventtype").getAsString())) {
                        return event.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject trackOf(JsonArray tracks, int from, String path, String step) {
        for (int i = from; i < tracks.size(); i++) {
            JsonObject record = tracks.get(i).getAsJsonObject();
            if (path.equals(record.get("path").getAsString()) && record.has("step")
                    && step.equals(record.get("step").getAsString())) {
                return record;
            }
        }
        return null;
    }

    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 100);
    }

    private static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        idleUntil(done, rounds, 50);
    }

    private static void idleUntil(BooleanSupplier done, int rounds, int clockStepMillis) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < rounds && !reached; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(clockStepMillis));
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
