package unnamed;

import com.torlebex.qmreader.voice.entity.PlayerExtraInitResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * 听书金币: the player's extra set-up, with the coin voice prompts of the listening task (the
 * coin counts at which a prompt plays, and its audio).
 */
public interface CoinModel {
    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/player/extra-init")
    Observable<PlayerExtraInitResponse> fetchExtraInitResponse();
}
