package unnamed;

import com.torlebex.qmuser.model.entity.UserPageCommentResponse;
import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.model.response.UserPageResponse;

import io.reactivex.Observable;

/**
 * The user page's requests on UserServiceApi: the page (profile and first comments) and the
 * comment pages of one tag.
 */
public class UserPageApi {
    public final UserServiceApi api = ModelManager.getInstance().getApi(UserServiceApi.class);

    public Observable<UserPageResponse> getUserPage(String uid, String bookId) {
        return api.getUserPage(uid, bookId);
    }

    public Observable<UserPageCommentResponse> getUserPageComments(String uid, String tagId, String nextId) {
        return api.getPersonComments(uid, tagId, nextId);
    }
}
