/*
 * Fetches a book's share data and reports progress to observers through two LiveData fields.
 * loadShareData posts the loading state, sets the loading flag and subscribes to the repository's
 * share-info stream. Each of the three callbacks clears the flag, then posts either the
 * ShareEntity to shareData or a state code with a user-facing message to message. Observers need
 * to watch both fields: success arrives on shareData, while the loading state and the failures
 * arrive on message.
 */
package com.torlebex.qmbook.share.viewmodel;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmbook.share.model.response.ShareResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;

import unnamed.GlobalErrorObserver;
import unnamed.RxSchedulers;
import unnamed.ShareRepository;

public class ShareViewModel extends KMBaseViewModel {

    /**
     * State codes sent as the first element of the message pair; the second element is the text to
     * show, which is empty for the loading state.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_COPYRIGHT_NO_DATA = 1;
    public static final int STATE_COPYRIGHT_ERROR = 2;
    public static final int STATE_NET_ERROR = 3;
    public static final int STATE_LOADING = 4;

    /**
     * Set true when a request starts and false in each of the three callbacks; it is read through
     * isLoading.
     */
    public boolean loading = false;
    public final ShareRepository repository = new ShareRepository();

    public final MutableLiveData<ShareResponse.ShareEntity> shareData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, String>> message = new MutableLiveData<>();

    public void loadShareData(String bookID) {
        // An empty or null bookID returns at once without posting anything, so observers see no
        // loading state for that call.
        if (TextUtils.isEmpty(bookID)) {
            return;
        }
        message.postValue(new Pair<>(STATE_LOADING, ""));
        loading = true;
        addDisposable(mViewModelManager.apply(repository.getShareInfo(bookID))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new GlobalErrorObserver<ShareResponse>() {

                    @Override
                    public void doOnNext(ShareResponse shareResponse) {
                        loading = false;
                        if (shareResponse == null || shareResponse.getData() == null) {
                            message.postValue(new Pair<>(STATE_COPYRIGHT_NO_DATA, "抱歉，由于版权问题，本书暂不支持分享"));
                        } else {
                            shareData.postValue(shareResponse.getData());
                        }
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        super.onNetError(e);
                        loading = false;
                        message.postValue(new Pair<>(STATE_NET_ERROR, "书籍信息获取失败，请检查网络后重试"));
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors e) {
                        super.onResponseError(e);
                        loading = false;
                        // With a null error the flag is still cleared but nothing is posted, so an
                        // observer that saw the loading state gets no follow-up message.
                        if (e != null) {
                            message.postValue(new Pair<>(STATE_COPYRIGHT_ERROR, "抱歉，由于版权问题，本书暂不支持分享"));
                        }
                    }
                }));
    }

    public MutableLiveData<Pair<Integer, String>> getMessage() {
        return message;
    }

    public MutableLiveData<ShareResponse.ShareEntity> getShareData() {
        return shareData;
    }

    public boolean isLoading() {
        return loading;
    }
}
