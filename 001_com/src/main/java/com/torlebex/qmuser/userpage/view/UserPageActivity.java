package com.torlebex.qmuser.userpage.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.entity.UserPagerEntry;
import com.torlebex.qmuser.model.response.UserPageResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalErrorObserver;
import unnamed.R;
import unnamed.UserPageLoader;

/**
 * 个人主页: the user's (extra KEY_USER_ID) profile, counts and comments, from the page request;
 * INTENT_BOOK_ID names the book the page was opened from.
 */
public class UserPageActivity extends BaseUserActivity {
    private TextView nicknameView;
    private TextView introView;
    private TextView extraView;
    private ArrayAdapter<String> adapter;
    private UserPageLoader loader;

    @Override
    public String getTitleBarName() {
        return getString(R.string.user_page_title);
    }

    @Override
    public void inject() {
        loader = new UserPageLoader(getIntent().getStringExtra("KEY_USER_ID"), getIntent().getStringExtra("INTENT_BOOK_ID"));
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_page_activity, null);
        nicknameView = view.findViewById(R.id.user_page_nickname);
        introView = view.findViewById(R.id.user_page_intro);
        extraView = view.findViewById(R.id.user_page_extra);
        ListView listView = view.findViewById(R.id.user_page_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return view;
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
                show(response.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                notifyLoadStatus(KMLoadStatusView.ERROR);
            }
        });
    }

    private void show(UserPagerEntry entry) {
        nicknameView.setText(entry.getNickname());
        introView.setText(entry.getAuthor_intro());
        StringBuilder extras = new StringBuilder();
        for (UserPagerEntry.ExtraItem item : entry.getExtraInfoList()) {
            extras.append(item.getValue()).append(' ').append(item.getTitle()).append("    ");
        }
        extraView.setText(extras.toString().trim());
        List<String> rows = new ArrayList<>();
        for (UserPagerEntry.Section section : entry.getSections()) {
            if (section.getSection_header() != null) {
                rows.add(section.getSection_header().getSection_title() + " (" + section.getSection_header().getComment_count() + ")");
            }
            for (BookCommentDetailEntity comment : section.getComment_list()) {
                rows.add(comment.getContent() + "\n" + comment.getComment_time());
            }
        }
        adapter.clear();
        adapter.addAll(rows);
    }
}
