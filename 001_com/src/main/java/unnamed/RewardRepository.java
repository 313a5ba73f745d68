/*
 * Gives the reward feature its network calls. The constructor takes the UserServiceApi from the
 * inherited model manager once. Each method passes its argument straight to the matching API
 * method and returns that Observable. Together they cover pre-payment, the rank list, reward info
 * and the report of a successful payment.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.bookreward.model.entity.RewardInfoEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardRankEntity;
import com.torlebex.qmuser.model.entity.PaySuccessEntity;
import com.torlebex.qmuser.model.entity.PrePayResultEntity;
import com.torlebex.qmuser.model.net.UserServiceApi;

import io.reactivex.Observable;

import retrofit2.http.Body;

public class RewardRepository extends BaseRepository {
    public final UserServiceApi api;

    public RewardRepository() {
        // mModelManager comes from BaseRepository and must be ready before this constructor runs,
        // because api is final and assigned only here.
        this.api = mModelManager.getApi(UserServiceApi.class);
    }

    public Observable<BaseGenericResponse<PrePayResultEntity>> prePay(@NonNull LoginRequestBuilder builder) {
        return api.doPrePay(builder);
    }

    public Observable<BaseGenericResponse<RewardRankEntity>> getRewardRankList(@NonNull String bookId) {
        // The book id goes through unchanged; the repository adds no caching or threading, so the
        // caller picks the schedulers.
        return api.getRankList(bookId);
    }


    public Observable<BaseGenericResponse<RewardInfoEntity>> getRewardInfo(@NonNull String bookId) {
        return api.getRewardInfo(bookId);
    }

    public Observable<BaseGenericResponse<PaySuccessEntity>> reportPaySuccess(@Body LoginRequestBuilder requestBody) {
        return api.paySuccess(requestBody);
    }
}
