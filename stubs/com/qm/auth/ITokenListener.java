package com.qm.auth;

import com.qm.auth.entity.NumberInfoEntity;

/**
 * Stand-in for the carrier one-click login SDK's callback (closed sign-in SDK).
 */
public interface ITokenListener {
    void onGetTokenComplete(NumberInfoEntity info);
}
