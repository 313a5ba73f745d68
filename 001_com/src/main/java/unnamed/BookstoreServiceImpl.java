package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.waimai.router.annotation.RouterService;
import com.torlebex.qmbook.bs_reader.BsReaderPresenter;
import com.torlebex.qmbook.recommend.view.BookShelfTopView;
import com.torlebex.qmbook.ticket.model.entity.BookTicketIntentEntity;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import io.reactivex.Observable;

/**
 * The book store's service (router key book/bookstore-service), created once.
 */
@RouterService(key = "book/bookstore-service", singleton = true, interfaces = BookstoreService.class)
public class BookstoreServiceImpl implements BookstoreService {

    /**
     * Opens the month-ticket vote page of the book.
     */
    @Override
    public void doVote(Context context, String bookId, String bookNickName, String bookImg, String bookName, String from,
                       int requestCode, String isShowListenPop, long localReadTime) {
        BookTicketIntentEntity entity = new BookTicketIntentEntity()
                .setBookId(bookId)
                .setTitle(bookName)
                .setImageUrl(bookImg)
                .setFrom(from)
                .setRequestCode(requestCode)
                .setLocaleReadTime(localReadTime);
        CommentNavigator.startBookTicket(context, entity, "reader".equals(from));
    }

    @Override
    public BsReaderPresenter getBsReaderPresenter(BaseProjectActivity activity) {
        return new BsReaderPresenter(activity);
    }

    @Override
    public ShelfTopView getShelfTopView(Context context, FrameLayout parent) {
        return context == null ? null : new BookShelfTopView(context);
    }

    @Override
    public boolean canShowVoiceFloatBall(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * The chapter comment and paragraph comment screens are not part of the book module's screens
     * yet.
     */
    @Override
    public Class<?> getChapterCommentActivityClass() {
        return null;
    }

    @Override
    public Class<?> getParagraphCommentActivityClass() {
        return null;
    }

    @Override
    public Class<?> getTicketActivityClass() {
        return com.torlebex.qmbook.ticket.view.BookTicketLightThemeActivity.class;
    }

    @Override
    public TextView getEmotionTextView(Context context) {
        return new TextView(context);
    }

    @Override
    public Observable<Boolean> tipBindPhoneDialog(Context context) {
        return BindPhoneManager.getInstance().tipBindPhoneDialog(context);
    }
}
