/*
 * Routes requests for host "user" and path "/home" to UserPageActivity, copying the request's
 * intent-extra bundle onto the new intent. When that bundle carries a user id or a book id, it
 * also posts a UserIdBookIdEvent on the default EventBus before returning the intent.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.userpage.view.UserPageActivity;
import com.torlebex.qmutil.TextUtil;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.UriRequest;

@RouterUri(host = "user", path = "/home")
public class UserPageRouteHandler extends AbsActivityHandler {

    @NonNull
    @Override
    public Intent createIntent(@NonNull UriRequest request) {
        // Without this bundle the intent has no extras and no event is posted.
        Bundle bundle = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null);
        Intent intent = new Intent(request.getContext(), UserPageActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
            String userId = intent.getStringExtra("KEY_USER_ID");
            String bookId = intent.getStringExtra("INTENT_BOOK_ID");
            if (TextUtil.isNotEmpty(userId) || TextUtil.isNotEmpty(bookId)) {
                // Only one of the two ids needs to be non-empty, so the other may reach
                // subscribers as null or empty.
                EventBus.getDefault().post(new UserIdBookIdEvent(userId, bookId));
            }
        }
        return intent;
    }
}
