package unnamed;

/**
 * The app's ad positions. Each one's unit id is the entry of the same name in AdConfig2.configMap;
 * a position with no entry has an empty unit id.
 */
public enum AdPosition {
    SPLASH_AD,
    BOOK_IN_CHAPTER_AD,
    BOOK_SCROLL_AD,
    BOOK_STOP_AD,
    BOOK_BOTTOM_AD,
    BOOK_LISTENER_TOP_AD,
    BOOK_LISTENER_BOTTOM_AD,
    SHELF_AD,
    REWARD_TEXT_LINK_GET_COIN,
    REWARD_TEXT_LINK_NO_AD,
    REWARD_CHAPTER_WATCH_VIDEO_FREE_AD,
    OPERATE_WORD_LINK,
    OPERATION_ALI_CASH;

    public String getAdUnitId() {
        String adUnitId = AdConfig2.configMap.get(name());
        return adUnitId == null ? "" : adUnitId;
    }

    public String getPositionId() {
        return getAdUnitId();
    }
}
