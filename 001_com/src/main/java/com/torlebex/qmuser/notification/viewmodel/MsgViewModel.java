/*
 * Base for the message view models: postErrorStatus sends any load-more failure as 3 on
 * statusLiveData and any other state to the inherited load-status LiveData.
 */
package com.torlebex.qmuser.notification.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.repository.KMBaseViewModel;

public class MsgViewModel extends KMBaseViewModel {

    public MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getStatusLiveData() {
        // Recreates the LiveData if the public field was set to null.
        if (statusLiveData == null) {
            statusLiveData = new MutableLiveData<>();
        }
        return statusLiveData;
    }

    public void postErrorStatus(int state, boolean isLoadMore) {
        if (isLoadMore) {
            getStatusLiveData().postValue(3);
        } else {
            getLoadStatusLiveData().postValue(state);
        }
    }
}
