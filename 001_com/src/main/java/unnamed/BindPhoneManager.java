package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.km.app.basic.HomeBasicActivity;
import com.sankuai.waimai.router.Router;
import com.tencent.bugly.crashreport.CrashReport;
import com.torlebex.qmbook.basic_mode.view.BasicBookStoreFragment;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.widget.read.ReaderView;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.app.entity.AppUpdateResponse;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmutil.devices.screen.KMScreenInfoUtil;

import org.geometerplus.android.fbreader.FBReader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * The app's service hub for the parts: opens links and the home screen, ends or switches the
 * account, waits for login results ("user calls"), asks for a bound phone, and stands for the open
 * reader (its theme config and state). The services registered with the router (book store,
 * comments, push, home) come from the static getters.
 */
public class BindPhoneManager implements ReaderThemeConfig {
    private static final BindPhoneManager INSTANCE = new BindPhoneManager();
    private static final int DAY_TEXT_COLOR = 0xFF222222;
    private static final int NIGHT_TEXT_COLOR = 0xFF8A8A8A;

    private final Map<String, PublishSubject<Boolean>> userCalls = new ConcurrentHashMap<>();
    private volatile int homeTabIndex;
    private volatile boolean rewardUsed;

    public static BindPhoneManager getInstance() {
        return INSTANCE;
    }

    public static BookstoreService getService() {
        return Router.getService(BookstoreService.class, RouteConstants.BookstoreRoutes.SERVICE_PATH);
    }

    public static CommentService getCommentService() {
        return Router.getService(CommentService.class, RouteConstants.CommentRoutes.SERVICE_PATH);
    }

    public static PushService getPushService() {
        return Router.getService(PushService.class, RouteConstants.MainRoutes.PUSH_SERVICE_PATH);
    }

    public static HomeService getHomeService() {
        return Router.getService(HomeService.class, RouteConstants.MainRoutes.HOME_SERVICE_PATH);
    }

    // links and home

    /**
     * Opens an app link (freereader://, qmread://) or a web address.
     */
    public void handUri(Context context, String url) {
        RouterManager.getInstance().openUri(context, url);
    }

    /**
     * Opens the home screen (on its current tab) over the screens above it.
     */
    public void returnHomeActivity(Context context) {
        BookNavigator.skipToHome(context, currentHomeTabIndex());
    }

    /**
     * Ends the account on this device: the user's data is cleared, so the app goes on as a tourist.
     */
    public void homeExitAccount() {
        KeyValueStore user = KeyValueStore.get(AppContextHolder.getContext(), UserManager2.STORE_NAME);
        for (String key : new String[]{UserManager2.KEY_USER_ID, UserManager2.KEY_NICKNAME, UserManager2.KEY_AVATAR,
                UserManager2.KEY_AVATAR_REVIEWING, UserManager2.KEY_NICKNAME_REVIEWING, UserManager2.KEY_GENDER,
                UserManager2.KEY_PHONE, UserManager2.KEY_VIP, UserManager2.KEY_SESSION_ID}) {
            user.remove(key);
        }
        setBuglyUserId();
    }

    /**
     * The account was taken over on another device: this one leaves it.
     */
    public void homeSwitchAccount() {
        homeExitAccount();
    }

    /**
     * The home screen's selected tab (0: bookshelf ... 4: mine).
     */
    public int currentHomeTabIndex() {
        return homeTabIndex;
    }

    /**
     * Set by the home screen when its tab changes.
     */
    public void setCurrentHomeTabIndex(int index) {
        homeTabIndex = index;
    }

    public void uploadEvent(String eventId, String label) {
        ClickEventTracker.trackEvent(eventId, label);
    }

    public void setBuglyUserId() {
        CrashReport.setUserId(UserManager2.getInstance().getUserId());
    }

    /**
     * Leaves basic mode: the standard home opens and the basic home closes.
     */
    public void switchToStandardMode() {
        DeviceInfo.getInstance().setBasicModel(false);
        Activity activity = AppManager.getInstance().getCurrentActivity();
        if (activity != null) {
            returnHomeActivity(activity);
        }
        AppManager.getInstance().finishActivities(new Class[]{HomeBasicActivity.class}, null);
    }

    public Fragment getBasicBookstoreFragment() {
        return new BasicBookStoreFragment();
    }

    /**
     * How the app runs: 0 standard, 1 young mode, 2 basic mode.
     */
    public int getEnterMode() {
        if (DeviceInfo.getInstance().isYoungModeOn()) {
            return 1;
        }
        return DeviceInfo.getInstance().isBasicModel() ? 2 : 0;
    }

    /**
     * Opens the app's page in the app store, where the new version is installed.
     */
    public void startUpdateActivity(Activity activity, AppUpdateResponse response) {
        if (activity == null || response == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Opens the ad settings by their app link; the link opens a screen only once a handler takes
     * it.
     */
    public void launchAdSettingActivity(Context context) {
        handUri(context, "freereader://ad_setting");
    }

    public void launchShakeSettingActivity(Context context) {
        handUri(context, "freereader://shake_setting");
    }

    /**
     * There is no shake-setting screen, so its entry stays hidden.
     */
    public boolean isShakeSettingEntranceEnable() {
        return false;
    }

    /**
     * Starts (true) or stops the count of young mode's use time.
     */
    public void switchYoungUseTimer(boolean start) {
        UserManager2.getInstance().setYoungUseStartTime(start ? System.currentTimeMillis() : 0L);
    }

    /**
     * The listening float ball is not part of this build: there is none to clear, show or hide.
     */
    public void clearVoiceBall() {
    }

    public void setVoiceBallVisibility(Activity activity, int visibility) {
    }

    // account

    /**
     * A call that gives the result (true: logged in) of the login started under the key.
     */
    public Observable<Boolean> getUserCall(String key) {
        PublishSubject<Boolean> call = userCalls.get(key);
        if (call == null) {
            call = PublishSubject.create();
            userCalls.put(key, call);
        }
        return call.take(1);
    }

    /**
     * Opens the login page and gives its result.
     */
    public Observable<Boolean> getUserCallWithStart(String key, Context context) {
        Observable<Boolean> call = getUserCall(key);
        BookNavigator.openLoginPage(context);
        return call;
    }

    public void removeUserCall(String key) {
        PublishSubject<Boolean> call = userCalls.remove(key);
        if (call != null) {
            call.onComplete();
        }
    }

    /**
     * Gives true to every waiting user call.
     */
    public void onLoginSuccess() {
        for (String key : userCalls.keySet()) {
            PublishSubject<Boolean> call = userCalls.remove(key);
            if (call != null) {
                call.onNext(true);
            }
        }
    }

    /**
     * Reports the reading preference ("1" boy, "2" girl) to the server.
     */
    public void modifyReadPreference(String preference, String type) {
        if (TextUtils.isEmpty(preference)) {
            return;
        }
        LoginRequestBuilder params = new LoginRequestBuilder();
        params.put("read_preference", preference);
        params.put("type", type);
        ApiManager.getInstance().createApi(UserServiceApi.class).modifyReadPreference(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new GlobalErrorObserver<Object>() {
                    @Override
                    public void doOnNext(Object response) {
                    }
                });
    }

    public void updatePreference(String preference, String type, int source) {
        modifyReadPreference(preference, type);
    }

    public Observable<?> followUser(String uid, String follow) {
        LoginRequestBuilder params = new LoginRequestBuilder();
        params.put("uid", uid);
        params.put("follow", follow);
        return ApiManager.getInstance().createApi(UserServiceApi.class).followUser(params)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Opens the user's base info page, where the nickname is changed.
     */
    public void modifyNickName(Activity activity, String nickname) {
        BookNavigator.startEditUserInfo(activity);
    }

    /**
     * True when the logged-in user has a phone bound; otherwise opens the binding page and
     * gives false.
     */
    public Observable<Boolean> tipBindPhoneDialog(Context context) {
        if (!TextUtils.isEmpty(UserManager2.getInstance().getUserPhone(context))) {
            return Observable.just(true);
        }
        BookNavigator.openBindPhonePage(context, "1");
        return Observable.just(false);
    }

    /**
     * Shows the next popup waiting on the current screen. The popups of this build show
     * themselves when they are queued (see NewUserBonusSuccessTask.addToPop), so none is left.
     */
    public void popDialog() {
    }

    // reward video

    /**
     * Plays a reward video (type 1: for a book download); a finished video counts as the reward
     * used.
     */
    public void playRewardVideoNew(Activity activity, int type, final RewardCallback callback) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("type", String.valueOf(type));
        RewardVideoHelper.startReward(activity, new RewardCallback() {
            @Override
            public void onError(int errorCode, String statusMsg) {
                if (callback != null) {
                    callback.onError(errorCode, statusMsg);
                }
            }

            @Override
            public void onSuccess(int status, HashMap<String, String> callbackMap) {
                rewardUsed = true;
                if (callback != null) {
                    callback.onSuccess(status, callbackMap);
                }
            }
        }, AdPosition.REWARD_CHAPTER_WATCH_VIDEO_FREE_AD, params);
    }

    public boolean getRewardUsed() {
        return rewardUsed;
    }

    // the open reader

    private FBReader reader() {
        Activity activity = AppManager.getInstance().getCurrentActivity();
        return activity instanceof FBReader ? (FBReader) activity : null;
    }

    public void finishReader() {
        AppManager.getInstance().finishActivities(new Class[]{FBReader.class}, null);
    }

    /**
     * The book of the open reader, or null.
     */
    public KMBook getOpeningBook() {
        FBReader reader = reader();
        if (reader == null) {
            return null;
        }
        Object data = reader.getIntent().getSerializableExtra(FBReader.INTENT_BOOK_DATA);
        return data instanceof KMBook ? (KMBook) data : null;
    }

    /**
     * The reader of this build shows no ads between its pages, so there is none to close.
     */
    public void closeReaderAD(boolean animate) {
    }

    /**
     * Lays the open reader's pages out again.
     */
    public void resetReaderView() {
        FBReader reader = reader();
        View pages = reader == null ? null : reader.findViewById(R.id.reader_view);
        if (pages != null) {
            pages.requestLayout();
        }
    }

    /**
     * The reader of this build inserts no comments between its paragraphs: null.
     */
    public InsertCommentManager getInsertCommentManager() {
        return null;
    }

    public int getContentTextColorByTheme(int themeMode) {
        return themeMode == ReaderThemeManager.NIGHT_INDEX ? NIGHT_TEXT_COLOR : DAY_TEXT_COLOR;
    }

    /**
     * The reader's text colour for the current theme; other text (isMainText false) gets the
     * given alpha (0-255).
     */
    @Override
    public int parseColor(boolean isMainText, int alpha) {
        int color = getContentTextColorByTheme(ReaderThemeManager.getInstance().getThemeMode());
        return isMainText ? color : (color & 0x00FFFFFF) | (alpha << 24);
    }

    @Override
    public void turnPage(BaseProjectActivity activity, boolean next) {
        View pages = activity == null ? null : activity.findViewById(R.id.reader_view);
        if (pages instanceof ReaderView) {
            ((ReaderView) pages).turnPage(next);
        }
    }

    /**
     * True when the current screen shows the status bar.
     */
    @Override
    public boolean getShowStatusBarFlag() {
        Activity activity = AppManager.getInstance().getCurrentActivity();
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /**
     * The height of the display cutout (notch) at the top of the current screen, 0 without one.
     */
    @Override
    public int getScreenBangHeight() {
        Activity activity = AppManager.getInstance().getCurrentActivity();
        int height = 0;
        if (activity instanceof FragmentActivity) {
            for (Rect rect : KMScreenInfoUtil.getDisplayCutout((FragmentActivity) activity)) {
                if (rect.top == 0) {
                    height = Math.max(height, rect.bottom);
                }
            }
        }
        return height;
    }

    public void startStoryBookActivity(Context context, CommonBook book, String source) {
        BridgeManager.getPageRouterBridge().startStoryBookActivity(context, book, source);
    }

    /**
     * The reader of this build keeps no reading statistics (time, speed, progress): all are 0.
     */
    public long getNewTodayReadDuration() {
        return 0L;
    }

    public long getRecentlyReadDuration() {
        return 0L;
    }

    public float getCurrentReadSpeed() {
        return 0f;
    }

    public int[] getReadProgress() {
        return new int[]{0, 0};
    }
}
