/*
 * Base class for view models that takes the ModelManager singleton at construction and lazily
 * collects RxJava disposables so onCleared can cancel them together. The other methods either
 * forward to ModelManager or create request parameters.
 */
package unnamed;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel {

    public ModelManager mModelManager;
    private CompositeDisposable mCompositeDisposable;

    public BaseViewModel() {
        mModelManager = ModelManager.getInstance();
    }

    public void addDisposable(Disposable disposable) {
        // The container is created on first use, so a view model that never subscribes allocates
        // none, and onCleared must allow for it being null.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void onCleared() {
        if (mCompositeDisposable != null) {
            // clear() disposes every added item but leaves the container usable, so addDisposable
            // still works after onCleared.
            mCompositeDisposable.clear();
        }
    }

    public RequestBodyParams createRequestBody() {
        return new RequestBodyParams();
    }

    public KeyValueStore obtainGeneralCache(Context context) {
        return mModelManager.getGeneralCache(context);
    }

    public MemoryCache<String, Object> obtainMemoryCache(Context context) {
        return mModelManager.getMemoryCache(context);
    }
}
