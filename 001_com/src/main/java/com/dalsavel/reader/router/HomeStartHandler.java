/*
 * Router handler for main/home-handler that picks the home activity. It targets HomeYoungActivity
 * when DeviceInfo's young-model value is 1 and HomeActivity otherwise, copying over any Bundle
 * from the request.
 */
package com.dalsavel.reader.router;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.km.app.home.view.HomeYoungActivity;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.home.ui.HomeActivity;

import unnamed.DeviceInfo;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 主页启动处理
 */
@RouterUri(host = "main", path = "/home-handler")
public class HomeStartHandler extends AbsActivityHandler {
    @NonNull
    @Override
    public Intent createIntent(@NonNull UriRequest request) {
        // With a null default, a request without extras yields no bundle, which is why putExtras
        // is guarded by null checks.
        Bundle bundle = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null);
        int type = DeviceInfo.getInstance().getYoungModel(MainApplication.getContext());
        // Any other value, for example 0 or 2, falls through to the regular HomeActivity.
        if (type == 1) {
            Intent intent = new Intent(request.getContext(), HomeYoungActivity.class);
            if (bundle != null) intent.putExtras(bundle);
            return intent;
        } else {
            Intent intent = new Intent(request.getContext(), HomeActivity.class);
            if (bundle != null) intent.putExtras(bundle);
            return intent;
        }
    }
}
