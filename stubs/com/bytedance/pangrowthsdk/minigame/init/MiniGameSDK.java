/* Stand-in for the closed Pangrowth mini-game SDK (no mini-game engine runs here): only the members the app calls. The game centre it gives is an empty page, no game opens, and the play history is empty. */
package com.bytedance.pangrowthsdk.minigame.init;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.pangrowthsdk.minigame.callback.IGameHistoryCallback;
import com.bytedance.pangrowthsdk.minigame.model.GameHistoryModel;

public class MiniGameSDK {
    private static volatile boolean initialized;

    public static boolean init(Application application) {
        initialized = application != null;
        return initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Fragment getGameCenterFragment(Context context) {
        return new Fragment();
    }

    public static boolean openGameById(String gameId) {
        return false;
    }

    public static void queryGameHistory(IGameHistoryCallback callback) {
        if (callback != null) {
            callback.onSuccess(new GameHistoryModel(0));
        }
    }
}
