/*
 * Adapts a bookstore service and an A/B test service to the IBookstoreBridge interface. Both
 * services are obtained once in the constructor, and most methods forward to them unchanged.
 * doVote turns the caller's from code into a sub-source label before forwarding. getShelfTopView
 * wraps the shelf top view, which may be null, in an anonymous bridge. When that view is null,
 * each method of the bridge does nothing, returns false, or returns a null View.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmreader.bridge.bookstore.IBookstoreBridge;
import com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge;
import com.torlebex.qmreader.bridge.bookstore.IShelfTopViewBridge;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import io.reactivex.Observable;

/**
 * 书店Service接口实现类
 *
 */
public class BookstoreBridgeImpl implements IBookstoreBridge {

    /**
     * Both fields are set once in the constructor and are used by every forwarding method.
     */
    public BookstoreService bookstoreService;
    public AbTestService abTestProvider;


    public BookstoreBridgeImpl() {
        bookstoreService = BindPhoneManager.getService();
        abTestProvider = AbTestManager.getService();
    }

    @Override
    public void doVote(@NonNull Context context, String bookId, String bookNickName, String bookImg,
                       String bookName, String from, String isShowListenPop, long localReadTime) {
        String subFrom;
        // "0" maps to reader and "1" to shelf. Any other value, including null, maps to an empty
        // label, since "0".equals(null) is false.
        if ("0".equals(from)) {
            subFrom = "reader";
        } else if ("1".equals(from)) {
            subFrom = "shelf";
        } else {
            subFrom = "";
        }
        bookstoreService.doVote(context, bookId, bookNickName, bookImg, bookName, subFrom, 111, isShowListenPop, localReadTime);
    }

    @Override
    public IBsReaderPresenterBridge getBsReaderPresenter(BaseProjectActivity activity) {
        // Each call creates a new wrapper around the presenter the service returns for this
        // activity.
        return new BsReaderPresenterBridgeImpl(bookstoreService.getBsReaderPresenter(activity));
    }

    @Override
    public IShelfTopViewBridge getShelfTopView(@Nullable Context mContext, FrameLayout bookShelfTopLayout) {
        // Captured once by the anonymous bridge below. Later calls on that bridge always use this
        // same instance.
        ShelfTopView shelfTopView = bookstoreService.getShelfTopView(mContext, bookShelfTopLayout);
        return new IShelfTopViewBridge() {
            @Override
            public View getView() {
                // Returns the view only when it is an Android View; otherwise it returns null.
                return shelfTopView != null && shelfTopView instanceof View ? (View) shelfTopView : null;
            }

            @Override
            public void setBannerPlaying(boolean autoPlaying) {
                // The same null check guards every void method of this bridge, so a missing shelf
                // view makes them silent no-ops.
                if (shelfTopView != null){
                    shelfTopView.setBannerPlaying(autoPlaying);
                }
            }

            @Override
            public void setBannerBookShowStat() {
                if (shelfTopView != null){
                    shelfTopView.setBannerBookShowStat();
                }
            }

            @Override
            public void isRefresh(boolean isRefresh) {
                if (shelfTopView != null){
                    shelfTopView.isRefresh(isRefresh);
                }
            }

            @Override
            public void getBannerData() {
                if (shelfTopView != null){
                    shelfTopView.getBannerData();
                }
            }

            @Override
            public void hideRedPoint() {
                if (shelfTopView != null){
                    shelfTopView.hideRedPoint();
                }
            }

            @Override
            public boolean checkIsLoadSignIn() {
                // The boolean queries report false when no shelf view exists.
                return shelfTopView != null && shelfTopView.checkIsLoadSignIn();
            }

            @Override
            public boolean isFirstLoadSignIn() {
                return shelfTopView != null && shelfTopView.isFirstLoadSignIn();
            }

            @Override
            public void getSignInInfo(boolean isSign) {
                if (shelfTopView != null){
                    shelfTopView.getSignInInfo(isSign);
                }
            }

            @Override
            public void setEditMode(boolean isEditMode) {
                if (shelfTopView != null){
                    shelfTopView.setEditMode(isEditMode);
                }
            }

            @Override
            public void setBannerVisibility(boolean isEdit) {
                if (shelfTopView != null){
                    shelfTopView.setBannerVisibility(isEdit);
                }
            }

            @Override
            public void setLoginLayoutVisibility(int visibility) {
                if (shelfTopView != null){
                    shelfTopView.setLoginLayoutVisibility(visibility);
                }
            }
        };
    }

    @Override
    public boolean canShowVoiceFloatBall(@NonNull Activity activity) {
        // This and the methods below forward their arguments and return values directly to the
        // services.
        return bookstoreService.canShowVoiceFloatBall(activity);
    }

    @Override
    public String getBsAbTestListenMode() {
        return abTestProvider.getBsAbTestListenMode();
    }

    @Override
    public Class<?> getChapterCommentActivityClass() {
        return bookstoreService.getChapterCommentActivityClass();
    }

    @Override
    public TextView getEmotionTextView(Context context) {
        return bookstoreService.getEmotionTextView(context);
    }

    @Override
    public Class<?> getParagraphCommentActivityClass() {
        return bookstoreService.getParagraphCommentActivityClass();
    }

    @Override
    public Class<?> getTicketActivityClass() {
        return bookstoreService.getTicketActivityClass();
    }

    @Override
    public Observable<Boolean> tipBindPhoneDialog(Context context) {
        return bookstoreService.tipBindPhoneDialog(context);
    }
}
