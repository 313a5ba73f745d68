package unnamed;

/**
 * What the reader's coin holder does with a gold-coin widget or icon: show it, theme it, set its
 * coin type, move its progress and hear its taps.
 */
public interface GoldCoinWidgetCallback {

    void setActionListener(CoinActionListener action);

    void show();

    void hide();

    /**
     * Progress in seconds of the current coin task, up to getCapacity().
     */
    void setProgress(int progress);

    int getCapacity();

    void setType(int type);

    void setTheme(int theme);

    interface CoinActionListener {
        void onClick();
    }
}
