package com.torlebex.qmad.qmsdk.gamecenter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmad.qmsdk.gamecenter.model.GamePageData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.GameCenterModelManager;

/**
 * Game centre page data: loaded from the cfg server (and cached), or from the cache. Status -1
 * means the remote load failed (the page then reads the cache), -2 that there is no cache either.
 */
public class GameCenterViewModel extends ViewModel {
    private final MutableLiveData<GamePageData> gamePageData = new MutableLiveData<>();
    private final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<GamePageData> getGamePageData() {
        return gamePageData;
    }

    public MutableLiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public void loadRemote(int tabType, String policyId) {
        disposables.add(GameCenterModelManager.getInstance().getGamePage(tabType, policyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getData() != null) {
                        gamePageData.setValue(response.getData());
                    } else {
                        statusLiveData.setValue(-1);
                    }
                }, throwable -> statusLiveData.setValue(-1)));
    }

    public void loadCache() {
        GamePageData cached = GameCenterModelManager.getInstance().getCachedGamePageData();
        if (cached != null) {
            gamePageData.setValue(cached);
        } else {
            statusLiveData.setValue(-2);
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
