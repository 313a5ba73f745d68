/*
 * Loads pages of system notices into refreshData for a first load and loadMoreData for later
 * pages, using nextId as a page cursor in which "1" means the first page. loadNotices resets or
 * checks the cursor and drops calls while loading is set. It subscribes to the repository directly
 * for a preload, or to its requestNoticeList result otherwise. Each response with data first goes
 * through saveLatestReadTime, which keeps the notice read time stored in UserManager2 at the
 * newest value seen. The callback then posts status codes for missing or empty data and stores the
 * next cursor.
 */
package com.torlebex.qmuser.notification.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmuser.model.entity.MsgNoticeSystemListResponse;
import com.torlebex.qmutil.TextUtil;

import unnamed.AppContextHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.GlobalErrorObserver;
import unnamed.SystemNoticeEvent;
import unnamed.UserManager2;

public class MsgNoticeSystemViewModel extends MsgViewModel {

    public final MutableLiveData<MsgNoticeSystemListResponse> refreshData = new MutableLiveData<>();
    public final MutableLiveData<MsgNoticeSystemListResponse> loadMoreData = new MutableLiveData<>();

    public String nextId = "1";
    public boolean loading = false;
    /**
     * Null when no sticky SystemNoticeEvent was posted; getRepository then creates and keeps one,
     * so later calls share it.
     */
    public SystemNoticeEvent repository = EventBus.getDefault().removeStickyEvent(SystemNoticeEvent.class);

    public void loadNotices(boolean needLoadMore, boolean isPreLoad) {

        // no nextId cannot load more
        if (needLoadMore && !hasNextId()) {
            return;
        }

        if (!needLoadMore) {
            setNextId("1");
        }

        if (loading) {
            return;
        }
        loading = true;
        // A preload does not need a sticky event here, since getRepository falls back to a new
        // instance.
        if (isPreLoad) {
            getRepository().subscribe(createCallback(needLoadMore));
        } else {
            // An empty cursor is sent as "1", so every request names a page.
            mViewModelManager.apply(getRepository().requestNoticeList(!TextUtils.isEmpty(getNextId())
                    ? getNextId()
                    : "1")).subscribe(createCallback(needLoadMore));
        }
    }


    public final SystemNoticeEvent getRepository() {
        if (repository == null) {
            repository = new SystemNoticeEvent();
        }
        return repository;
    }

    public boolean hasNextId() {
        // The first-page cursor counts as no next page: after a response whose next_id is "1" or
        // empty, a load-more call returns at once.
        return TextUtil.isNotEmpty(getNextId()) && !"1".equals(getNextId());
    }

    public MutableLiveData<MsgNoticeSystemListResponse> getRefreshData() {
        return refreshData;
    }

    public MutableLiveData<MsgNoticeSystemListResponse> getLoadMoreData() {
        return loadMoreData;
    }

    public String getNextId() {
        return TextUtil.replaceNullString(nextId, "");
    }

    public final void setNextId(String nextId) {
        this.nextId = nextId;
    }


    /**
     * Saves the server's time when nothing is stored yet, or when both values parse as longs and
     * the server's is larger; e.g. stored "1000" with server "1200" saves "1200", while server
     * "900" keeps "1000".
     */
    public final void saveLatestReadTime(String lastReadTime, MsgNoticeSystemListResponse response) {
        if (response == null) {
            return;
        }
        if (response.getData() == null) {
            return;
        }
        String latest_read_time = response.getData().getLatest_read_time();
        if (TextUtils.isEmpty(latest_read_time)) {
            return;
        }
        if (TextUtils.isEmpty(lastReadTime)) {
            UserManager2.getInstance().setNoticeLatestReadTime(AppContextHolder.getContext(), latest_read_time);
            return;
        }
        try {
            long interfaceTime = Long.parseLong(latest_read_time);
            long lLastReadTime = Long.parseLong(lastReadTime);
            if (interfaceTime > lLastReadTime) {
                UserManager2.getInstance().setNoticeLatestReadTime(AppContextHolder.getContext(), latest_read_time);
            }
        } catch (Exception e) {
            return;
        }
    }

    public final GlobalErrorObserver<MsgNoticeSystemListResponse> createCallback(boolean isMore) {
        return new GlobalErrorObserver<MsgNoticeSystemListResponse>() {
            @Override
            public void doOnNext(MsgNoticeSystemListResponse messageListResponse) {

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

                // Read before saveLatestReadTime so the comparison uses the previously stored
                // value; the save happens even when the page turns out empty.
                String lastReadTime = UserManager2.getInstance().getNoticeLatestReadTime(AppContextHolder.getContext());

                saveLatestReadTime(lastReadTime, messageListResponse);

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

                nextId = messageListResponse.getData().getNext_id();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postErrorStatus(2, isMore);
                loading = false;
            }
        };

    }
}
