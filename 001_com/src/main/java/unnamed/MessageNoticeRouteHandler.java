/*
 * Handles the user/message route by building an Intent for MsgNoticeActivity that carries the
 * extras attached to the router request. Before returning, it posts one sticky EventBus event
 * chosen from the counts in those extras, so a subscriber that registers later still receives it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.notification.view.MsgNoticeActivity;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 打开消息中心
 */
@RouterUri(host = "user", path = "/message")
public class MessageNoticeRouteHandler extends AbsActivityHandler {
    @NonNull
    @Override
    public Intent createIntent(@NonNull UriRequest request) {
        // 取出启动时附带的参数
        Bundle extra = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null);
        Intent intent = new Intent(request.getContext(), MsgNoticeActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
            int systemNum = intent.getIntExtra("extra_system_num", 0);
            int replyNum = intent.getIntExtra("extra_reply_num", 0);
            int zanNum = intent.getIntExtra("extra_zan_num", 0);
            // Only the first positive count wins, checked in the order system, reply, zan. Counts
            // of 0, 3 and 5 post MsgTabEvent("1"); all zero or missing post nothing.
            if (systemNum > 0) {
                EventBus.getDefault().postSticky(new SystemNoticeEvent());
            } else if (replyNum > 0) {
                EventBus.getDefault().postSticky(new MsgTabEvent("1"));
            } else if (zanNum > 0) {
                EventBus.getDefault().postSticky(new MsgTabEvent("0"));
            }
        }
        return intent;
    }
}
