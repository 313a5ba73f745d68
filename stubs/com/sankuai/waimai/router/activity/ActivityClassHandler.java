package com.sankuai.waimai.router.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for the WMRouter library: opens an activity given by class name (loaded when the link is
 * first opened), with the request's extras Bundle.
 */
public class ActivityClassHandler extends AbsActivityHandler {
    private final String className;

    public ActivityClassHandler(@NonNull String className) {
        this.className = className;
    }

    @NonNull
    @Override
    protected Intent createIntent(@NonNull UriRequest request) {
        Intent intent = new Intent();
        intent.setClassName(request.getContext(), className);
        Bundle extras = request.getField(Bundle.class, Router.FIELD_INTENT_EXTRA, null);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setData(request.getUri());
        return intent;
    }

    @Override
    public String toString() {
        return "ActivityClassHandler(" + className + ')';
    }
}
