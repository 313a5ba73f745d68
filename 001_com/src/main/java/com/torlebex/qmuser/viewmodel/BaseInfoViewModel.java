package com.torlebex.qmuser.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.model.response.ModifyUserInfoResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import unnamed.LoginRequestBuilder;
import unnamed.ModelManager;
import unnamed.UserManager2;

/**
 * The user's base info changes sent to the back end; here the reading preference (1 male, 2
 * female). A stored answer with data keeps the preference locally; a failed request gives null.
 */
public class BaseInfoViewModel extends ViewModel {
    private final MutableLiveData<ModifyUserInfoResponse> modifyUserInfoData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<ModifyUserInfoResponse> getModifyUserInfoData() {
        return modifyUserInfoData;
    }

    public void updatePreference(final String preference, String type) {
        LoginRequestBuilder params = new LoginRequestBuilder();
        params.put("read_preference", preference);
        params.put("type", type);
        disposables.add(ModelManager.getInstance().getApi(UserServiceApi.class).modifyReadPreference(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ModifyUserInfoResponse>() {
                    @Override
                    public void onNext(@NonNull ModifyUserInfoResponse response) {
                        if (response.getData() != null) {
                            UserManager2.getInstance().savePreference(preference);
                        }
                        modifyUserInfoData.setValue(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        modifyUserInfoData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
