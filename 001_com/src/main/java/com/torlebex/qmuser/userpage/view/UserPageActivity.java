package com.torlebex.qmuser.userpage.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.entity.UserPageCommentResponse;
import com.torlebex.qmuser.model.entity.UserPagerEntry;
import com.torlebex.qmuser.model.response.FollowDataResponse;
import com.torlebex.qmuser.model.response.UserPageResponse;
import com.torlebex.qmuser.view.adapter.items.BookCommentFooterItem;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.ArrayList;

import unnamed.BindPhoneManager;
import unnamed.BookCommentDetailItem;
import unnamed.BookNavigator;
import unnamed.GlobalErrorObserver;
import unnamed.R;
import unnamed.UserPageCommentHeaderItem;
import unnamed.UserPageLoader;
import unnamed.UserPagerHeadItem;

/**
 * 个人主页: the user's (extra KEY_USER_ID) header (UserPagerHeadItem) from the page request, then
 * the user's comments with their tags (UserPageCommentHeaderItem, BookCommentDetailItem rows and
 * a footer) from the dynamic-page request. INTENT_BOOK_ID names the book the page was opened from.
 */
public class UserPageActivity extends BaseUserActivity {
    private String uid;
    private UserPageLoader loader;
    private RecyclerDelegateAdapter adapter;
    private UserPagerHeadItem headItem;
    private UserPageCommentHeaderItem commentHeaderItem;
    private BookCommentDetailItem commentItem;
    private BookCommentFooterItem footerItem;

    @Override
    public String getTitleBarName() {
        return getString(R.string.user_page_title);
    }

    @Override
    public void inject() {
        uid = getIntent().getStringExtra("KEY_USER_ID");
        loader = new UserPageLoader(uid, getIntent().getStringExtra("INTENT_BOOK_ID"));
    }

    @Override
    public View createSuccessView() {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.user_page_activity, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headItem = new UserPagerHeadItem();
        headItem.setOnHeaderItemClickListener(new UserPagerHeadItem.OnHeaderItemClickListener() {
            @Override
            public void onEditInfoClick() {
                BookNavigator.startEditUserInfo(UserPageActivity.this);
            }

            @Override
            public void onFollowClick(String followStatus) {
                follow("1".equals(followStatus) || "2".equals(followStatus) ? "0" : "1");
            }

            @Override
            public void onExtraItemClick(UserPagerEntry.ExtraItem extraItem) {
                if (extraItem.isFans() || extraItem.isFollows()) {
                    BookNavigator.jumpToUserPage(UserPageActivity.this, "", uid, extraItem.isFans(), extraItem.getCommonFansOldNum());
                }
            }
        });
        commentHeaderItem = new UserPageCommentHeaderItem();
        commentHeaderItem.setSelectedTagName("");
        commentHeaderItem.setOnTagClickListener(new UserPageCommentHeaderItem.TagClickListener() {
            @Override
            public void onTagClick(UserPageCommentResponse.TagEntity entity) {
                commentHeaderItem.setSelectedTagName(entity.getName());
                loadComments(entity.getId());
            }
        });
        commentItem = new BookCommentDetailItem();
        footerItem = new BookCommentFooterItem();
        adapter = new RecyclerDelegateAdapter(this);
        adapter.registerItem(headItem).registerItem(commentHeaderItem).registerItem(commentItem).registerItem(footerItem);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onLoadData() {
        loader.getData().subscribe(new GlobalErrorObserver<UserPageResponse>() {
            @Override
            public void doOnNext(UserPageResponse response) {
                if (response == null || response.getData() == null) {
                    notifyLoadStatus(KMLoadStatusView.EMPTY);
                    return;
                }
                notifyLoadStatus(KMLoadStatusView.SUCCESS);
                headItem.data = response.getData();
                headItem.setCount(1);
                commentHeaderItem.setYourSelf(response.getData().isYourSelf());
                adapter.notifyDataSetChanged();
                loadComments("");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                notifyLoadStatus(KMLoadStatusView.ERROR);
            }
        });
    }

    /** The user's comments of one tag ("" for all), shown under the comment header. */
    private void loadComments(String tagId) {
        loader.fetchUserComments(uid, tagId, "").subscribe(new GlobalErrorObserver<UserPageCommentResponse>() {
            @Override
            public void doOnNext(UserPageCommentResponse response) {
                UserPageCommentResponse.UserPageCommentData data = response.getData();
                if (data == null) {
                    return;
                }
                commentHeaderItem.setData(data);
                commentHeaderItem.setCount(1);
                commentItem.setData(new ArrayList<BaseBookCommentEntity>(data.getList()));
                footerItem.setCount(data.getList().isEmpty() ? 0 : 1);
                footerItem.setFooterStatus(data.getNext_id().isEmpty() ? 4 : 1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Follows ("1") or stops following ("0") the page's user; the header shows the answer. */
    private void follow(String follow) {
        BindPhoneManager.getInstance().followUser(uid, follow).subscribe(new GlobalErrorObserver<Object>() {
            @Override
            public void doOnNext(Object response) {
                FollowDataResponse.FollowData data = ((FollowDataResponse) response).getData();
                if (data != null && headItem.data != null) {
                    headItem.data.setFollow_status(data.getFollow_status());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
