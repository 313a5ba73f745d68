/*
 * Base screen for phone-plus-verification-code login, where subclasses supply the views through
 * the abstract getters. initView must run once those views exist: it creates the CountdownTimer
 * and wires text watchers so the send-code link is enabled only for a mobile number and the main
 * button only when the phone is valid and a code is entered. sendVerifyCode encrypts the phone and
 * hands off to SendCaptchaCallback, whose observer starts the timer on success; the timer listener
 * then disables the link and shows the countdown until it stops or resets. checkCaptcha asks the
 * server whether to show SMCaptchaDialog, and sourceType picks which tracking event names fire.
 */
package com.torlebex.qmuser.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmres.button.KMMainButton;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.entity.UserEntity;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.shumei.SMCaptchaDialog;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

import unnamed.ApiClient;
import unnamed.R;
import unnamed.CountdownTimer;
import unnamed.ClickEventTracker;
import unnamed.GlobalErrorObserver;
import unnamed.LoginRequestBuilder;
import unnamed.NetworkUtils2;
import unnamed.PhoneEncryptor;
import unnamed.RxSchedulers;

public abstract class BaseLoginActivity extends BaseUserActivity {
   /**
    * Created in initView and null before it, which is why callers check getTimer() for null.
    */
   public CountdownTimer timer;
   /**
    * "0" selects the phone-login event names; any other value selects the bind-phone names.
    */
   public String sourceType = "0";

   public abstract KMMainButton getMainButton();

   public abstract EditText getVercodeEditText();

   public abstract EditText getPhoneEditText();

   public abstract TextView getSendVercodeTV();

   public abstract ImageView getClearPhoneImageView();

   public abstract ImageView getClearCaptchaImageView();

   /**
    * The phone and code fields are dereferenced here without null checks, so subclasses must have
    * created them before calling.
    */
   public void initView() {
      this.timer = new CountdownTimer();
      // The send link starts disabled; this call does not touch the timer, it only greys and
      // disables the link.
      this.setEnableVerCodeStatus(false);
      this.timer.setListener(new CountdownTimer.Listener() {
         @Override
         public void onStartTime(final int time) {
            if (BaseLoginActivity.this.getSendVercodeTV() != null) {
               // While counting down the link is disabled, so setEnableVerCodeStatus cannot
               // re-enable it until the timer stops.
               setPhoneVerCodeEnable(false);
               BaseLoginActivity.this.getSendVercodeTV()
                        .setTextColor(
                                 BaseLoginActivity.this.getResources().getColor(R.color.color_bbbbbb));
               // login_send_next is formatted with the remaining time, and onUpdateTime repeats
               // this on each tick.
               final String message = String.format(BaseLoginActivity.this.getResources()
                        .getString(R.string.login_send_next), time);
               BaseLoginActivity.this.getSendVercodeTV().setText(message);
            }
         }

         @Override
         public void onStopTime() {
            if (BaseLoginActivity.this.getSendVercodeTV() != null) {
               // Unlike onReset, the phone is not re-checked here, so the link comes back enabled
               // with the retry text.
               setPhoneVerCodeEnable(true);
               BaseLoginActivity.this.getSendVercodeTV()
                        .setText(BaseLoginActivity.this.getResources().getString(R.string.login_send_repeate));
            }
         }

         @Override
         public void onUpdateTime(final int time) {
            if (BaseLoginActivity.this.getSendVercodeTV() != null) {
               final String message = String.format(BaseLoginActivity.this.getResources()
                        .getString(R.string.login_send_next), time);
               BaseLoginActivity.this.getSendVercodeTV().setText(message);
            }
         }

         @Override
         public void onReset() {
            if (BaseLoginActivity.this.getSendVercodeTV() != null) {
               if (BaseLoginActivity.this.getPhoneEditText() != null) {
                  // On reset the link is re-enabled only if the phone field currently holds a
                  // mobile number.
                  final boolean mobile = TextUtil.isMobile(
                           BaseLoginActivity.this.getPhoneEditText().getText().toString());
                  BaseLoginActivity.this.getSendVercodeTV().setEnabled(mobile);
                  BaseLoginActivity.this.setPhoneVerCodeEnable(mobile);
               } else
                  BaseLoginActivity.this.setPhoneVerCodeEnable(false);
               BaseLoginActivity.this.getSendVercodeTV()
                        .setText(BaseLoginActivity.this.getResources().getString(R.string.login_send_verify_code));
            }
         }
      });
      getPhoneEditText().addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown whenever the phone field has any text, valid or not.
            BaseLoginActivity.this.setClearPhoneNumberEnable(
                     !TextUtil.isEmpty(s));
         }

         @Override
         public void afterTextChanged(Editable editable) {
            boolean enable = false;
            if (!TextUtil.isEmpty(editable)) {
               if (editable.length() > 0) {
                  final String phone = editable.toString();
                  if (TextUtil.isMobile(phone))
                     enable = true;
               }
            }
            // Goes through setEnableVerCodeStatus so a running countdown keeps the link disabled
            // even for a valid number.
            BaseLoginActivity.this.setEnableVerCodeStatus(enable);
            String vercode = BaseLoginActivity.this.getVercodeEditText().getText().toString();
            // The main button needs both a mobile phone and a non-empty code; for example a valid
            // number with an empty code leaves it disabled.
            if (enable && !TextUtil.isEmpty(vercode))
               BaseLoginActivity.this.setMainBtnEnable(true);
            else BaseLoginActivity.this.setMainBtnEnable(false);

            // Fires on every change that leaves a valid number when sourceType is not "0", so
            // editing within a valid number logs repeatedly.
            if (enable && !"0".equals(sourceType)) {
               ClickEventTracker.trackEvent("bindphone_#_phonelogin_click");
            }
         }
      });
      getVercodeEditText().addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            BaseLoginActivity.this.setClearCaptchaEnable(
                     !TextUtil.isEmpty(s));
         }

         @Override
         public void afterTextChanged(Editable editable) {
            boolean enable = false;
            if (!TextUtil.isEmpty(editable)) {
               if (editable.length() > 0) {
                  enable = true;
               }
            }
            String phone = BaseLoginActivity.this.getPhoneEditText().getText().toString();
            // Each code edit with a valid phone enables the button and logs an enter-verification
            // event named by sourceType.
            if (enable && !TextUtil.isEmpty(phone) && TextUtil.isMobile(phone)) {
               BaseLoginActivity.this.setMainBtnEnable(true);
               if ("0".equals(sourceType)) {
                  ClickEventTracker.trackEvent("phonelogin_#_enterverification_click");
               } else {
                  ClickEventTracker.trackEvent("bindphone_#_enterverification_click");
               }


            } else
               BaseLoginActivity.this.setMainBtnEnable(false);
         }
      });
   }

   /**
    * Enabling while the countdown runs does nothing; when the timer is idle it is reset before the
    * link is enabled, and with no timer the link is enabled directly.
    */
   public void setEnableVerCodeStatus(boolean enable) {
      if (enable) {
         if (this.getTimer() != null) {
            if (!this.getTimer().isRunning()) {
               this.getTimer().reset();
               setPhoneVerCodeEnable(true);
            }
         } else setPhoneVerCodeEnable(true);
      } else setPhoneVerCodeEnable(false);
   }

   /**
    * Colour and enabled state change together so the button never looks active while disabled.
    */
   public void setMainBtnEnable(boolean enable) {
      if (enable) this.getMainButton()
               .setTextColor(this.getResources().getColor(R.color.standard_font_222));
      else this.getMainButton().setTextColor(this.getResources().getColor(R.color.color_999999));
      this.getMainButton().setEnabled(enable);
   }

   /**
    * Final so the send link's colour and enabled state stay in step for every subclass.
    */
   public final void setPhoneVerCodeEnable(boolean enable) {
      if (enable) this.getSendVercodeTV()
               .setTextColor(this.getResources().getColor(R.color.app_main_color));
      else
         this.getSendVercodeTV().setTextColor(this.getResources().getColor(R.color.color_bbbbbb));
      this.getSendVercodeTV().setEnabled(enable);
   }

   public final void setClearPhoneNumberEnable(boolean enable) {
      if (enable) this.getClearPhoneImageView().setVisibility(View.VISIBLE);
      else this.getClearPhoneImageView().setVisibility(View.GONE);
   }

   public final void setClearCaptchaEnable(boolean enable) {
      if (enable) this.getClearCaptchaImageView().setVisibility(View.VISIBLE);
      else this.getClearCaptchaImageView().setVisibility(View.GONE);
   }

   @Override
   public void inject() {

   }

   @Override
   public View createSuccessView() {
      return null;
   }

   @Override
   public String getTitleBarName() {
      return null;
   }

   @Override
   public void onLoadData() {

   }

   @SuppressLint("CheckResult")
   public void sendVerifyCode(final LoginViewModel loginViewModel, final String requestId) {
      if (loginViewModel == null) return;
      String phone = getPhoneEditText().getText().toString();
      String[] text = new String[1];
      // PhoneEncryptor takes an array, and SendCaptchaCallback reads the single result at index 0.
      text[0] = phone;
      PhoneEncryptor.encrypt(text, new SendCaptchaCallback(this, loginViewModel, requestId, phone));
   }

   public CountdownTimer getTimer() {
      return this.timer;
   }

   @SuppressLint("CheckResult")
   public void checkCaptcha(final LoginViewModel loginViewModel, EditText phoneEdit) {
      // Network and phone format are checked first, each with its own toast, so no encryption or
      // request happens on failure.
      if (!NetworkUtils2.isNetworkAvailable()) {
         KMADToast.setToastStrShort(this, this.getString(R.string.net_error));
         return;
      }
      String phone = phoneEdit.getText().toString();
      if (!TextUtil.isMobile(phone)) {
         KMADToast.setToastStrShort(this, this.getString(R.string.login_please_enter_phone));
         return;
      }
      String[] text = new String[1];
      text[0] = phone;
      PhoneEncryptor.encrypt(text, new EncryptCallback() {
         @Override
         public void onResult(@NonNull List<String> list) {
            String encryptPhone = list.get(0);
            // An empty encrypted result ends the flow without any message.
            if (TextUtil.isEmpty(encryptPhone))
               return;

            UserEntity userEntity = new UserEntity();
            userEntity.setEncryptPhone(encryptPhone);

            LoginRequestBuilder requestBuilder = new LoginRequestBuilder();
            requestBuilder.create(userEntity);
            ApiClient.getInstance()
                     .request(loginViewModel.getCaptchaConfig(requestBuilder))
                     .compose(RxSchedulers.<CaptchaResponse>ioToMain())
                     .subscribe(new GlobalErrorObserver<CaptchaResponse>() {
                        @Override
                        public void doOnNext(CaptchaResponse responseBody) {
                           // A response without data does nothing; isOpen "1" shows the captcha
                           // dialog and any other value, null included, sends the in-line event
                           // instead.
                           if (responseBody.getData() != null) {
                              final String isOpen = responseBody.getData().getIsOpen();
                              if ("1".equals(isOpen)) {
                                 showDialog(SMCaptchaDialog.class);
                              } else
                                 UserInLineEvent.sendEvent(327686, "20180817160958967672365a4t3bf655");
                           }
                        }
                     });
         }
      });
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Guarded because the timer is null when initView never ran.
      if (this.timer != null) this.timer.reset();
   }

   @Override
   public void onStop() {
      super.onStop();
   }
}
