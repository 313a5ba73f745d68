/*
 * Loads a book's reward info and sends pre-payment and pay-success requests, each as an Observable
 * subscribed on the io scheduler and then passed through RxSchedulers.applyTransformer.
 * getLoadData, called through the DisposablePreLoader base, loads for the bookId set by setBookId.
 * The reward info is changed in place so gifts get message candidates: the default list under key
 * "0" is appended to each gift's own list, or used as that list when the gift has none. A first
 * message is then selected for the entity and for each gift.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.bookreward.model.entity.GiftInfoEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardInfoEntity;
import com.torlebex.qmuser.model.DisposablePreLoader;
import com.torlebex.qmuser.model.entity.PaySuccessEntity;
import com.torlebex.qmuser.model.entity.PrePayResultEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.http.Body;

public class RewardInfoLoader extends DisposablePreLoader<BaseGenericResponse<RewardInfoEntity>> {
    /**
     * Set through setBookId before loading; it is passed to the request as is.
     */
    public String bookId;
    public final RewardRepository api = new RewardRepository();

    @Override
    public Observable<BaseGenericResponse<RewardInfoEntity>> getLoadData() {
        return loadRewardInfo(bookId);
    }

    /**
     * 加载打赏信息
     */
    public Observable<BaseGenericResponse<RewardInfoEntity>> loadRewardInfo(String bookId) {
        return api.getRewardInfo(bookId)
                .map(new Function<BaseGenericResponse<RewardInfoEntity>, BaseGenericResponse<RewardInfoEntity>>() {
                    @Override
                    public BaseGenericResponse<RewardInfoEntity> apply(@NonNull BaseGenericResponse<RewardInfoEntity> entity) throws Exception {
                        // The same response object is returned in every case; only its data is
                        // changed.
                        RewardInfoEntity rewardInfoEntity = entity.getData();
                        if (rewardInfoEntity != null) {
                            List<List<GiftInfoEntity>> giftList = rewardInfoEntity.getGiftList();
                            Map<String, List<String>> messageListMap = rewardInfoEntity.getReward_gift_message();
                            if (giftList != null) {
                                // Gift ids whose list already holds the defaults, so a gift that
                                // appears in several rows gets them appended once.
                                Set<String> mergedIds = new HashSet<>();
                                for (List<GiftInfoEntity> items : giftList) {
                                    // A null row or a null message map skips the row; without the
                                    // map no message is selected at all.
                                    if (items == null || messageListMap == null) {
                                        continue;
                                    }
                                    // Looked up again for each non-null row, and the entity's
                                    // current message is set to the first default each time.
                                    List<String> defaultMessages = messageListMap.get("0");
                                    if (defaultMessages != null && defaultMessages.size() > 0) {
                                        rewardInfoEntity.setCurrentMessage(0, "0", defaultMessages.get(0));
                                    }
                                    for (GiftInfoEntity item : items) {
                                        String giftId = item.getGift_id();
                                        // "0" is the defaults' own key, so that gift is neither
                                        // merged nor selected.
                                        if ("0".equals(giftId)) {
                                            continue;
                                        }
                                        List<String> strings = messageListMap.get(giftId);
                                        if (strings != null) {
                                            if (defaultMessages != null && defaultMessages.size() > 0 && mergedIds.add(giftId)) {
                                                // The defaults are appended in place to the map's
                                                // own list, the first time this gift id is met. For
                                                // example, gift "5" with ["a"] and defaults ["d"]
                                                // becomes ["a","d"].
                                                strings.addAll(defaultMessages);
                                            }
                                            // The own list comes first, so its first entry wins.
                                            // An own list that is empty with no defaults leaves
                                            // the gift unselected, while with defaults ["d"] the
                                            // gift gets "d".
                                            if (strings.size() > 0) {
                                                item.setSelectedMessage(0, giftId, strings.get(0));
                                            }
                                        } else {
                                            if (defaultMessages != null && defaultMessages.size() > 0) {
                                                // The gift id now maps to the same list object as
                                                // key "0", so it is marked as merged and nothing
                                                // is appended through it later.
                                                messageListMap.put(giftId, defaultMessages);
                                                mergedIds.add(giftId);
                                                // For example, gift "7" with no entry and defaults
                                                // ["d"] gets "d" selected.
                                                item.setSelectedMessage(0, giftId, defaultMessages.get(0));
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        return entity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.applyTransformer());
    }

    /**
     * 阅读器送礼的预下单功能
     */
    public Observable<BaseGenericResponse<PrePayResultEntity>> prePay(@NonNull LoginRequestBuilder params) {
        // Sends the pre-order request built from params, with the same threading as the reward
        // info load.
        return api.prePay(params)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.applyTransformer());
    }

    /**
     * 阅读器送礼，上报充值成功通知
     */
    public Observable<BaseGenericResponse<PaySuccessEntity>> paySuccess(@Body LoginRequestBuilder params) {
        // Reports a completed payment with the given params, using the same threading as the other
        // calls.
        return api.reportPaySuccess(params)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.applyTransformer());
    }

    /**
     * Returns this so the call can be chained before loading.
     */
    public RewardInfoLoader setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }
}
