package com.torlebex.qmuser.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmuser.model.response.BindResponse;

import io.reactivex.functions.Consumer;
import unnamed.LoginRequestBuilder;

/**
 * Checks the SMS code of the bound number (/api/v1/bind/validation-phone); a pass sets
 * getVerifySuccessLiveData.
 */
public class VerifyPhoneViewModel extends PhoneViewModel {
    private final MutableLiveData<Boolean> verifySuccessLiveData = new MutableLiveData<>();

    public void verifyCode(String phone, String code) {
        buildRequest(phone, code, new RequestCallback() {
            @Override
            public void onRequest(LoginRequestBuilder builder) {
                mViewModelManager.apply(api().validatePhone(builder)).subscribe(new Consumer<BindResponse>() {
                    @Override
                    public void accept(BindResponse response) {
                        if (response.getData() != null && "1".equals(response.getData().getStatus())) {
                            getToastLiveData().setSuccess(response.getData().getTitle());
                            verifySuccessLiveData.setValue(true);
                        } else if (response.getData() != null) {
                            getToastLiveData().setError(response.getData().getTitle());
                        } else {
                            showError(response);
                        }
                    }
                }, networkError());
            }
        });
    }

    public MutableLiveData<Boolean> getVerifySuccessLiveData() {
        return verifySuccessLiveData;
    }
}
