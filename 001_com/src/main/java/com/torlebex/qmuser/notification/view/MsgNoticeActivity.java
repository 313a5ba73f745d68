package com.torlebex.qmuser.notification.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.entity.MessageListResponse;
import com.torlebex.qmuser.model.entity.MsgNoticeSystemEntity;
import com.torlebex.qmuser.model.entity.MsgNoticeSystemListResponse;
import com.torlebex.qmuser.notification.viewmodel.MessageListViewModel;
import com.torlebex.qmuser.notification.viewmodel.MsgNoticeSystemViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.MsgTabEvent;
import unnamed.R;
import unnamed.SystemNoticeEvent;

/**
 * 消息中心: three tabs, likes (message type "0"), replies ("1") and system notices. It opens on
 * the tab whose repository the message route posted (its first page is then already loading).
 */
public class MsgNoticeActivity extends BaseUserActivity {
    public static final int TAB_LIKE = 0;
    public static final int TAB_REPLY = 1;
    public static final int TAB_SYSTEM = 2;

    private final TextView[] tabs = new TextView[3];
    private final List<List<String>> rows = new ArrayList<>();
    private final MessageListViewModel[] messageViewModels = new MessageListViewModel[2];
    private MsgNoticeSystemViewModel systemViewModel;
    private ArrayAdapter<String> adapter;
    private TextView statusView;
    private int currentTab = -1;

    @Override
    public String getTitleBarName() {
        return getString(R.string.user_msg_notice_title);
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.msg_notice_activity, null);
        tabs[TAB_LIKE] = view.findViewById(R.id.msg_tab_like);
        tabs[TAB_REPLY] = view.findViewById(R.id.msg_tab_reply);
        tabs[TAB_SYSTEM] = view.findViewById(R.id.msg_tab_system);
        statusView = view.findViewById(R.id.msg_status);
        ListView listView = view.findViewById(R.id.msg_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        for (int i = 0; i < 3; i++) {
            rows.add(new ArrayList<String>());
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab, false);
                }
            });
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total) {
                    load(currentTab, true, false);
                }
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        // The view model of the posted tab is made first, so it is the one that takes the repository.
        MsgTabEvent tabEvent = EventBus.getDefault().getStickyEvent(MsgTabEvent.class);
        if (EventBus.getDefault().getStickyEvent(SystemNoticeEvent.class) != null) {
            selectTab(TAB_SYSTEM, true);
        } else if (tabEvent != null) {
            selectTab("1".equals(tabEvent.messageType) ? TAB_REPLY : TAB_LIKE, true);
        } else {
            selectTab(TAB_LIKE, false);
        }
    }

    private void selectTab(int tab, boolean isPreLoad) {
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        for (int i = 0; i < 3; i++) {
            tabs[i].setSelected(i == tab);
        }
        showRows();
        load(tab, false, isPreLoad);
    }

    private void load(int tab, boolean more, boolean isPreLoad) {
        if (tab == TAB_SYSTEM) {
            getSystemViewModel().loadNotices(more, isPreLoad);
        } else {
            getMessageViewModel(tab).loadMessages(String.valueOf(tab), more, isPreLoad);
        }
    }

    private MessageListViewModel getMessageViewModel(final int tab) {
        if (messageViewModels[tab] == null) {
            MessageListViewModel model = new ViewModelProvider(this).get(String.valueOf(tab), MessageListViewModel.class);
            messageViewModels[tab] = model;
            model.getRefreshData().observe(this, response -> setRows(tab, response, false));
            model.getLoadMoreData().observe(this, response -> setRows(tab, response, true));
            model.getLoadStatusLiveData().observe(this, status -> showStatus(tab, status));
        }
        return messageViewModels[tab];
    }

    private MsgNoticeSystemViewModel getSystemViewModel() {
        if (systemViewModel == null) {
            systemViewModel = new ViewModelProvider(this).get(MsgNoticeSystemViewModel.class);
            systemViewModel.getRefreshData().observe(this, response -> setNotices(response, false));
            systemViewModel.getLoadMoreData().observe(this, response -> setNotices(response, true));
            systemViewModel.getLoadStatusLiveData().observe(this, status -> showStatus(TAB_SYSTEM, status));
        }
        return systemViewModel;
    }

    private void setRows(int tab, MessageListResponse response, boolean more) {
        List<String> list = rows.get(tab);
        if (!more) {
            list.clear();
        }
        for (BaseBookCommentEntity comment : response.getData().getComment_list()) {
            list.add(comment.getNickname() + "：" + comment.getContent() + "\n" + comment.getComment_time());
        }
        if (tab == currentTab) {
            showRows();
        }
    }

    private void setNotices(MsgNoticeSystemListResponse response, boolean more) {
        List<String> list = rows.get(TAB_SYSTEM);
        if (!more) {
            list.clear();
        }
        for (MsgNoticeSystemEntity notice : response.getData().getComment_list()) {
            list.add(notice.getMsg_title() + "\n" + notice.getMsg_content() + "\n" + notice.getPublish_time());
        }
        if (currentTab == TAB_SYSTEM) {
            showRows();
        }
    }

    private void showRows() {
        adapter.clear();
        adapter.addAll(rows.get(currentTab));
        statusView.setVisibility(View.GONE);
    }

    /**
     * The view models post 1 when a page shows, 2 when the request failed and 3 when it is empty.
     */
    private void showStatus(int tab, Integer status) {
        if (tab != currentTab || status == null || status == 1) {
            return;
        }
        adapter.clear();
        statusView.setText(status == 2 ? R.string.user_msg_notice_error : R.string.user_msg_notice_empty);
        statusView.setVisibility(View.VISIBLE);
    }
}
