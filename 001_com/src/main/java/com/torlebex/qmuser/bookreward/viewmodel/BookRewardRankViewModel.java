package com.torlebex.qmuser.bookreward.viewmodel;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.bookreward.model.entity.RankEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardRankEntity;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import unnamed.RewardRepository;

/**
 * A book's reward ranking (month and total lists with the user's own row) from the back end.
 * Errors come as (status, message): 4 when the network failed, 3 otherwise; the message is given
 * only when the load asked for toasts.
 */
public class BookRewardRankViewModel extends ViewModel {
    private final RewardRepository repository = new RewardRepository();
    private final MutableLiveData<RewardRankEntity> rewardRankLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, String>> errorLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RewardRankEntity rewardRankEntity;
    private String bookId;

    public MutableLiveData<RewardRankEntity> getRewardRankLiveData() {
        return rewardRankLiveData;
    }

    public MutableLiveData<Pair<Integer, String>> getErrorLiveData() {
        return errorLiveData;
    }

    public RewardRankEntity getRewardRankEntity() {
        return rewardRankEntity;
    }

    public String getBookId() {
        return bookId;
    }

    public RankEntity getRankEntity(boolean monthList) {
        if (rewardRankEntity == null) {
            return null;
        }
        return monthList ? rewardRankEntity.getRank_month() : rewardRankEntity.getRank_total();
    }

    public void loadRewardRank(String bookId, final boolean showRightEventToast) {
        this.bookId = bookId;
        disposables.add(repository.getRewardRankList(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseGenericResponse<RewardRankEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseGenericResponse<RewardRankEntity> response) {
                        if (response.getErrors() != null) {
                            errorLiveData.setValue(new Pair<>(3,
                                    showRightEventToast ? response.getErrors().getTitle() : null));
                            return;
                        }
                        rewardRankEntity = response.getData();
                        rewardRankLiveData.setValue(rewardRankEntity);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        errorLiveData.setValue(new Pair<>(e instanceof IOException ? 4 : 3,
                                showRightEventToast ? e.getMessage() : null));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
