package com.torlebex.qmreader.bridge.user;

/**
 * User-centre screens the reader refers to.
 */
public interface IUserBridge {

    Class<?> getBookRewardActivityClass();
}
