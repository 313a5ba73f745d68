package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.comment.model.entity.TopicEntity;
import com.torlebex.qmbook.comment.view.widget.DialogSimilarTopicView;
import com.yzx.delegate.holder.ViewHolder;

/**
 * The rows of the find-book page's similar topics: one topic each, shown and opened by
 * {@link DialogSimilarTopicView}.
 */
public class HelpSimilarTopicItem extends BaseCommentAdapterItem<TopicEntity> {

    public HelpSimilarTopicItem() {
        super(R.layout.book_friend_help_similar_topic_item);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition, TopicEntity entity) {
        ((DialogSimilarTopicView) holder.itemView).setData(entity);
    }
}
