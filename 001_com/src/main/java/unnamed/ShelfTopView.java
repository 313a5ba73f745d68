package unnamed;

/**
 * The view above the bookshelf (sign-in row and banner) as the shelf drives it.
 */
public interface ShelfTopView {

    void setBannerPlaying(boolean autoPlaying);

    void setBannerBookShowStat();

    void isRefresh(boolean isRefresh);

    void getBannerData();

    void hideRedPoint();

    boolean checkIsLoadSignIn();

    boolean isFirstLoadSignIn();

    /**
     * @param fromServer load the sign-in state again from the back end
     */
    void getSignInInfo(boolean fromServer);

    void setEditMode(boolean isEditMode);

    void setBannerVisibility(boolean isEdit);

    void setLoginLayoutVisibility(int visibility);
}
