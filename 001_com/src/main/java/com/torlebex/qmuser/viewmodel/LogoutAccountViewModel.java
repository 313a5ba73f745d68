package com.torlebex.qmuser.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.model.response.ClearTouristDataResponse;
import com.torlebex.qmuser.model.response.LogoutResultResponse;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.PhoneEncryptor;
import unnamed.ServiceLocator;

/**
 * Clearing a tourist's data (/api/v1/tourist/clear-data) and applying for an account's
 * cancellation (/api/v1/account-cancellation/apply-account-cancellation). A finished clear sets
 * getExitAccountLiveData; a tourist VIP whose clear the server wants confirmed gets the server's
 * message in getTouristVipLiveData.
 */
public class LogoutAccountViewModel extends KMBaseViewModel {
    /** clear-data type: only check whether a VIP must confirm; clear. */
    public static final String TYPE_CHECK = "0", TYPE_CLEAR = "1";
    private final MutableLiveData<Integer> exitAccountLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> touristVipLiveData = new MutableLiveData<>();
    private final MutableLiveData<LogoutResultResponse> logoutResultLiveData = new MutableLiveData<>();

    private UserServiceApi api() {
        return ServiceLocator.getDefault().createProxy(UserServiceApi.class);
    }

    public void clearTouristData() {
        requestClear(TYPE_CLEAR);
    }

    public void checkTouristVip() {
        requestClear(TYPE_CHECK);
    }

    private void requestClear(String type) {
        mViewModelManager.apply(api().clearTouristData(type)).subscribe(new Consumer<ClearTouristDataResponse>() {
            @Override
            public void accept(ClearTouristDataResponse response) {
                ClearTouristDataResponse.Data data = response.getData();
                if (data == null) {
                    messageLiveData.setValue(response.getErrors() == null ? "" : response.getErrors().getTitle());
                } else if ("1".equals(data.getVip_second_confirm())) {
                    touristVipLiveData.setValue(data.getMessage());
                } else {
                    exitAccountLiveData.setValue(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                messageLiveData.setValue("");
            }
        });
    }

    /**
     * @param phone the bound number
     * @param type  "0" from the cancellation page
     * @param code  the SMS code sent to the number
     */
    public void logoutAccount(String phone, String type, String code) {
        final HashMap<String, String> params = new HashMap<>();
        PhoneEncryptor.encrypt(new String[]{phone}, new EncryptCallback() {
            @Override
            public void onResult(@NonNull List<String> list) {
                params.put("encrypt_phone", list.get(0));
            }
        });
        params.put("type", type);
        params.put("verify", code);
        mViewModelManager.apply(api().applyLogoutAccount(params)).subscribe(new Consumer<LogoutResultResponse>() {
            @Override
            public void accept(LogoutResultResponse response) {
                logoutResultLiveData.setValue(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                logoutResultLiveData.setValue(null);
            }
        });
    }

    public MutableLiveData<Integer> getExitAccountLiveData() {
        return exitAccountLiveData;
    }

    public MutableLiveData<String> getTouristVipLiveData() {
        return touristVipLiveData;
    }

    public MutableLiveData<LogoutResultResponse> getLogoutResultLiveData() {
        return logoutResultLiveData;
    }
}
