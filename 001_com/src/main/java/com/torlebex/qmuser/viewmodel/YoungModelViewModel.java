package com.torlebex.qmuser.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmuser.model.entity.YoungModelResponse;
import com.torlebex.qmuser.model.net.UserServiceApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.BindPhoneManager;
import unnamed.DeviceInfo;
import unnamed.LoginRequestBuilder;
import unnamed.ModelManager;
import unnamed.UserManager2;

/**
 * Young (teen) mode: the password is set, checked and used to close the mode by the back end
 * (/api/v1/teens/operate, action "1" open, "0" close); the check (/api/v1/teens/check) says when
 * the password-reset dialog is due. Results come as "1" success, "0" refused, "-1" network error.
 */
public class YoungModelViewModel extends ViewModel {
    private final UserServiceApi api = ModelManager.getInstance().getApi(UserServiceApi.class);
    private final MutableLiveData<String> statusLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> verifyStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showResetDialogLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<String> getStatusLiveData() {
        return statusLiveData;
    }

    public MutableLiveData<String> getVerifyStatusLiveData() {
        return verifyStatusLiveData;
    }

    public MutableLiveData<Boolean> getShowResetDialogLiveData() {
        return showResetDialogLiveData;
    }

    public String getChildInfoUrl() {
        return AppConfigManager.getInstance().getChildInfoUrl(AppContextHolder.getContext());
    }

    public String getPrivacyPolicyUrl() {
        return AppConfigManager.getInstance().getPrivacyPolicyUrl(AppContextHolder.getContext());
    }

    public String getUserPolicyUrl() {
        return AppConfigManager.getInstance().getUserPolicyUrl(AppContextHolder.getContext());
    }

    public String getAppealUrl() {
        return AppConfigManager.getInstance().getYoungAppealUrl(AppContextHolder.getContext());
    }

    public String getResetPasswordParam() {
        return getAppealUrl();
    }

    /**
     * Sets the password and opens the mode (action "1"), or closes it with the password ("0").
     */
    public void submitPwd(String action, String password) {
        operate(action, password, statusLiveData);
    }

    /**
     * Checks the password (the rest or protect lock).
     */
    public void verifyPassword(String action, String password) {
        operate(action, password, verifyStatusLiveData);
    }

    private void operate(String action, String password, final MutableLiveData<String> result) {
        LoginRequestBuilder params = new LoginRequestBuilder();
        params.put("action", action);
        params.put("password", password);
        subscribe(api.teensOperate(params), new DisposableObserver<YoungModelResponse>() {
            @Override
            public void onNext(@NonNull YoungModelResponse response) {
                YoungModelResponse.Data data = response.getData();
                result.setValue(response.getErrors() == null && data != null && "1".equals(data.getStatus()) ? "1" : "0");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                result.setValue("-1");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Asks the back end whether the password was reset after an appeal (the reset dialog shows).
     */
    public void refreshData() {
        subscribe(api.teensCheck(), new DisposableObserver<YoungModelResponse>() {
            @Override
            public void onNext(@NonNull YoungModelResponse response) {
                YoungModelResponse.Data data = response.getData();
                showResetDialogLiveData.setValue(data != null && data.isShowDialog());
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The mode is on here: its use time counts from now.
     */
    public void openTeenagerMode() {
        DeviceInfo.getInstance().setYoungMode(AppContextHolder.getContext(), 1);
        UserManager2.getInstance().setYoungUsedTime(0);
        BindPhoneManager.getInstance().switchYoungUseTimer(true);
    }

    public void closeTeenagerMode() {
        DeviceInfo.getInstance().setYoungMode(AppContextHolder.getContext(), 0);
        BindPhoneManager.getInstance().switchYoungUseTimer(false);
    }

    private void subscribe(Observable<YoungModelResponse> call, DisposableObserver<YoungModelResponse> observer) {
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
