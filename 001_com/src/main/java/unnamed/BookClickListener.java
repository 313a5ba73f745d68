package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmutil.TextUtil;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * Click on a book of a book-store row: hands the book to the page's BookstoreClickListener when one
 * is set, else opens the book's detail page; then reports the book's stat code.
 */
public class BookClickListener implements View.OnClickListener {
    public BookStoreBookEntity book;
    public String pageType;
    public String sourcePage;
    public BookStoreMapEntity mapEntity;
    public BookstoreClickListener bookstoreClickListener;

    public void setBook(BookStoreBookEntity book, String pageType) {
        this.book = book;
        this.pageType = pageType;
    }

    public void setMapEntity(BookStoreMapEntity mapEntity) {
        this.mapEntity = mapEntity;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setBookstoreClickListener(BookstoreClickListener bookstoreClickListener) {
        this.bookstoreClickListener = bookstoreClickListener;
    }

    @Override
    public void onClick(View v) {
        if (book == null || TextUtil.isEmpty(book.getId()) || FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (bookstoreClickListener != null) {
            bookstoreClickListener.onBookClick(book);
        } else {
            CommentNavigator.startBookDetail(v.getContext(), book.getKMBook());
        }
        ClickEventTracker.sendClickEventWithStringParams(book.getStat_code().replace("[action]", "_click"), book.getStat_params());
    }
}
