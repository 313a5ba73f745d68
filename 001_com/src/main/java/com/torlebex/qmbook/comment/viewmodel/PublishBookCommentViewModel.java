package com.torlebex.qmbook.comment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.comment.model.response.CommentDetailDescModel;
import com.torlebex.qmbook.comment.model.response.PublishBookCommentResponse;
import com.torlebex.qmbook.comment.model.response.SensitiveModel;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.CommentApi;
import unnamed.CommentRequest;
import unnamed.KeyValueStore;
import unnamed.ServiceLocator;

/**
 * Publishing a book evaluation: loads the tag texts (evaluate rules), sends the level, tags and
 * text (grade without text, add with text, or the supply of a reason), and reports the result, a
 * server error, a toast, the sensitive-text warning or the publish state (1: the button is usable
 * again).
 */
public class PublishBookCommentViewModel extends ViewModel {
    /** Set once the user has published an evaluation; the first one tells the page. */
    public static final String KEY_HAS_PUBLISHED = "BOOK_EVAL_HAS_PUBLISHED";
    private final MutableLiveData<PublishBookCommentResponse.PublishBookCommentData> publishResult = new MutableLiveData<>();
    private final MutableLiveData<CommentDetailDescModel> commentDetailDesc = new MutableLiveData<>();
    private final MutableLiveData<BaseResponse.Errors> errors = new MutableLiveData<>();
    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    private final MutableLiveData<Integer> publishState = new MutableLiveData<>();
    private final MutableLiveData<SensitiveModel> sensitiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** False once the user chose to publish despite a warning: the server is told not to warn again. */
    private boolean canPublish = true;
    private boolean showDraft = true;
    private boolean firstPublish;

    public void loadData() {
        addDisposable(api().getEvaluateRules()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> commentDetailDesc.setValue(response.getData()), throwable -> { }));
    }

    public void publishComment(String level, String plotPreference, String content, String bookId) {
        CommentRequest request = request(level, plotPreference, content, bookId);
        publish(TextUtil.isEmpty(content) ? api().gradeComment(request) : api().addComment(request));
    }

    public void publishSupplyComment(String level, String plotPreference, String content, String bookId) {
        publish(api().supplyContentEval(request(level, plotPreference, content, bookId)));
    }

    private CommentRequest request(String level, String plotPreference, String content, String bookId) {
        CommentRequest request = new CommentRequest();
        request.put("book_id", bookId);
        request.put("comment_level", level);
        request.put("plot_preference", plotPreference);
        request.put("content", TextUtil.replaceNullString(content, ""));
        request.put("can_publish", canPublish ? "1" : "0");
        return request;
    }

    private void publish(Observable<PublishBookCommentResponse> call) {
        firstPublish = !KeyValueStore.getInstance().getBoolean(KEY_HAS_PUBLISHED, false);
        addDisposable(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getErrors() != null) {
                        errors.setValue(response.getErrors());
                        publishState.setValue(1);
                        return;
                    }
                    PublishBookCommentResponse.PublishBookCommentData data = response.getData();
                    if (data != null && data.needShowPop() && data.getReasons() != null) {
                        sensitiveData.setValue(data.getReasons());
                        publishState.setValue(1);
                        return;
                    }
                    KeyValueStore.getInstance().putBoolean(KEY_HAS_PUBLISHED, true);
                    publishResult.setValue(data);
                }, throwable -> {
                    toastMessage.setValue("网络异常，请稍后重试～");
                    publishState.setValue(1);
                }));
    }

    /** Whether the text has something besides blanks. */
    public boolean hasValidContent(String content) {
        return content != null && content.trim().length() > 0;
    }

    /** A bad evaluation with tags is checked before sending only while warnings are allowed. */
    public boolean needsSensitiveCheck() {
        return canPublish && showDraft;
    }

    /** A bad plot or bad style tag ("3", "6") makes the page ask once before sending. */
    public boolean isSensitive(String plotPreference) {
        return plotPreference.contains("3") || plotPreference.contains("6");
    }

    public boolean isFirstPublish() {
        return firstPublish;
    }

    public void setCanPublish(boolean canPublish) {
        this.canPublish = canPublish;
    }

    public void setShowDraft(boolean showDraft) {
        this.showDraft = showDraft;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private static CommentApi api() {
        return ServiceLocator.getDefault().createProxy(CommentApi.class);
    }

    public MutableLiveData<PublishBookCommentResponse.PublishBookCommentData> getPublishResult() {
        return publishResult;
    }

    public MutableLiveData<CommentDetailDescModel> getCommentDetailDesc() {
        return commentDetailDesc;
    }

    public MutableLiveData<BaseResponse.Errors> getErrors() {
        return errors;
    }

    public MutableLiveData<String> getToastMessage() {
        return toastMessage;
    }

    public MutableLiveData<Integer> getPublishState() {
        return publishState;
    }

    public MutableLiveData<SensitiveModel> getSensitiveData() {
        return sensitiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
