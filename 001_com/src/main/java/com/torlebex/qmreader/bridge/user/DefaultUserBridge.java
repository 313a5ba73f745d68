package com.torlebex.qmreader.bridge.user;

import com.torlebex.qmuser.bookreward.view.BookRewardActivity;

public class DefaultUserBridge implements IUserBridge {
    @Override
    public Class<?> getBookRewardActivityClass() {
        return BookRewardActivity.class;
    }
}
