package com.torlebex.qmuser.model;

import android.text.TextUtils;

import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.model.response.UserInfoResponse;
import com.torlebex.qmuser.viewmodel.LoginViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.LoginRequestBuilder;
import unnamed.ModelManager;

/**
 * The user module's account requests.
 */
public class UserModel {

    /**
     * Logs in as a tourist of this device and keeps the session as a login does; true when the
     * back end gave a user.
     */
    public Observable<Boolean> loginTourist() {
        return ModelManager.getInstance().getApi(UserServiceApi.class).loginTourist(new LoginRequestBuilder())
                .subscribeOn(Schedulers.io())
                .map(new Function<UserInfoResponse, Boolean>() {
                    @Override
                    public Boolean apply(UserInfoResponse response) {
                        UserInfoResponse.Data user = response.getData();
                        if (user == null || TextUtils.isEmpty(user.getId())) {
                            return false;
                        }
                        LoginViewModel.saveUser(user, "");
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
