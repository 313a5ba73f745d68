package com.torlebex.qmuser.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmsdk.base.repository.KMStateLiveData;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.model.entity.UserEntity;
import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.model.response.SendCaptchaResponse;

import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.AppContextHolder;
import unnamed.LoginRequestBuilder;
import unnamed.PhoneEncryptor;
import unnamed.PhoneVerifyUtils;
import unnamed.R;
import unnamed.ServiceLocator;

/**
 * The phone screens' shared part (verify, rebind, cancel account): the bound number, whether the
 * captcha is on for a number (/api/v1/init/is-open-sm-code) and sending the SMS code
 * (/api/v1/login/send-code). Failures go to the toast live data as errors.
 */
public class PhoneViewModel extends KMBaseViewModel {
    private final MutableLiveData<Boolean> showCaptchaLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> codeSentLiveData = new MutableLiveData<>();
    private final KMStateLiveData<String> toastLiveData = new KMStateLiveData<>();
    private UserServiceApi api;

    public UserServiceApi api() {
        if (api == null) {
            api = ServiceLocator.getDefault().createProxy(UserServiceApi.class);
        }
        return api;
    }

    /**
     * The logged-in user's bound number.
     */
    public String getPhoneNumber() {
        return PhoneVerifyUtils.getPhoneNumber();
    }

    /**
     * Encrypts the number and puts it with the given code into a request body.
     */
    public void buildRequest(String phone, final String code, final RequestCallback callback) {
        PhoneEncryptor.encrypt(new String[]{phone}, new EncryptCallback() {
            @Override
            public void onResult(@NonNull List<String> list) {
                UserEntity entity = new UserEntity();
                entity.setEncryptPhone(list.get(0));
                entity.setVerify(code);
                callback.onRequest(new LoginRequestBuilder().create(entity));
            }
        });
    }

    /**
     * Asks whether the captcha is on for this number; getShowCaptchaLiveData gets the answer.
     */
    public void checkPhone(String phone) {
        buildRequest(phone, null, new RequestCallback() {
            @Override
            public void onRequest(LoginRequestBuilder builder) {
                mViewModelManager.apply(api().checkCaptchaOpen(builder)).subscribe(new Consumer<CaptchaResponse>() {
                    @Override
                    public void accept(CaptchaResponse response) {
                        if (response.getData() != null) {
                            showCaptchaLiveData.setValue("1".equals(response.getData().getIsOpen()));
                        } else {
                            showError(response);
                        }
                    }
                }, networkError());
            }
        });
    }

    /**
     * Sends the code once the captcha passed (rid: its result id); getCodeSentLiveData gets the
     * server's message.
     *
     * @param type "1" bind a new number, "2" verify the bound number
     * @param from "1" from the rebind screen, "0" from the others; the request does not carry it
     */
    public void sendCaptcha(final String phone, final String rid, final String type, String from) {
        buildRequest(phone, null, new RequestCallback() {
            @Override
            public void onRequest(LoginRequestBuilder builder) {
                builder.put("type", type);
                builder.put("rid", rid);
                mViewModelManager.apply(api().sendCaptcha(builder)).subscribe(new Consumer<SendCaptchaResponse>() {
                    @Override
                    public void accept(SendCaptchaResponse response) {
                        if (response.getData() != null) {
                            PhoneVerifyUtils.onVerifyCodeSent(type, phone);
                            codeSentLiveData.setValue(response.getData().getTitle());
                        } else {
                            showError(response);
                        }
                    }
                }, networkError());
            }
        });
    }

    public void showError(BaseResponse response) {
        toastLiveData.setError(response.getErrors() == null ? "" : response.getErrors().getTitle());
    }

    public Consumer<Throwable> networkError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                toastLiveData.setError(AppContextHolder.getContext().getString(R.string.net_request_error_retry));
            }
        };
    }

    public MutableLiveData<Boolean> getShowCaptchaLiveData() {
        return showCaptchaLiveData;
    }

    public MutableLiveData<String> getCodeSentLiveData() {
        return codeSentLiveData;
    }

    public KMStateLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    public interface RequestCallback {
        void onRequest(LoginRequestBuilder builder);
    }
}
