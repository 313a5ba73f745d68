/*
 * Keeps a book detail screen's state in LiveData. It loads one book through a BookDetailLoader
 * that is created on first use and then kept. It turns the response into one of the STATE_ codes
 * plus the book bean. It also sends follow and unfollow requests, whose results come back as a
 * follow entity, a popup or a message. createBookDetailObserver serves both load methods. On
 * success it stores bookBean and mKmBook and styles the description with processDescription, then
 * posts the bean and STATE_SUCCESS. Every update in the shown code uses postValue, never setValue.
 */
package com.torlebex.qmbook.detail.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmbook.comment.model.entity.FollowPersonEntity;
import com.torlebex.qmbook.detail.model.response.BookDetailResponse;
import com.torlebex.qmbook.detail.model.response.PopupInfo;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookDetailLoader;
import unnamed.ClickEventTracker;
import unnamed.GlobalErrorObserver;

public class BookDetailYoungViewModel extends KMBaseViewModel {

    /**
     * Receives the loaded book only after processDescription has set its processed profile, and
     * just before STATE_SUCCESS is posted.
     */
    public final MutableLiveData<BookDetailResponse.DataBean.BookBean> bookLiveData = new MutableLiveData<>();
    /**
     * 弹窗相关
     */
    public PopupInfo popupInfo;
    /**
     * Receives the single popupInfo object, refilled on each popup-level follow error, so
     * observers get the same instance with new contents each time.
     */
    public final MutableLiveData<PopupInfo> popupLiveData = new MutableLiveData<>();
    public final MutableLiveData<FollowPersonEntity> followLiveData = new MutableLiveData<>();
    /**
     * 将状态定义在此
     */
    public static final int STATE_SUCCESS = 256;
    public static final int STATE_PARAM_ERROR = 257;
    public static final int STATE_NO_BOOK = 258;
    public static final int STATE_ERROR = 259;
    public static final int STATE_NET_ERROR = 260;
    public static final int STATE_BOOK_REMOVED = 261;
    /**
     * Carries one of the STATE_ codes 256 to 261. The load methods post STATE_PARAM_ERROR for an
     * empty id, and the detail observer posts the others.
     */
    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    /**
     * Set by the first getRealizeRequest call and reused after that.
     */
    public BookDetailLoader mRealizeRequest;
    public BookDetailResponse.DataBean.BookBean bookBean;
    /**
     * Taken from the book bean on each successful load; null before the first one.
     */
    public KMBook mKmBook;
    /**
     * Null until getToastLiveData first creates it, so read it through that getter.
     */
    public MutableLiveData<String> toastLiveData;

    public MutableLiveData<String> getToastLiveData() {
        if (toastLiveData == null) {
            toastLiveData = new MutableLiveData<>();
        }
        return toastLiveData;
    }

    /**
     * Returns the loader built by the first call. Later calls get that same loader even if they
     * pass a different bookId or type, so a later call with another book still reuses the first
     * arguments.
     */
    @NonNull
    public final BookDetailLoader getRealizeRequest(String bookId, String type) {
        if (mRealizeRequest == null) {
            mRealizeRequest = new BookDetailLoader(bookId, type);
        }
        return mRealizeRequest;
    }

    /**
     * Each call returns a new observer; loadBook and loadBookWithMode both use it.
     */
    public GlobalErrorObserver<BookDetailResponse> createBookDetailObserver() {
        return new GlobalErrorObserver<BookDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Hands this observer to the base view model's addDisposable as soon as it starts.
                addDisposable(this);
            }

            @Override
            public void onNetError(@NonNull Throwable error) {
                stateLiveData.postValue(STATE_NET_ERROR);
            }

            @Override
            public void onResponseError(@NonNull BaseResponse.Errors errors) {
                // Only this one error code is set apart, as STATE_BOOK_REMOVED; any other code
                // becomes STATE_ERROR. In both cases the error details also go to the message
                // LiveData.
                if (errors.getCode() == 12010101) {
                    stateLiveData.postValue(STATE_BOOK_REMOVED);
                } else {
                    stateLiveData.postValue(STATE_ERROR);
                }
                getMessageLiveData().postValue(errors.getDetails());
            }

            @Override
            public void doOnNext(BookDetailResponse bookDetailEntity) {
                // A null response or missing data counts as failure. Errors carried in the body go
                // through onResponseError so their codes map the same way; otherwise a plain
                // STATE_ERROR is posted.
                if (bookDetailEntity == null || bookDetailEntity.getData() == null) {
                    if (bookDetailEntity != null && bookDetailEntity.getErrors() != null) {
                        onResponseError(bookDetailEntity.getErrors());
                        return;
                    }
                    stateLiveData.postValue(STATE_ERROR);
                    return;
                }
                // This local shadows the field of the same name, so the field is assigned
                // explicitly through BookDetailYoungViewModel.this.
                BookDetailResponse.DataBean.BookBean bookBean = bookDetailEntity.getData().getBook();
                if (bookBean != null) {
                    BookDetailYoungViewModel.this.bookBean = bookBean;
                    // The description is styled before the bean is posted, so bookLiveData
                    // observers already see the processed profile.
                    processDescription(bookBean);
                    mKmBook = bookBean.getKMBook();
                    bookLiveData.postValue(bookBean);
                    stateLiveData.postValue(STATE_SUCCESS);
                } else {
                    // Data without a book posts STATE_NO_BOOK and leaves any earlier bookBean and
                    // mKmBook in place.
                    stateLiveData.postValue(STATE_NO_BOOK);
                }
            }
        };
    }

    /**
     * Builds a styled copy of the description and stores it with setProcessedProfile. An empty
     * description sets nothing, and neither does text with line breaks when the paragraph drawable
     * is missing. Text without line breaks only gets its first three characters bold, or fewer if
     * it is shorter.
     */
    public void processDescription(@NonNull BookDetailResponse.DataBean.BookBean bookBean) {
        String description = bookBean.getDescription();
        if (TextUtil.isEmpty(description)) {
            return;
        }
        if (!description.contains("\n")) {
            SpannableString spannableString = new SpannableString(description);
            //  前三个字符加粗
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(3, spannableString.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bookBean.setProcessedProfile(spannableString);
            return;
        }
        //  获取应用程序上下文
        Context context = AppContextHolder.getContext().getApplicationContext();
        // This drawable is the paragraph gap placed after each line break below.
        Drawable paragraphSpace = ContextCompat.getDrawable(context,
                R.drawable.paragraph_space);
        if (paragraphSpace == null) {
            return;
        }
        //  搜索\n替换为\n\r
        String descriptionStr = description.replace("\n", "\n\r");
        //  查找\n\r
        int indexEndLine = descriptionStr.indexOf("\n\r");
        //  存储\n\r位置
        List<Integer> indexEndLineList = new ArrayList<>();
        // The first index is never -1 here, because the text contains a newline and replace turned
        // every newline into \n\r.
        indexEndLineList.add(indexEndLine);
        // Example: "ab\ncd" becomes "ab\n\rcd". The first \n\r is at 2, the search resumes at 4
        // and finds none, so the list is [2].
        while (indexEndLine != -1) {
            //  继续找下一个\n\r
            indexEndLine = descriptionStr.indexOf("\n\r", indexEndLine + 2);
            if (indexEndLine != -1) {
                indexEndLineList.add(indexEndLine);
            }
        }
        SpannableString spannableString = new SpannableString(descriptionStr);
        // Zero width with a dp_22 pixel height, so the span takes no horizontal room but sets the
        // height of its line.
        paragraphSpace.setBounds(0, 0, 0, KMScreenUtil.getDimensPx(context, R.dimen.dp_22));
        // Each span covers index+1 to index+2, which is the \r added after the newline; for the
        // list [2] that is characters 3 to 4. All the spans share one drawable.
        for (int index : indexEndLineList) {
            //  空行处添加自定义span
            spannableString.setSpan(new ImageSpan(paragraphSpace), index + 1, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //  前三个字符加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(3, spannableString.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The stored text keeps the added \r characters, so its offsets differ from the raw
        // description, and the bold range above counts them too.
        bookBean.setProcessedProfile(spannableString);
    }

    /**
     * Always requests with type "1" and subscribes the observer to the loader itself, while
     * loadBookWithMode subscribes it to the loader's getData().
     */
    public void loadBook(String bookId) {
        if (TextUtil.isEmpty(bookId)) {
            stateLiveData.postValue(STATE_PARAM_ERROR);
            return;
        }
        getRealizeRequest(bookId, "1").subscribe(createBookDetailObserver());
    }

    public void loadBookWithMode(String bookId, String mode) {
        if (TextUtil.isEmpty(bookId)) {
            stateLiveData.postValue(STATE_PARAM_ERROR);
            return;
        }
        GlobalErrorObserver<BookDetailResponse> observer = createBookDetailObserver();
        getRealizeRequest(bookId, mode).getData().subscribe(observer);
    }

    public void followUser2(String uid, boolean isFollow) {
        // isFollow is sent as "1" or "0". The result reaches the follow, popup or message LiveData
        // depending on its kind.
        BindPhoneManager.getInstance().followUser(uid, isFollow ? "1" : "0")
                .subscribe(new GlobalErrorObserver<Object>() {
                    @Override
                    public void onNetError(@NonNull Throwable error) {
                        super.onNetError(error);
                        // An empty uid is reported as a parameter error and anything else as a
                        // network error; the failure click event is sent in both cases.
                        getMessageLiveData().postValue(TextUtil.isEmpty(uid) ? "参数错误" : "网络异常，请稍后重试～");
                        ClickEventTracker.sendClickEvent("everypages_#_follow_fail");
                    }

                    @Override
                    public void doOnNext(Object followResult) {
                        if (followResult instanceof BaseResponse.Errors) {
                            BaseResponse.Errors error = (BaseResponse.Errors) followResult;
                            // A popup-level error with both a title and a detail fills popupInfo
                            // and posts it, and a toast-level error posts its title as a message.
                            // Both return early, so neither sends the failure event or a null
                            // follow result.
                            if (TextUtil.isNotEmpty(error.level)) {
                                if (error.isPopupLevel()) {
                                    if (TextUtil.isNotEmpty(error.getPopup_title()) && TextUtil.isNotEmpty(error.getDetail())) {
                                        if (popupInfo == null) {
                                            popupInfo = new PopupInfo();
                                        }
                                        popupInfo.setPopup_title(error.getPopup_title());
                                        popupInfo.setDetails(error.getDetail());
                                        popupInfo.setUid(uid);
                                        popupInfo.setFollow(isFollow);
                                        popupInfo.setCode(error.getCode());
                                        getPopupLiveData().postValue(popupInfo);
                                        return;

                                    }
                                } else if (error.isToastLevel()) {
                                    getMessageLiveData().postValue(error.getTitle());
                                    return;
                                }
                            }
                            // Reached when an error has no level or an unhandled level, or is a
                            // popup missing its title or detail. After tracking the failure,
                            // control falls through and posts a null follow result.
                            ClickEventTracker.sendClickEvent("everypages_#_follow_fail");
                        } else if (followResult instanceof HashMap) {
                            // The map is read as keyed by uid. The value under this uid becomes
                            // the entity's second argument and is null if the key is absent.
                            HashMap<String, String> responseMap = (HashMap<String, String>) followResult;
                            FollowPersonEntity personEntity = new FollowPersonEntity(uid, responseMap.get(uid));
                            getFollowLiveData().postValue(personEntity);
                            return;
                        }
                        // Any other result, including null, posts null to the follow LiveData.
                        getFollowLiveData().postValue(null);
                    }
                });
    }


    public BookDetailResponse.DataBean.BookBean getBookBean() {
        return bookBean;
    }

    public MutableLiveData<BookDetailResponse.DataBean.BookBean> getBookLiveData() {
        return bookLiveData;
    }

    public MutableLiveData<Integer> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * Returns "" instead of null before a book has loaded or when the book has no title.
     */
    public String getBookTitle() {
        if (bookBean != null && bookBean.getTitle() != null) {
            return bookBean.getTitle();
        }
        return "";
    }

    public MutableLiveData<FollowPersonEntity> getFollowLiveData() {
        return followLiveData;
    }

    public KMBook getKMBook() {
        return mKmBook;
    }

    public MutableLiveData<PopupInfo> getPopupLiveData() {
        return popupLiveData;
    }
}
