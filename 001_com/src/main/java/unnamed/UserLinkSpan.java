package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A user's name in a comment text: drawn in the link colour and, when it has a uid, opening that
 * user's home page on tap (link type 1: a quoted reply's author).
 */
public class UserLinkSpan extends ClickableSpan {
    private final int color;
    private final boolean underline;
    private String uid;
    private String bookId;
    private String chapterId;
    private int linkType;

    public UserLinkSpan(int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (uid != null && !uid.isEmpty()) {
            CommentNavigator.openUserHome(widget.getContext(), uid, bookId);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
