package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.bookstore.entity.IBizEntity;
import com.torlebex.qmservice.bookstore.entity.LikeResponse;
import com.torlebex.qmuser.model.entity.SuccessResponse;
import com.torlebex.qmuser.model.net.ICommentApi;

import io.reactivex.Observable;

/**
 * Likes or deletes a community object through the comment API.
 */
public interface ILikeBiz {

    Observable<BaseGenericResponse<LikeResponse>> like(ICommentApi iCommentApi, IBizEntity idEntity);

    Observable<BaseGenericResponse<SuccessResponse>> delete(ICommentApi iCommentApi, IBizEntity idEntity);
}
