/*
 * Reports user activity to the server at most once per stored marker, where the marker is the
 * formatted yyyyMMdd string from DateTimeUtil joined to the user id with "&". The stored marker
 * passes through a filter that drops it when the coin feature switch is off or the marker already
 * equals the current one. Otherwise the flow calls the activeRecord endpoint with retries and
 * writes the new marker only when the server reports the user as active, so any failure leaves the
 * next call free to try again.
 */
package unnamed;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.model.net.DefaultServerApi;
import com.torlebex.qmuser.model.response.ActiveRecordResponse;
import com.torlebex.qmutil.DateTimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class ActiveRecordReporter {

    public static void reportActiveRecord() {
        final KeyValueStore configManager = PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext());
        // Despite the variable name, this holds the whole "date&userId" marker, and the empty
        // default never equals a real marker, so a first run always reaches the request.
        final String currentDate = configManager.getString("KEY_ACTIVE_RECORD_DATE", "");
        final String userId = UserManager2.getInstance().getUserId(AppContextHolder.getContext());

        Observable.just(currentDate)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String date) throws Exception {
                        // Both the date part and the user id must match to skip, so logging in as
                        // a different user on the same day triggers another report.
                        return CoinFeatureSwitch.isEnabled()
                                && !date.equals(DateTimeUtil.getFormatTime(0L, "yyyyMMdd") + "&" + userId);
                    }
                })
                .flatMap(new Function<String, ObservableSource<ActiveRecordResponse>>() {
                    @Override
                    public ObservableSource<ActiveRecordResponse> apply(String date) throws Exception {
                        // retry(3) resubscribes up to three more times after an error before the
                        // error reaches the observer below.
                        return ApiClient.getInstance().create(DefaultServerApi.class).activeRecord().retry(3L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.<ActiveRecordResponse>ioToMain())
                .subscribe(new GlobalErrorObserver<ActiveRecordResponse>() {
                    @Override
                    public void doOnNext(ActiveRecordResponse activeRecordResponse) {
                        // The marker is written only for an isActive value of "1"; a null data
                        // body or any other value leaves the old marker, so the next call requests
                        // again.
                        if (activeRecordResponse.getData() != null && "1".equals(activeRecordResponse.getData().isActive())) {
                            configManager.putString("KEY_ACTIVE_RECORD_DATE", DateTimeUtil.getFormatTime(0L, "yyyyMMdd") + "&" + userId);
                        }
                    }

                    // Network and response errors only get the base observer's handling and write
                    // no marker.
                    @Override
                    public void onNetError(Throwable throwable) {
                        super.onNetError(throwable);
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors responseExc) {
                        super.onResponseError(responseExc);
                    }
                });
    }
}
