package com.torlebex.qmsdk.base.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Live data that also tells whether the request behind each value succeeded: setSuccess/setError
 * deliver the value first, then doSuccess/doError to the StateObserver given to observeState.
 */
public class KMStateLiveData<T> extends MutableLiveData<T> {
    private final MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();

    public void setSuccess(T value) {
        setValue(value);
        successLiveData.setValue(true);
    }

    public void setError(T value) {
        setValue(value);
        successLiveData.setValue(false);
    }

    public void observeState(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer,
                             @NonNull final StateObserver stateObserver) {
        observe(owner, observer);
        successLiveData.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {
                    stateObserver.doSuccess();
                } else {
                    stateObserver.doError();
                }
            }
        });
    }

    public interface StateObserver {
        void doError();

        void doSuccess();
    }
}
