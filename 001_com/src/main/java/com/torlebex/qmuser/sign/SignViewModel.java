/*
 * Sends a sign request through SignRepository and routes the result to LiveData. The response data
 * goes to signLiveData, while a null body, null data or a stream error posts -1 to the inherited
 * exception LiveData. Two fields guard sign: isRequesting blocks overlapping requests, and
 * lastClickTime rejects calls that come less than 200 ms apart.
 */
package com.torlebex.qmuser.sign;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmuser.sign.model.SignResponse;

import unnamed.GlobalErrorObserver;
import unnamed.RxSchedulers;
import unnamed.SignRepository;

public class SignViewModel extends KMBaseViewModel {

    public long lastClickTime;
    public boolean isRequesting;

    public final SignRepository signRepository = new SignRepository();
    public final MutableLiveData<SignResponse> signLiveData = new MutableLiveData<>();

    public void sign(String openPush) {
        // isRequesting is tested first, so while a request is in flight isRapidClick is skipped
        // and lastClickTime stays where it was.
        if (isRequesting || isRapidClick()) {
            return;
        }
        isRequesting = true;
        signRepository.sign(openPush)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> isRequesting = false)
                .subscribe(new GlobalErrorObserver<BaseGenericResponse<SignResponse>>() {
                    @Override
                    public void doOnNext(BaseGenericResponse<SignResponse> response) {
                        if (response == null || response.getData() == null) {
                            getExceptionIntLiveData().postValue(-1);
                        } else {
                            signLiveData.postValue(response.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        getExceptionIntLiveData().postValue(-1);
                    }
                });
    }

    // A call within 200 ms of the previous one counts as a repeated click.
    public final boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 200) {
            // The timestamp moves even on rejection: with lastClickTime at 1000, a call at 1150 is
            // rejected and sets it to 1150, so a call at 1300 is rejected as well.
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public MutableLiveData<SignResponse> getSignLiveData() {
        return signLiveData;
    }

}
