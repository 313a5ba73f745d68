package com.torlebex.qmreader.bridge.bookstore;

import android.view.View;

/**
 * The book store's view at the top of the shelf (sign-in, banner), as the shelf drives it.
 */
public interface IShelfTopViewBridge {

    /**
     * Null when the book store gives no view.
     */
    View getView();

    void getSignInInfo(boolean bGetDataFromServer);

    void getBannerData();

    boolean checkIsLoadSignIn();

    boolean isFirstLoadSignIn();

    void isRefresh(boolean isRefresh);

    void setEditMode(boolean editMode);

    void setLoginLayoutVisibility(int visibility);

    void setBannerPlaying(boolean isPlaying);

    void hideRedPoint();

    void setBannerVisibility(boolean isVisible);

    void setBannerBookShowStat();
}
