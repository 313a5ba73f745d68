package unnamed;

import com.torlebex.qmreader.goldcoin.model.response.CoinRewardResponse;

import io.reactivex.Observable;

public interface TimingRewardApi {

    @BaseUrl("KM_BASE_URL:sc")
    @POST("/api/v4/timing-reward/report")
    Observable<CoinRewardResponse> reportTimingReward(@Body LoginRequestBuilder params);

}
