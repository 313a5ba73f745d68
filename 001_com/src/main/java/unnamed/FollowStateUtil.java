package unnamed;

import android.content.Context;

import com.dalsavel.mobad.util.KMADToast;

/** Tells the user that a follow or unfollow went through. */
public final class FollowStateUtil {

    private FollowStateUtil() {
    }

    public static void updateFollowState(Context context, boolean followed) {
        KMADToast.setToastStrShort(context, context.getString(followed ? R.string.qmbook_follow_success : R.string.qmbook_unfollow_success));
    }
}
