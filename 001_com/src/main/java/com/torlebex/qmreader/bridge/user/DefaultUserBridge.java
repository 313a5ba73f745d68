package com.torlebex.qmreader.bridge.user;

public class DefaultUserBridge implements IUserBridge {
    @Override
    public Class<?> getBookRewardActivityClass() {
        return null;
    }
}
