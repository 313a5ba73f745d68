// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.common.callback;

import com.mob.secverify.common.exception.VerifyException;

public interface VerifyCallback<T> {
    void onSuccess(T data);

    void onFailure(VerifyException e);
}
