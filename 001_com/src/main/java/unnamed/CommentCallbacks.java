package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;

/** Callbacks of comment rows. */
public final class CommentCallbacks {

    private CommentCallbacks() {
    }

    /** A comment row's like (with the views to update; afterLogin when a login came first) and "more". */
    public interface ItemListener {
        void onLikeClick(@NonNull BaseBookCommentEntity entity, ImageView likeIcon, TextView likeText, boolean afterLogin);

        void onMoreClick(@NonNull BaseBookCommentEntity entity);
    }
}
