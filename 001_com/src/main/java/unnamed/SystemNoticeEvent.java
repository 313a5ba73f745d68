package unnamed;

import com.torlebex.qmuser.model.entity.MsgNoticeSystemListResponse;
import com.torlebex.qmuser.model.net.UserServiceApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The system notice list's repository. The message route posts one (sticky) when there are unread
 * notices; it starts loading the first page ("1") at once, and the list's first load takes the
 * answer through subscribe.
 */
public class SystemNoticeEvent extends BaseRepository {
    private final Observable<MsgNoticeSystemListResponse> firstPage = requestNoticeList("1").cache();

    public SystemNoticeEvent() {
        firstPage.subscribe(new BaseObserver<MsgNoticeSystemListResponse>() {
            @Override
            public void doOnNext(MsgNoticeSystemListResponse response) {
            }
        });
    }

    public Observable<MsgNoticeSystemListResponse> requestNoticeList(String nextId) {
        LoginRequestBuilder builder = new LoginRequestBuilder();
        builder.put("next_id", nextId);
        return mModelManager.getApi(UserServiceApi.class).getSystemMessage(builder)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void subscribe(Observer<MsgNoticeSystemListResponse> observer) {
        firstPage.subscribe(observer);
    }
}
