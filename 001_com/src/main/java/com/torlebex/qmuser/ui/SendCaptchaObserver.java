/*
 * Handles the send-captcha result for a login activity reached through its SendCaptchaCallback. A
 * response with data starts the countdown, shows the server's title as a long toast and reports
 * the sourceType and plain phone to PhoneVerifyUtils. A response error gets the base handling
 * first, and only the excess-requests code also logs a failure event named by sourceType.
 */
package com.torlebex.qmuser.ui;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.model.response.SendCaptchaResponse;
import com.torlebex.qmuser.model.response.ServerResponseStatusCode;
import com.torlebex.qmutil.TextUtil;

import unnamed.ClickEventTracker;
import unnamed.GlobalErrorObserver;
import unnamed.PhoneVerifyUtils;

public class SendCaptchaObserver extends GlobalErrorObserver<SendCaptchaResponse> {
   public final SendCaptchaCallback callback;

   public SendCaptchaObserver(SendCaptchaCallback callback) {
      this.callback = callback;
   }

   @Override
   public void doOnNext(SendCaptchaResponse responseBody) {
      // With null data the timer is not started, so the send link stays available for another try.
      if (responseBody.getData() != null) {
         if (callback.activity.getTimer() != null) callback.activity.getTimer().start();
         if (!TextUtil.isEmpty(responseBody.getData().getTitle()))
            KMADToast.setToastStrLong(callback.activity, responseBody.getData().getTitle());
         PhoneVerifyUtils.onVerifyCodeSent(callback.activity.sourceType, callback.phoneNumber);
      }
   }

   @Override
   public void onResponseError(BaseResponse.Errors error) {
      super.onResponseError(error);
      // Other error codes get only the base handling from GlobalErrorObserver.
      if (ServerResponseStatusCode.STATUS_GET_CAPTCHA_EXCESS_CODE == error.code) {
         if ("0".equals(callback.activity.sourceType)) {
            ClickEventTracker.trackEvent("phonelogin_#_getverification_fail");
         } else {
            ClickEventTracker.trackEvent("bindphone_#_getverification_fail");
         }
      }
   }
}
