/*
 * Retrofit endpoint that posts a request body to the timing-reward report path, tagged with the
 * KM_BASE_URL:sc header, and emits a CoinRewardResponse.
 */
package unnamed;

import com.torlebex.qmreader.goldcoin.model.response.CoinRewardResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TimingRewardApi {

    @Headers("KM_BASE_URL:sc")
    @POST("/api/v4/timing-reward/report")
    Observable<CoinRewardResponse> reportTimingReward(@Body LoginRequestBuilder params);

}
