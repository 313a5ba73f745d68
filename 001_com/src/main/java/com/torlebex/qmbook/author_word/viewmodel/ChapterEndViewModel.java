package com.torlebex.qmbook.author_word.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.author_word.entity.AuthorSaidEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.ErrorPopupInfo;
import com.torlebex.qmuser.model.response.FollowDataResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BindPhoneManager;
import unnamed.CommentApi;
import unnamed.ServiceLocator;

/**
 * The author card at a chapter's end: likes the author's word and follows its author. Results go
 * to the like and follow LiveData (the entity, updated), a toast text, or a popup error (the follow
 * limit).
 */
public class ChapterEndViewModel extends ViewModel {
    /** The server's code for "too many follows": shown as a popup. */
    public static final int CODE_FOLLOW_LIMIT = 26010002;
    private final MutableLiveData<AuthorSaidEntity> likeLiveData = new MutableLiveData<>();
    private final MutableLiveData<AuthorSaidEntity> followLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorPopupInfo> errorLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void likeComment(final AuthorSaidEntity entity, String commentId, String bookId, String replyId, String chapterId) {
        final boolean like = !entity.isLike();
        disposables.add(ServiceLocator.getDefault().createProxy(CommentApi.class)
                .likeComment(commentId, bookId, replyId, chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    BaseResponse.Errors errors = response.getErrors();
                    entity.setSuccess(errors == null);
                    if (errors == null) {
                        entity.setIs_like(like ? "1" : "0");
                    } else {
                        entity.setErrorTitle(errors.getTitle());
                    }
                    likeLiveData.setValue(entity);
                }, throwable -> {
                    entity.setSuccess(false);
                    entity.setErrorTitle("网络异常，请稍后重试～");
                    likeLiveData.setValue(entity);
                }));
    }

    public void followUser(final AuthorSaidEntity entity, String uid, final boolean follow) {
        if (TextUtil.isEmpty(uid)) {
            toastLiveData.setValue("参数错误");
            return;
        }
        disposables.add(BindPhoneManager.getInstance().followUser(uid, follow ? "1" : "0")
                .subscribe(result -> {
                    BaseResponse response = result instanceof BaseResponse ? (BaseResponse) result : null;
                    BaseResponse.Errors errors = response == null ? null : response.getErrors();
                    if (errors != null) {
                        if (errors.getCode() == CODE_FOLLOW_LIMIT) {
                            errorLiveData.setValue(new ErrorPopupInfo(errors.getTitle(), errors.getDetails(), errors.getCode()));
                        } else {
                            toastLiveData.setValue(errors.getTitle());
                        }
                        return;
                    }
                    String status = follow ? "1" : "0";
                    if (result instanceof FollowDataResponse && ((FollowDataResponse) result).getData() != null
                            && TextUtil.isNotEmpty(((FollowDataResponse) result).getData().getFollow_status())) {
                        status = ((FollowDataResponse) result).getData().getFollow_status();
                    }
                    entity.setFollow_status(status);
                    followLiveData.setValue(entity);
                }, throwable -> toastLiveData.setValue("网络异常，请稍后重试～")));
    }

    public MutableLiveData<AuthorSaidEntity> getLikeLiveData() {
        return likeLiveData;
    }

    public MutableLiveData<AuthorSaidEntity> getFollowLiveData() {
        return followLiveData;
    }

    public MutableLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    public MutableLiveData<ErrorPopupInfo> getErrorLiveData() {
        return errorLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
