package com.torlebex.qmuser.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.model.entity.UserEntity;
import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.model.response.SendCaptchaResponse;
import com.torlebex.qmuser.model.response.UserInfoResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppContextHolder;
import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import unnamed.KeyValueStore;
import unnamed.LoginRequestBuilder;
import unnamed.PhoneEncryptor;
import unnamed.PhoneVerifyUtils;
import unnamed.ServiceLocator;
import unnamed.UserManager2;

/**
 * Phone login and the SMS code it needs: whether the captcha is on (/api/v1/init/is-open-sm-code),
 * sending the code (/api/v1/login/send-code) and logging in with it (/api/v1/login/index). The
 * results go to the LiveData below; a logged-in user is stored in UserManager2's store.
 */
public class LoginViewModel extends ViewModel {
    /** Seconds before another code may be asked for. */
    public static final int RESEND_SECONDS = 60;

    private final MutableLiveData<CaptchaResponse.Data> captchaConfigLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> verifyCodeSentLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> retryEnableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> verifyCodeErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserInfoResponse.Data> loginSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> loginErrorLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private UserServiceApi api;

    private UserServiceApi api() {
        if (api == null) {
            api = ServiceLocator.getDefault().createProxy(UserServiceApi.class);
        }
        return api;
    }

    public Observable<CaptchaResponse> getCaptchaConfig(LoginRequestBuilder builder) {
        return api().checkCaptchaOpen(builder);
    }

    /**
     * @param encryptPhone the number as PhoneEncryptor gives it
     * @param rid          the captcha's result id
     * @param type         "1" login or bind, "2" verify the bound number
     */
    public Observable<SendCaptchaResponse> sendCaptcha(String encryptPhone, String rid, String type) {
        UserEntity entity = new UserEntity();
        entity.setEncryptPhone(encryptPhone);
        entity.setType(type);
        LoginRequestBuilder builder = new LoginRequestBuilder();
        builder.create(entity);
        builder.put("rid", rid);
        return api().sendCaptcha(builder);
    }

    /**
     * Asks whether the captcha is on; the answer goes to getCaptchaConfigLiveData.
     */
    public void requestCaptchaConfig(LoginRequestBuilder builder, final String failEvent) {
        disposables.add(getCaptchaConfig(builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CaptchaResponse>() {
                    @Override
                    public void onNext(@NonNull CaptchaResponse response) {
                        if (response.getData() != null) {
                            captchaConfigLiveData.setValue(response.getData());
                        } else {
                            fail(response.getErrors() == null ? null : response.getErrors().getTitle(), failEvent);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        fail(null, failEvent);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Sends a code to the (plain) phone number: getVerifyCodeSentLiveData gets the server's
     * message and getRetryEnableLiveData the seconds until another code may be sent; a failure goes
     * to getVerifyCodeErrorLiveData.
     */
    public void sendVerifyCode(final String phone, final String rid, final String type, final String failEvent) {
        PhoneEncryptor.encrypt(new String[]{phone}, new EncryptCallback() {
            @Override
            public void onResult(@NonNull List<String> list) {
                disposables.add(sendCaptcha(list.get(0), rid, type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<SendCaptchaResponse>() {
                            @Override
                            public void onNext(@NonNull SendCaptchaResponse response) {
                                if (response.getData() != null) {
                                    PhoneVerifyUtils.onVerifyCodeSent(type, phone);
                                    verifyCodeSentLiveData.setValue(response.getData().getTitle());
                                    retryEnableLiveData.setValue(RESEND_SECONDS);
                                } else {
                                    fail(response.getErrors() == null ? null : response.getErrors().getTitle(), failEvent);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                fail(null, failEvent);
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
            }
        });
    }

    /**
     * Logs in with the phone and its code; the user goes to getLoginSuccessLiveData, a refusal's
     * message to getLoginErrorLiveData.
     */
    public void login(final String phone, String code) {
        final UserEntity entity = new UserEntity();
        entity.setVerify(code);
        entity.setCode(code);
        PhoneEncryptor.encrypt(new String[]{phone}, new EncryptCallback() {
            @Override
            public void onResult(@NonNull List<String> list) {
                entity.setEncryptPhone(list.get(0));
                LoginRequestBuilder builder = new LoginRequestBuilder();
                builder.create(entity);
                disposables.add(api().login(builder)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<UserInfoResponse>() {
                            @Override
                            public void onNext(@NonNull UserInfoResponse response) {
                                UserInfoResponse.Data user = response.getData();
                                if (user == null || TextUtils.isEmpty(user.getId())) {
                                    loginErrorLiveData.setValue(response.getErrors() == null ? "" : response.getErrors().getTitle());
                                    return;
                                }
                                saveUser(user, phone);
                                loginSuccessLiveData.setValue(user);
                                BindPhoneManager.getInstance().onLoginSuccess();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                loginErrorLiveData.setValue("");
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
            }
        });
    }

    public static void saveUser(UserInfoResponse.Data user, String phone) {
        KeyValueStore store = KeyValueStore.get(AppContextHolder.getContext(), UserManager2.STORE_NAME);
        store.putString(UserManager2.KEY_USER_ID, user.getId());
        store.putString(UserManager2.KEY_NICKNAME, user.getNickname());
        store.putString(UserManager2.KEY_AVATAR, user.getAvatar());
        store.putString(UserManager2.KEY_PHONE, TextUtils.isEmpty(user.getPhone()) ? phone : user.getPhone());
        store.putBoolean(UserManager2.KEY_VIP, "1".equals(user.getIs_vip()));
        store.putString(UserManager2.KEY_SESSION_ID, user.getToken());
    }

    private void fail(String message, String failEvent) {
        verifyCodeErrorLiveData.setValue(message);
        if (!TextUtils.isEmpty(failEvent)) {
            ClickEventTracker.trackEvent(failEvent);
        }
    }

    public MutableLiveData<CaptchaResponse.Data> getCaptchaConfigLiveData() {
        return captchaConfigLiveData;
    }

    public MutableLiveData<String> getVerifyCodeSentLiveData() {
        return verifyCodeSentLiveData;
    }

    public MutableLiveData<Integer> getRetryEnableLiveData() {
        return retryEnableLiveData;
    }

    public MutableLiveData<String> getVerifyCodeErrorLiveData() {
        return verifyCodeErrorLiveData;
    }

    public MutableLiveData<UserInfoResponse.Data> getLoginSuccessLiveData() {
        return loginSuccessLiveData;
    }

    public MutableLiveData<String> getLoginErrorLiveData() {
        return loginErrorLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
