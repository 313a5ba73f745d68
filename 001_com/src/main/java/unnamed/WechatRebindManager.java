package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torlebex.qmres.loading.LoadingViewManager;

/**
 * Rebinding the account to another WeChat user: asks WeChat to sign in again, as the login screen
 * does. The caller shows a loading view first; it is taken away once WeChat has the request (or
 * WeChat is missing).
 */
public class WechatRebindManager {
    private static final WechatRebindManager INSTANCE = new WechatRebindManager();

    public static WechatRebindManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param type the rebind kind and {@code from} the screen that asks; both go into the request's
     *             state, so the answer can be told apart from a login's
     */
    public void rebind(String type, String from) {
        Context context = AppContextHolder.getContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.login_wechat_not_installed, Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "rebind_" + type + "_" + from;
            api.sendReq(req);
        }
        LoadingViewManager.removeLoadingView();
    }
}
