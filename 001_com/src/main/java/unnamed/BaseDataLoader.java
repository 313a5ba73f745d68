package unnamed;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one kind of data: getData gives the request; subscribe runs it on the io threads and
 * delivers the result on the main thread.
 */
public abstract class BaseDataLoader<T> {

    @NonNull
    public abstract Observable<T> getData();

    public void subscribe(Observer<? super T> observer) {
        getData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
