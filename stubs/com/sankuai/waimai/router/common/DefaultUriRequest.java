package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for the WMRouter library: the request a caller builds to open a link
 * (new DefaultUriRequest(context, "qmread://main/loading").start()).
 */
public class DefaultUriRequest extends UriRequest {

    public DefaultUriRequest(@NonNull Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest(@NonNull Context context, Uri uri) {
        super(context, uri);
    }
}
