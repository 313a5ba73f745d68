/*
 * Loads pages of the friend-follow list: getData requests the first page with an empty page id,
 * and fetchFollowPage calls BookFriendFollowApi for a given page, subscribing on the IO scheduler
 * before applying RxSchedulers.applySchedulers.
 */
package unnamed;

import com.torlebex.qmbook.comment.model.response.BookFriendFollowResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class BookFriendFollowDataSource extends BaseDataLoader<BookFriendFollowResponse> {

    public final BookFriendFollowApi api = new BookFriendFollowApi();

    @Override
    public Observable<BookFriendFollowResponse> getData() {
        return fetchFollowPage("");
    }

    public Observable<BookFriendFollowResponse> fetchFollowPage(String pageId) {
        return api
                .getFriendFollowList(pageId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<BookFriendFollowResponse>applySchedulers());
    }
}
