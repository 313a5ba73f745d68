/*
 * Lazily created singleton that requests game center page data and reward-ad configuration over
 * the API. It keeps the last page payload as JSON in a key-value cache. getGamePage saves each
 * non-null payload as its observable emits it. getCachedGamePageData reads that JSON back,
 * returning null when it is absent, empty or unparseable.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.torlebex.qmad.qmsdk.gamecenter.model.GameCenterApi;
import com.torlebex.qmad.qmsdk.gamecenter.model.GamePageData;
import com.torlebex.qmad.qmsdk.model.AdBaseResponse;
import com.torlebex.qmad.qmsdk.model.AdPositionData;
import com.dalsavel.mobad.util.KMAdLogCat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 此类主要用于游戏中心页面数据请求&存储
 * KEY_GAME_PAGE_DATA 存储游戏中心页面接口数据
 *
 */
public class GameCenterModelManager {

    public static final String TAG = "GameCenterModelManager";

    public static final String PAGE_DATA_KEY = "KEY_GAME_PAGE_DATA";

    /**
     * volatile, together with the second null check inside the lock, keeps two threads from each
     * creating an instance.
     */
    public static volatile GameCenterModelManager instance;

    public static final Object lock = new Object();

    public final GameCenterApi gameCenterApi = ApiManager.getInstance().createApi(GameCenterApi.class);

    /**
     * Backing store named game_center_cache. Only the PAGE_DATA_KEY entry is used here.
     */
    public KeyValueCache cache = new KeyValueCache(AdConfig3.getContext(), "game_center_cache");

    public static GameCenterModelManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GameCenterModelManager();
                }
            }
        }
        return instance;
    }

    public GamePageData getCachedGamePageData() {
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG,"Load game page data cache");
        }
        String gamePageJson = cache.getString(PAGE_DATA_KEY,null);
        GamePageData pageData = null;
        if (!TextUtils.isEmpty(gamePageJson)) {
            try {
                pageData = GsonProvider.getInstance().getGson().fromJson(gamePageJson, GamePageData.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                KMAdLogCat.d(TAG,"Parse json error");
            }
        }
        return pageData;
    }

    public Observable<AdBaseResponse<AdPositionData>> getRewardAdConfig(String positionId) {
        // Sends an empty parameter map, does the work on the io scheduler, and delivers results on
        // the Android main thread.
        return gameCenterApi.getGameRewardAdConfig(
                        new java.util.HashMap<String, String>(), positionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void saveGamePageCache(GamePageData gamePageData) {
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG,"Save game page data cache");
        }
        cache.putString(PAGE_DATA_KEY, GsonProvider.getInstance().getGson().toJson(gamePageData));
    }

    public Observable<AdBaseResponse<GamePageData>> getGamePage(Integer platform, String tabId) {
        // No schedulers are set here, unlike getRewardAdConfig. Saving happens only when a
        // subscriber receives the response, on whatever thread emits it.
        return gameCenterApi.getGamePage(platform, tabId)
                .doOnNext(new Consumer<AdBaseResponse<GamePageData>>() {
                    @Override
                    public void accept(AdBaseResponse<GamePageData> gamePageDataBaseResponse) throws Exception {
                        // Responses without data leave the previous cache untouched.
                        if (gamePageDataBaseResponse == null || gamePageDataBaseResponse.getData() == null) {
                            return;
                        }
                        saveGamePageCache(gamePageDataBaseResponse.getData());
                    }
                });
    }

}
