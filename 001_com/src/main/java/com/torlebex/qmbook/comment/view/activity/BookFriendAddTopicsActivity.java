package com.torlebex.qmbook.comment.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.comment.model.entity.BookFriendTopicsEntity;
import com.torlebex.qmbook.comment.view.activity.item.TopicsRecommendView;
import com.torlebex.qmbook.comment.view.activity.item.TopicsThinkView;
import com.torlebex.qmbook.comment.view.widget.CommentSearchBar;
import com.torlebex.qmbook.search.view.widget.SearchTitleBar;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;

/**
 * The add-topics page (extras INTENT_TAB_TYPE and INTENT_SELECTED_TOPICS, the topics already
 * chosen): the recommended topics of the tab, or the topics matching the words typed in the search
 * bar. A tapped topic joins the chosen ones, which go back as the result under the same extra.
 */
public class BookFriendAddTopicsActivity extends BaseBookActivity {
    public static final String INTENT_TAB_TYPE = "INTENT_TAB_TYPE";
    public static final String INTENT_SELECTED_TOPICS = "INTENT_SELECTED_TOPICS";

    public String sourceId;
    public ArrayList<BookFriendTopicsEntity.BookFriendTopicItem> selectedTopics;
    public CommentSearchBar searchBar;
    public TopicsRecommendView recommendView;
    public TopicsThinkView thinkView;

    @Override
    public void inject() {
        Intent intent = getIntent();
        sourceId = TextUtil.replaceNullString(intent.getStringExtra(INTENT_TAB_TYPE));
        selectedTopics = intent.getParcelableArrayListExtra(INTENT_SELECTED_TOPICS);
        if (selectedTopics == null) {
            selectedTopics = new ArrayList<>();
        }
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        searchBar = new CommentSearchBar(this);
        return searchBar;
    }

    @Override
    public void setTitleBtnListener() {
        searchBar.setOnClickListener(new SearchTitleBar.SearchTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v, int index) {
                showTopics(searchBar.getEditorText());
            }

            @Override
            public void onTextChanged2(boolean lengthIncreased, CharSequence text) {
                showTopics(text.toString().trim());
            }

            @Override
            public void onEditorClick() {
            }

            @Override
            public void onSearch(boolean searchType) {
                showTopics(searchBar.getEditorText());
            }

            @Override
            public void onClear() {
                searchBar.setEditorText("", true);
                showTopics("");
            }
        });
    }

    @Override
    public View createSuccessView() {
        FrameLayout layout = new FrameLayout(this);
        recommendView = new TopicsRecommendView(this);
        thinkView = new TopicsThinkView(this);
        thinkView.setVisibility(View.GONE);
        layout.addView(recommendView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(thinkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
    }

    /**
     * The matches of the words, or the recommended topics while there are none typed.
     */
    public void showTopics(String words) {
        if (words.isEmpty()) {
            thinkView.setVisibility(View.GONE);
            thinkView.hideList();
            return;
        }
        thinkView.setVisibility(View.VISIBLE);
        thinkView.requestSearch(words);
    }

    public String getSourceId() {
        return sourceId;
    }

    public ArrayList<BookFriendTopicsEntity.BookFriendTopicItem> getSelectedTopics() {
        return selectedTopics;
    }

    public void addTopic(BookFriendTopicsEntity.BookFriendTopicItem topic) {
        selectedTopics.add(topic);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(INTENT_SELECTED_TOPICS, selectedTopics));
        finish();
    }
}
