package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.yzx.delegate.holder.ViewHolder;

/** Rows of a comment's edit history: each earlier version's text and when it was written. */
public class CommentListDelegate extends BaseCommentAdapterItem<BookCommentDetailEntity> {

    public CommentListDelegate() {
        super(R.layout.comment_history_item);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition, BookCommentDetailEntity entity) {
        holder.setText(R.id.tv_history_content, entity.getContent());
        holder.setText(R.id.tv_history_time, entity.getComment_time());
    }
}
