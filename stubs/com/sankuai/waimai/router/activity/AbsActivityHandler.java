package com.sankuai.waimai.router.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

/**
 * Stand-in for the WMRouter library: a handler that opens the activity whose intent createIntent
 * builds for the request.
 */
public abstract class AbsActivityHandler extends UriHandler {

    @NonNull
    protected abstract Intent createIntent(@NonNull UriRequest request);

    @Override
    protected void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback) {
        Context context = request.getContext();
        Intent intent;
        try {
            intent = createIntent(request);
        } catch (RuntimeException e) {
            Log.w("Router", "cannot build the intent for " + request, e);
            callback.onComplete(UriResult.CODE_ERROR);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            callback.onComplete(UriResult.CODE_SUCCESS);
        } catch (ActivityNotFoundException e) {
            Log.w("Router", "no activity for " + request, e);
            callback.onComplete(UriResult.CODE_NOT_FOUND);
        }
    }
}
