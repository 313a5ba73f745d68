package com.torlebex.qmbook.comment.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.classify.model.response.ClassifyBookListResponse;
import com.torlebex.qmbook.comment.model.response.TopicResponse;
import com.torlebex.qmbook.comment.model.response.TopicTagsResponse;
import com.torlebex.qmbook.comment.view.widget.HelpBookFlowLayout;
import com.torlebex.qmbook.comment.view.widget.HelpSimilarTopicView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.CommentApi;
import unnamed.FilterItemClickListener;
import unnamed.R;
import unnamed.ServiceLocator;

/**
 * The book-friend circle's find-book page (link qmread://book/find-book, extra INTENT_TAB_TYPE):
 * the wished-for book's title with the topics already asking for something similar, and the
 * topic tags to choose from.
 */
@RouterUri(host = "book", path = "/find-book")
public class HelpBookTopicsActivity extends BaseBookActivity {
    public static final String INTENT_TAB_TYPE = "INTENT_TAB_TYPE";

    public final CommentApi api = ServiceLocator.getDefault().createProxy(CommentApi.class);
    public String tabType;
    public EditText titleEdit;
    public HelpBookFlowLayout tagLayout;
    public HelpSimilarTopicView similarTopicView;
    public Disposable similarDisposable;

    @Override
    public void inject() {
        tabType = TextUtil.replaceNullString(getIntent().getStringExtra(INTENT_TAB_TYPE));
    }

    @Nullable
    @Override
    public String getTitleBarName() {
        return getString(R.string.help_book_page_title);
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_help_book_topics, null);
        titleEdit = view.findViewById(R.id.help_book_title);
        tagLayout = view.findViewById(R.id.help_book_tags);
        similarTopicView = view.findViewById(R.id.help_book_similar_topics);
        similarTopicView.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                similarTopicView.setVisibility(View.GONE);
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                findSimilarTopics(s.toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        addSubscription(api.getTopicTags(tabType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    TopicTagsResponse.TopicTagsData data = response.getData();
                    if (data != null && data.isValidData()) {
                        tagLayout.setTags(data.getList(), new FilterItemClickListener() {
                            @Override
                            public void onItemClick(TextView tvTag, int childPosition, ClassifyBookListResponse.SecondCategorysBean item) {
                                item.setChecked(!item.isChecked());
                                tagLayout.applyTagStyle(item, tvTag);
                            }
                        });
                    }
                }, throwable -> {
                }));
    }

    /**
     * Shows the topics similar to the title, or hides the list for an empty title or no match;
     * an answer to an older title is dropped.
     */
    public void findSimilarTopics(String title) {
        if (similarDisposable != null) {
            similarDisposable.dispose();
        }
        if (title.isEmpty()) {
            similarTopicView.setVisibility(View.GONE);
            return;
        }
        similarDisposable = api.findSimilarTopic(tabType, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseGenericResponse<TopicResponse> response) -> {
                    TopicResponse data = response.getData();
                    if (data == null || TextUtil.isEmpty(data.getList())) {
                        similarTopicView.setVisibility(View.GONE);
                    } else {
                        similarTopicView.setVisibility(View.VISIBLE);
                        similarTopicView.setData(data.getList());
                    }
                }, throwable -> similarTopicView.setVisibility(View.GONE));
        addSubscription(similarDisposable);
    }

    /**
     * A touch on the similar topics (but their close button) puts the keyboard away.
     */
    public void onSimilarTopicViewTouched() {
        InputKeyboardUtils.hideKeyboard(titleEdit);
    }
}
