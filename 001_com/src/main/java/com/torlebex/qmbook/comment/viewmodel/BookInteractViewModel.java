package com.torlebex.qmbook.comment.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.comment.model.response.BookInteractResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.CommentApi;
import unnamed.ServiceLocator;

/**
 * A book's interaction ranking, this month's and all time. Each list goes to its LiveData and is
 * kept for the page header; a failure goes to the toast LiveData as (style, text): style 1 the
 * network-error look, 0 the server-error look. Status 1 is sent while loading.
 */
public class BookInteractViewModel extends ViewModel {
    private final MutableLiveData<BookInteractResponse.BookInteractData> monthListData = new MutableLiveData<>();
    private final MutableLiveData<BookInteractResponse.BookInteractData> totalListData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, String>> toastData = new MutableLiveData<>();
    private final MutableLiveData<Integer> statusData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BookInteractResponse.BookInteractData monthData;
    private BookInteractResponse.BookInteractData totalData;

    public void loadMonthList(String bookId) {
        load(api().getInteractMonthly(bookId), true);
    }

    public void loadTotalList(String bookId) {
        load(api().getInteractTotal(bookId), false);
    }

    private void load(Observable<BookInteractResponse> call, final boolean month) {
        statusData.setValue(1);
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    BookInteractResponse.BookInteractData data = response.getData();
                    if (response.getErrors() != null || data == null) {
                        toastData.setValue(new Pair<>(0, response.getErrors() == null ? "" : response.getErrors().getTitle()));
                        return;
                    }
                    data.setMothList(month);
                    if (month) {
                        monthData = data;
                        monthListData.setValue(data);
                    } else {
                        totalData = data;
                        totalListData.setValue(data);
                    }
                }, throwable -> toastData.setValue(new Pair<>(1, "网络异常，请稍后重试～"))));
    }

    /** The last list loaded for the month (true) or all time (false). */
    public BookInteractResponse.BookInteractData getInteractData(boolean month) {
        return month ? monthData : totalData;
    }

    /** The rule page link of the last list loaded. */
    public String getJumpUrl() {
        if (monthData != null && TextUtil.isNotEmpty(monthData.getJump_url())) {
            return monthData.getJump_url();
        }
        return totalData == null ? "" : TextUtil.replaceNullString(totalData.getJump_url(), "");
    }

    private static CommentApi api() {
        return ServiceLocator.getDefault().createProxy(CommentApi.class);
    }

    public MutableLiveData<BookInteractResponse.BookInteractData> getMonthListData() {
        return monthListData;
    }

    public MutableLiveData<BookInteractResponse.BookInteractData> getTotalListData() {
        return totalListData;
    }

    public MutableLiveData<Pair<Integer, String>> getToastData() {
        return toastData;
    }

    public MutableLiveData<Integer> getStatusData() {
        return statusData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
