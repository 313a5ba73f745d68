package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;

/**
 * Shows a comment's like state: the liked or plain icon, and the count in the matching colour.
 */
public class CommentLikeHelper {

    public static void bindLikeState(BaseBookCommentEntity entity, ImageView likeIcon, TextView likeText) {
        if (entity.isLike()) {
            likeText.setTextColor(ContextCompat.getColor(likeText.getContext(), R.color.col_fca000));
            likeIcon.setImageResource(R.drawable.comment_icon_already_likes_details);
        } else {
            likeText.setTextColor(ContextCompat.getColor(likeText.getContext(), R.color.color_999999));
            likeIcon.setImageResource(R.drawable.comment_icon_no_likes_details);
        }
    }
}
