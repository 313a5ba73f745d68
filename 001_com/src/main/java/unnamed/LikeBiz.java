package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.bookstore.entity.BaseBiz;
import com.torlebex.qmservice.bookstore.entity.IBizEntity;
import com.torlebex.qmservice.bookstore.entity.LikeResponse;
import com.torlebex.qmuser.model.entity.SuccessResponse;
import com.torlebex.qmuser.model.net.ICommentApi;

import io.reactivex.Observable;

/**
 * Sends like and unlike requests for an entity. Each method builds a request body from the base
 * class and adds the entity's biz_id under "biz_id", passed through replaceNull. It then returns
 * the API's Observable for the caller to subscribe to.
 */
public class LikeBiz extends BaseBiz implements ILikeBiz {

    @Override
    public Observable<BaseGenericResponse<LikeResponse>> like(ICommentApi iCommentApi, IBizEntity idEntity) {
        return iCommentApi.likeV2(createRequestBody().put("biz_id", replaceNull(idEntity.getBiz_id())));
    }

    @Override
    public Observable<BaseGenericResponse<SuccessResponse>> delete(ICommentApi iCommentApi, IBizEntity idEntity) {
        // Mirrors like, but calls deleteV2 and yields a SuccessResponse rather than a
        // LikeResponse.
        return iCommentApi.deleteV2(createRequestBody().put("biz_id", replaceNull(idEntity.getBiz_id())));
    }
}
