package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmbook.store.model.api.BookModuleApi;
import com.torlebex.qmbook.store.model.response.BookModuleTabsResponse;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/** Loads the tabs of a module list page and hands them on through one LiveData. */
public class BookModuleRepository {
    private static final BookModuleRepository INSTANCE = new BookModuleRepository();
    private final MutableLiveData<List<IntentBookCategory>> tabsLiveData = new MutableLiveData<>();

    public static BookModuleRepository getInstance() {
        return INSTANCE;
    }

    public void loadTabs(final String pageType, String tabType) {
        ServiceLocator.getDefault().createProxy(BookModuleApi.class).getModuleTabs(pageType, tabType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    BookModuleTabsResponse.DataBean data = response.getData();
                    if (data != null && data.getTabs() != null && !data.getTabs().isEmpty()) {
                        for (IntentBookCategory tab : data.getTabs()) {
                            tab.setPageType(pageType);
                        }
                        tabsLiveData.setValue(data.getTabs());
                    }
                }, throwable -> { });
    }

    public MutableLiveData<List<IntentBookCategory>> getTabsLiveData() {
        return tabsLiveData;
    }
}
