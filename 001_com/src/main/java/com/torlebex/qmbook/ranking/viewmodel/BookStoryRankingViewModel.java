package com.torlebex.qmbook.ranking.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.ranking.model.entity.RankingErrorEntity;
import com.torlebex.qmbook.ranking.model.entity.RankingResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.RankingApi;
import unnamed.ServiceLocator;

/**
 * The short-story ranking: its categories (the tabs), which one is chosen and when it was updated.
 * The categories come from the ranking of the story tab ("story"), asked for the chosen category.
 */
public class BookStoryRankingViewModel extends ViewModel {
    public static final String STORY_TAB_TYPE = "story";
    private final MutableLiveData<List<RankingResponse.CategoryEntity>> categoryLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateTimeLiveData = new MutableLiveData<>();
    private final MutableLiveData<RankingErrorEntity> errorLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean needRefresh;
    private String categoryType;
    private String categoryId;
    private List<RankingResponse.CategoryEntity> categories;
    private int selectedPosition;

    public BookStoryRankingViewModel setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        return this;
    }

    public BookStoryRankingViewModel setCategoryType(String categoryType) {
        this.categoryType = categoryType;
        return this;
    }

    public BookStoryRankingViewModel setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    /** Loads the categories once (again only when a refresh is asked for). */
    public void loadData() {
        if (categories != null && !needRefresh) {
            return;
        }
        errorLiveData.setValue(new RankingErrorEntity(1, ""));
        disposables.add(ServiceLocator.getDefault().createProxy(RankingApi.class)
                .getRankingList(TextUtil.isNotEmpty(categoryType) ? categoryType : STORY_TAB_TYPE,
                        TextUtil.replaceNullString(categoryId, ""), "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    RankingResponse.DataBean data = response.getData();
                    if (data == null || TextUtil.isEmpty(data.getRank_list())) {
                        errorLiveData.setValue(new RankingErrorEntity(3, ""));
                        return;
                    }
                    categories = data.getRank_list();
                    selectedPosition = 0;
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).getId().equals(categoryId)) {
                            selectedPosition = i;
                        }
                    }
                    errorLiveData.setValue(new RankingErrorEntity(2, ""));
                    categoryLiveData.setValue(categories);
                    updateTimeLiveData.setValue(data.getUpdate_time());
                }, throwable -> errorLiveData.setValue(new RankingErrorEntity(5, throwable.getMessage()))));
    }

    public MutableLiveData<List<RankingResponse.CategoryEntity>> getCategoryLiveData() {
        return categoryLiveData;
    }

    public MutableLiveData<String> getUpdateTimeLiveData() {
        return updateTimeLiveData;
    }

    public MutableLiveData<RankingErrorEntity> getErrorLiveData() {
        return errorLiveData;
    }

    public RankingResponse.CategoryEntity getCategory(int position) {
        if (categories == null || position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
