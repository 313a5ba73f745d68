package unnamed;

import com.torlebex.qmuser.model.entity.MessageListResponse;
import com.torlebex.qmuser.model.net.ICommentApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The message list's repository. The message route posts one (sticky) for the tab that has unread
 * messages ("1" replies, "0" likes); it starts loading that tab's first page at once, and the
 * list's first load takes the answer through subscribe.
 */
public class MsgTabEvent extends BaseRepository {
    public final String messageType;
    private Observable<MessageListResponse> preload;

    public MsgTabEvent() {
        this(null);
    }

    public MsgTabEvent(String messageType) {
        this.messageType = messageType;
        if (messageType != null) {
            preload = requestMessageList("", messageType).cache();
            preload.subscribe(new BaseObserver<MessageListResponse>() {
                @Override
                public void doOnNext(MessageListResponse response) {
                }
            });
        }
    }

    public Observable<MessageListResponse> requestMessageList(String nextId, String messageType) {
        return mModelManager.getApi(ICommentApi.class).getMessage(nextId, messageType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void subscribe(Observer<MessageListResponse> observer) {
        if (preload == null) {
            preload = requestMessageList("", messageType);
        }
        preload.subscribe(observer);
    }
}
