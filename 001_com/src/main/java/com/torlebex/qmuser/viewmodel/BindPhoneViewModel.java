package com.torlebex.qmuser.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmuser.model.response.BindResponse;

import io.reactivex.functions.Consumer;
import unnamed.AppContextHolder;
import unnamed.LoginRequestBuilder;
import unnamed.R;

/**
 * Binds a phone number to the account with its SMS code (/api/v1/bind/do-bind-account). An answer
 * with data goes to getBindResponseLiveData (status "1" bound, else a merge is needed), a refusal's
 * message to getBindErrorLiveData, a failed request to getNetworkErrorLiveData.
 */
public class BindPhoneViewModel extends PhoneViewModel {
    private final MutableLiveData<BindResponse> bindResponseLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> bindErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> networkErrorLiveData = new MutableLiveData<>();

    /**
     * @param oneClickToken the carrier's token of a one-click bind, or null for a code bind
     */
    public void bindPhone(String phone, String code, final String oneClickToken) {
        buildRequest(phone, code, new RequestCallback() {
            @Override
            public void onRequest(LoginRequestBuilder builder) {
                builder.put("bind_type", "1");
                if (!TextUtils.isEmpty(oneClickToken)) {
                    builder.put("op_token", oneClickToken);
                }
                mViewModelManager.apply(api().doBindAccount(builder)).subscribe(new Consumer<BindResponse>() {
                    @Override
                    public void accept(BindResponse response) {
                        if (response.getData() != null) {
                            bindResponseLiveData.setValue(response);
                        } else {
                            bindErrorLiveData.setValue(response.getErrors() == null ? "" : response.getErrors().getTitle());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        networkErrorLiveData.setValue(AppContextHolder.getContext().getString(R.string.net_request_error_retry));
                    }
                });
            }
        });
    }

    public MutableLiveData<BindResponse> getBindResponseLiveData() {
        return bindResponseLiveData;
    }

    public MutableLiveData<String> getBindErrorLiveData() {
        return bindErrorLiveData;
    }

    public MutableLiveData<String> getNetworkErrorLiveData() {
        return networkErrorLiveData;
    }
}
