package com.torlebex.qmuser.viewmodel;

import unnamed.AppContextHolder;
import unnamed.BindPhoneManager;
import unnamed.DeviceInfo;
import unnamed.PhoneVerifyUtils;

/**
 * Leaving young mode by SMS: the code of the bound number is checked as on the verify-phone
 * screen, and a pass turns the mode off on this device.
 */
public class YoungModelExitViewModel extends VerifyPhoneViewModel {

    /**
     * The exit screen sends its codes with PhoneActivity's default type "", so the 60 s limit is
     * kept under that type.
     */
    public boolean canSendCaptcha() {
        return PhoneVerifyUtils.canSendCaptcha("", getPhoneNumber());
    }

    public void closeYoungModel() {
        DeviceInfo.getInstance().setYoungMode(AppContextHolder.getContext(), 0);
        BindPhoneManager.getInstance().switchYoungUseTimer(false);
    }
}
