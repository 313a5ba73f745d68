package unnamed;

/**
 * The reader page's calls into its ad view: lifecycle, clickability, page mode and whether the
 * page is the one in view.
 */
public interface AdPageController {
    void resume();

    void pause();

    void setClickable(boolean clickable);

    void onDestroy();

    void setMode(int mode);

    void onActive();

    void onInactive();
}
