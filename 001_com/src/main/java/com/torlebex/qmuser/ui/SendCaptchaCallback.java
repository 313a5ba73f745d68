/*
 * Receives the encrypted phone from PhoneEncryptor and sends the captcha request built by
 * LoginViewModel.sendCaptcha with the request id and the activity's sourceType, observing the
 * result on the main thread through SendCaptchaObserver. The plain phone number is kept so that
 * observer can report it after a successful send.
 */
package com.torlebex.qmuser.ui;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

import unnamed.ApiClient;
import unnamed.RxSchedulers;

public class SendCaptchaCallback implements EncryptCallback {
   public final BaseLoginActivity activity;
   public final LoginViewModel loginViewModel;
   public final String requestId;
   public final String phoneNumber;

   public SendCaptchaCallback(BaseLoginActivity activity, LoginViewModel viewModel, String requestId, String phone) {
      this.activity = activity;
      this.loginViewModel = viewModel;
      this.requestId = requestId;
      this.phoneNumber = phone;
   }

   @Override
   public void onResult(@NonNull List<String> list) {
      String encryptPhone = list.get(0);
      // An empty encrypted value sends nothing and gives the user no feedback.
      if (TextUtil.isEmpty(encryptPhone)) return;
      ApiClient.getInstance()
               .request(loginViewModel.sendCaptcha(encryptPhone, requestId, activity.sourceType))
               .compose(RxSchedulers.ioToMain())
               .subscribe(new SendCaptchaObserver(this));
   }
}
