/*
 * Shows a comment's like count as colored HTML text formatted by CommentIdUtils.formatCount, and
 * switches the icon between the liked and not-liked drawables based on isLike.
 */
package unnamed;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

public class LikeStateUpdater {
    public static void updateLikeState(boolean isLike, String likeCount, ImageView likeImage, TextView likeTv) {
        likeTv.setText(Html.fromHtml(String.format("<font color='%1s'>%2s</font>", new Object[]{isLike ? "" : "", CommentIdUtils.formatCount(likeCount)})));
        int imageResId = isLike ? R.drawable.comment_icon_already_likes : R.drawable.comment_icon_no_likes;
        likeImage.setImageResource(imageResId);
    }

}
