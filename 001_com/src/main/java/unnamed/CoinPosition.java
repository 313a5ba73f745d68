package unnamed;

/**
 * Where a word-link coin reward is offered in the reader.
 */
public enum CoinPosition {
    UNKNOWN, INSERT_CHAPTER, CHAPTER_SCROLL, INSERT_CHAPTER_FORCE_STAY, CHAPTER_END;

    /**
     * The key the position's coin config is stored under.
     */
    public String getKey() {
        return name();
    }
}
