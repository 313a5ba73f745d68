package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.goldcoin.model.response.CoinRewardResponse;
import com.torlebex.qmreader.goldcoin.model.response.TimingRewardSwitchResponse;
import com.torlebex.qmreader.goldcoin.model.reward.GoldCoinRewardData;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Where the timed reading reward's state comes from: the server (the report and the switch), the
 * state saved when reading stops, the user's login and the retry policy.
 */
public class RewardDataSource extends BaseRepository {

    /**
     * The switch of the timed reading reward.
     */
    public interface TimingSwitchApi {
        @Headers("KM_BASE_URL:sc")
        @GET("/api/v4/timing-reward/switch")
        Observable<TimingRewardSwitchResponse> getTimingRewardSwitch();
    }

    private static final String PREFS = "reader_timing_reward_data";
    private static final String KEY_DATA = "reward_data";
    private final RetryPolicy retryPolicy = new RetryPolicy();

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public boolean isLoggedIn() {
        return BridgeManager.getAppUserBridge().isUserLogin();
    }

    /**
     * Reports the ticks counted for the book and gets the server's fresh state.
     */
    public Observable<CoinRewardResponse> requestCoinReward(GoldCoinRewardData data) {
        LoginRequestBuilder params = new LoginRequestBuilder();
        params.put("book_id", data.getBookId() == null ? "" : data.getBookId());
        params.put("book_type", data.getBookType() == null ? "" : data.getBookType());
        params.put("reward_times", String.valueOf(data.getRewardTimes()));
        params.put("server_time", data.getServerTime() == null ? "" : data.getServerTime());
        params.put("ctac", data.getCtac() == null ? "" : data.getCtac());
        return mModelManager.getApi(TimingRewardApi.class).reportTimingReward(params).subscribeOn(Schedulers.io());
    }

    public Observable<TimingRewardSwitchResponse> fetchTimingSwitch() {
        return mModelManager.getApi(TimingSwitchApi.class).getTimingRewardSwitch().subscribeOn(Schedulers.io());
    }

    public void saveRewardData(GoldCoinRewardData data) {
        prefs().edit().putString(KEY_DATA, new Gson().toJson(data)).apply();
    }

    /**
     * The state saved when reading last stopped and not yet reported, or null.
     */
    public GoldCoinRewardData loadRewardData() {
        String json = prefs().getString(KEY_DATA, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, GoldCoinRewardData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The server now holds the state: the saved one is dropped.
     */
    public void onRequestSuccess() {
        prefs().edit().remove(KEY_DATA).apply();
    }

    private SharedPreferences prefs() {
        return ReaderApplicationLike.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
