package unnamed;

import com.torlebex.qmbook.comment.model.response.ReplyResponse;
import com.torlebex.qmbook.finalchapter.model.response.SuccessEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.bookstore.entity.IBizEntity;
import com.torlebex.qmservice.bookstore.entity.IPublishBizEntity;
import com.torlebex.qmservice.bookstore.entity.LikeResponse;

import io.reactivex.Observable;

/**
 * Publishes, likes and deletes topic comment replies through the comment API.
 */
public interface CommentBizOps {

    Observable<ReplyResponse> publish(CommentApi commentApi, IPublishBizEntity iPublishBizEntity);

    Observable<BaseGenericResponse<LikeResponse>> like(CommentApi commentApi, IBizEntity iBizEntity);

    Observable<BaseGenericResponse<SuccessEntity>> delete(CommentApi commentApi, IBizEntity iBizEntity);
}
