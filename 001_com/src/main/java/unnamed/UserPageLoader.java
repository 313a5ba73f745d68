/*
 * Loads a user's profile page and the user's comment pages as Observables through UserPageApi.
 * getData uses the uid and bookId given at construction; the no-argument constructor leaves both
 * null.
 */
package unnamed;

import com.torlebex.qmuser.model.entity.UserPageCommentResponse;
import com.torlebex.qmuser.model.response.UserPageResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class UserPageLoader extends BaseDataLoader<UserPageResponse> {
    public final UserPageApi service;
    public String uid;
    public String bookId;

    public UserPageLoader(String uid, String bookId) {
        this.service = new UserPageApi();
        this.uid = uid;
        this.bookId = bookId;
    }

    public UserPageLoader() {
        this.service = new UserPageApi();
    }

    public Observable<UserPageCommentResponse> fetchUserComments(String uid, String tagId, String nextId) {
        // Sets the io scheduler for subscription before applying RxSchedulers.applySchedulers; in
        // RxJava the first subscribeOn in a chain wins, so io stays in effect even if the
        // transformer sets its own.
        return this.service.getUserPageComments(uid, tagId, nextId).subscribeOn(Schedulers.io()).compose(RxSchedulers.applySchedulers());
    }

    public Observable<UserPageResponse> fetchUserPage(String uid, String bookId) {
        return this.service.getUserPage(uid, bookId).subscribeOn(Schedulers.io()).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UserPageResponse> getData() {
        return this.fetchUserPage(this.uid, this.bookId);
    }
}
