/*
 * Shows one short story whose CommonBook arrives in the "INTENT_BOOK_DATA" intent extra. inject
 * checks that extra, and loadBook then gets a StoryViewModel and a StoryReadViewModel keyed by the
 * book id and links them. observeBook then starts loading and subscribes to three LiveData
 * streams. An error changes the load status and arms a retry button that reopens the book, book
 * info fills the title, and each chapter event rebuilds the whole text from the read model's
 * paragraphs. viewModelProvider must exist before loadBook, and viewModel before observeBook.
 */
package com.torlebex.qmreader.shortstory.newstory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.R;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.story.reader.model.StoryBookInfo;
import com.torlebex.story.reader.model.StoryReadViewModel;
import com.torlebex.story.reader.model.StoryReaderModel;

import java.io.Serializable;

import unnamed.StoryReaderChapterEntity;

/**
 * Screen for a short story. Book info, errors and chapter events arrive through StoryViewModel
 * LiveData and are shown in the view createSuccessView makes (title and the chapter's text).
 */
public class StoryActivity extends BaseProjectActivity {
    /**
     * Stays null when the book id is empty, because loadBook then skips all setup.
     */
    public StoryViewModel viewModel;
    public ViewModelProvider viewModelProvider;

    public String bookId;

    @Override
    public void initKMNightShadow() {
        return;
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public View createSuccessView() {
        // Inflating with a null root means the inflater does not apply the layout's own root
        // layout_ attributes.
        return LayoutInflater.from(this).inflate(R.layout.short_story_activity, null);
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(2);
    }

    @Override
    public void inject() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }

        Serializable bookObj = getIntent().getSerializableExtra("INTENT_BOOK_DATA");
        // Also false when the extra is missing, so the screen closes whenever no CommonBook was
        // passed.
        if (bookObj instanceof CommonBook) {
            CommonBook bookInfo = (CommonBook) bookObj;
            loadBook(bookInfo);
        } else {
            finish();
        }

    }

    public final void loadBook(CommonBook book) {
        String bookId = book.getBookId();
        if (TextUtil.isNotEmpty(bookId)) {
            this.bookId = bookId;
            // Both keys depend on the id. For bookId "42" they are "42" and "READ42", so another
            // book gets its own pair while the same id gets the provider's existing models back.
            viewModel = viewModelProvider.get(bookId, StoryViewModel.class);
            StoryReadViewModel storyReadViewModel = viewModelProvider.get("READ" + bookId, StoryReadViewModel.class);
            // Must come before observeBook, since bindBook calls into the read model at once.
            viewModel.setReadViewModel(storyReadViewModel);

            observeBook(book);
        }
    }


    public final void observeBook(CommonBook book) {
        viewModel.bindBook(this, book);
        viewModel.getBookError().observe(this, new Observer<StoryReaderModel.BookError>() {
            @Override
            public void onChanged(StoryReaderModel.BookError bookError) {
                //书籍信息获取失败
                notifyLoadStatus(6);
                getLoadStatusLayout().getEmptyDataView().getEmptyDataTextView().setText(TextUtil.replaceNullString(bookError.getMessage(), "重试"));
                getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyLoadStatus(2);
                        // Retries with the same book and the current decor width, just as the
                        // first open in bindBook does.
                        viewModel.readViewModel.openBook(book, getWindow().getDecorView().getWidth());
                    }
                });
            }
        });
        viewModel.getBookInfo().observe(this, new Observer<StoryBookInfo>() {
            @Override
            public void onChanged(StoryBookInfo storyBookInfo) {
                ((TextView) findViewById(R.id.story_title)).setText(storyBookInfo.getTitle());
            }
        });

        viewModel.getChapter().observe(this, new Observer<StoryReaderChapterEntity>() {
            @Override
            public void onChanged(StoryReaderChapterEntity storyReaderChapterEntity) {
                ((TextView) findViewById(R.id.story_content)).setText(TextUtils.join("\n\n", viewModel.readViewModel.getParagraphs()));
            }
        });
    }
}
