package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlebex.qmbook.bs_reader.BsReaderPresenter;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import io.reactivex.Observable;

/**
 * The book store's service to the rest of the app (router key book/bookstore-service): the vote
 * page, the reader's chapter-end presenter, the shelf's top view, the comment screens and the
 * book-store links.
 */
public interface BookstoreService {

    void doVote(Context context, String bookId, String bookNickName, String bookImg, String bookName, String from,
                int requestCode, String isShowListenPop, long localReadTime);

    BsReaderPresenter getBsReaderPresenter(BaseProjectActivity activity);

    ShelfTopView getShelfTopView(Context context, FrameLayout parent);

    boolean canShowVoiceFloatBall(Activity activity);

    Class<?> getChapterCommentActivityClass();

    Class<?> getParagraphCommentActivityClass();

    Class<?> getTicketActivityClass();

    TextView getEmotionTextView(Context context);

    Observable<Boolean> tipBindPhoneDialog(Context context);
}
