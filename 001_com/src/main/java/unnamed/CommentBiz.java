/*
 * Turns comment entities into CommentApi calls for publishing a reply, liking and deleting. Every
 * id and flag passes through replaceNull first. Publish and delete send a request body built by
 * createRequestBody. Like passes the three ids as separate arguments instead.
 */
package unnamed;

import com.torlebex.qmbook.comment.model.response.ReplyResponse;
import com.torlebex.qmbook.finalchapter.model.response.SuccessEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.bookstore.entity.BaseBiz;
import com.torlebex.qmservice.bookstore.entity.IBizEntity;
import com.torlebex.qmservice.bookstore.entity.IPublishBizEntity;
import com.torlebex.qmservice.bookstore.entity.LikeResponse;

import io.reactivex.Observable;

public class CommentBiz extends BaseBiz implements CommentBizOps {
    @Override
    public Observable<ReplyResponse> publish(CommentApi commentApi, IPublishBizEntity iPublishBizEntity) {
        // Content is the only field that is base64-encoded. The topic id, topic comment id, reply
        // id and check value are sent as they are after replaceNull.
        return commentApi.publishReply(createRequestBody().put("topic_id", replaceNull(iPublishBizEntity.getBiz_topicId())).put("topic_comment_id", replaceNull(iPublishBizEntity.getBiz_topicCommentId())).put("content", base64(iPublishBizEntity.getBiz_content())).put("reply_id", replaceNull(iPublishBizEntity.getBiz_replyId())).put("check", replaceNull(iPublishBizEntity.getBiz_check())));
    }

    @Override
    public Observable<BaseGenericResponse<LikeResponse>> like(CommentApi commentApi, IBizEntity iBizEntity) {
        return commentApi.likePost(replaceNull(iBizEntity.getBiz_topicId()), replaceNull(iBizEntity.getBiz_topicCommentId()), replaceNull(iBizEntity.getBiz_replyId()));
    }

    @Override
    public Observable<BaseGenericResponse<SuccessEntity>> delete(CommentApi commentApi, IBizEntity iBizEntity) {
        // Delete sends the same three ids that like uses, but puts them in a request body rather
        // than passing them as arguments.
        return commentApi.deletePost(createRequestBody().put("topic_id", replaceNull(iBizEntity.getBiz_topicId())).put("topic_comment_id", replaceNull(iBizEntity.getBiz_topicCommentId())).put("reply_id", replaceNull(iBizEntity.getBiz_replyId())));
    }
}
