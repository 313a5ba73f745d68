/* Stand-in for the closed Pangrowth mini-game SDK (no mini-game engine runs here): only the members the app calls. The game centre it gives is an empty page, no game opens, and the play history is empty. */
package com.bytedance.pangrowthsdk.minigame.callback;

import com.bytedance.pangrowthsdk.minigame.model.GameHistoryModel;

public interface IGameHistoryCallback {
    void onSuccess(GameHistoryModel gameHistoryModel);

    void onFail(String errCode, String errMsg);
}
