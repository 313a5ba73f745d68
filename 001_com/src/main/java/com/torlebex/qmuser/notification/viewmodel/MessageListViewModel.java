/*
 * Loads pages of messages of one type and publishes each page on refreshData for a first load or
 * on loadMoreData for later pages. loadMessages resets or checks the nextId cursor. It uses the
 * loading flag to drop calls while a request is in flight. It then subscribes either to the sticky
 * MsgTabEvent taken from EventBus at construction, for a preload, or to a new request for the page
 * at nextId. The observer from createCallback clears loading, maps null or empty results to status
 * codes through postErrorStatus, and stores the server's next cursor.
 */
package com.torlebex.qmuser.notification.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmuser.model.entity.MessageListResponse;
import com.torlebex.qmutil.TextUtil;

import org.greenrobot.eventbus.EventBus;
import unnamed.GlobalErrorObserver;
import unnamed.MsgTabEvent;

public class MessageListViewModel extends MsgViewModel {

    public final MutableLiveData<MessageListResponse> refreshData = new MutableLiveData<>();
    public final MutableLiveData<MessageListResponse> loadMoreData = new MutableLiveData<>();

    public String nextId = "";
    public boolean loading = false;
    /**
     * removeStickyEvent also clears the event from EventBus, so only this instance can use it; the
     * field is null when none was posted.
     */
    public MsgTabEvent repository = EventBus.getDefault().removeStickyEvent(MsgTabEvent.class);

    public void loadMessages(String messageType, boolean needLoadMore, boolean isPreLoad) {

        // no nextId cannot load more
        if (needLoadMore && !hasNextId()) {
            return;
        }

        // A refresh restarts from the first page; this runs before the loading check, so it clears
        // the cursor even when the call is then dropped.
        if (!needLoadMore) {
            setNextId("");
        }

        if (loading) {
            return;
        }
        loading = true;
        if (repository != null && isPreLoad) {
            repository.subscribe(createCallback(needLoadMore));
        } else {

            new MsgTabEvent().requestMessageList(nextId, messageType).subscribe(createCallback(needLoadMore));
        }
    }

    /**
     * getNextId turns null into "", so a missing next_id from the server ends paging.
     */
    public final boolean hasNextId() {
        return TextUtil.isNotEmpty(getNextId());

    }

    public MutableLiveData<MessageListResponse> getRefreshData() {
        return refreshData;
    }

    public final GlobalErrorObserver<MessageListResponse> createCallback(boolean isMore) {
        return new GlobalErrorObserver<MessageListResponse>() {
            @Override
            public void doOnNext(MessageListResponse messageListResponse) {

                // Cleared first so every return path below allows the next request.
                loading = false;

                if (messageListResponse == null) {
                    postErrorStatus(3, isMore);
                    return;
                }

                if (messageListResponse.getData() == null) {
                    postErrorStatus(3, isMore);

                    if (messageListResponse.getErrors() != null && TextUtil.isNotEmpty(messageListResponse.getErrors().getTitle())) {
                        getErrorMessageLiveData().postValue(messageListResponse.getErrors().getTitle());
                    }
                    return;
                }

                // an empty list shows the no-data state
                if (TextUtil.isNotEmpty(messageListResponse.getData().getComment_list())) {
                    getLoadStatusLiveData().postValue(1);
                    if (isMore) {
                        getLoadMoreData().postValue(messageListResponse);
                    } else {
                        getRefreshData().postValue(messageListResponse);
                    }
                } else {
                    postErrorStatus(3, isMore);
                }

                // Reached whenever data is present, even with an empty list, so the cursor always
                // follows the last response that carried data.
                nextId = messageListResponse.getData().getNext_id();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed refresh posts 2 to the load status; postErrorStatus turns a failed
                // load-more into 3 on statusLiveData.
                postErrorStatus(2, isMore);
                loading = false;
            }
        };

    }


    public MutableLiveData<MessageListResponse> getLoadMoreData() {
        return loadMoreData;
    }

    public String getNextId() {
        return TextUtil.replaceNullString(nextId, "");
    }

    public final void setNextId(String nextId) {
        this.nextId = nextId;
    }

}
