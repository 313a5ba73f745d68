package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.torlebex.qmad.entity.ExtraAdEntity;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdStrategyConfig;

/**
 * Base of the reader's ad-chain presenters: the activity, the position's entity and cache, the
 * reading-time source, the interval strategy, the opened book and the free/reading state.
 */
public abstract class BaseAdPresenter {
    public final FragmentActivity activity;
    public ChapterAdCache adCache;
    public AdEntity adEntity;
    public ExtraAdEntity extraAdEntity;
    public final AdStrategyConfig strategyConfig = new AdStrategyConfig();
    public boolean isFree;
    public String bookId;
    public int readingState;

    public BaseAdPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setExtraAdEntity(ExtraAdEntity extraAdEntity) {
        this.extraAdEntity = extraAdEntity;
    }

    /**
     * A new reading day drops the ads cached on an earlier day.
     */
    public void onReadDayChecked(ChapterAdCache cache, boolean isRequestToday) {
        if (!isRequestToday && cache != null) {
            AdUtil.destroyAllPackages(cache.getCacheList());
            cache.getCacheList().clear();
        }
    }

    /**
     * The policy's intervals for the shown ad's unit replace the strategy's while they are set.
     */
    public void applyDynamicInterval(AdEntity adEntity, AdResponsePackage response) {
        if (adEntity.getPolicy() == null || adEntity.getPolicy().getAdUnitPolicy() == null) {
            return;
        }
        int intervalChapter = adEntity.getPolicy().getAdUnitPolicy().getDefaultPolicy().getIntervalChapter();
        int intervalTime = adEntity.getPolicy().getAdUnitPolicy().getDefaultPolicy().getIntervalTime();
        if (intervalChapter >= 0) {
            strategyConfig.setIntervalChapter(intervalChapter);
        }
        if (intervalTime >= 0) {
            strategyConfig.setIntervalTime(intervalTime);
        }
    }

    public abstract boolean shouldRequestAd();

    public void bindBook(String bookId) {
        this.bookId = bookId;
    }

    public void setReadingState(int readingState) {
        this.readingState = readingState;
    }

    public void onFreeStateChanged(boolean isFree) {
        this.isFree = isFree;
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }
}
