package com.torlebex.qmuser.coin.model;

/**
 * What the reader does for the chapter-end coin view (ChapterBottomCoinWrapper): claim the coins of
 * a task, record that a task was shown, and hear when the view is selected or leaves a chapter.
 */
public interface CoinTaskManager {

    void receiveCoin(String taskId);

    void recordTaskShow(int type, String taskId, String chapterId);

    void onCoinViewSelected(int type);

    void onCoinViewDetached(String chapterId);
}
