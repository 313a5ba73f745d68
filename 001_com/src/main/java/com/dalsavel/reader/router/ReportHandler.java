/*
 * Router handler for main/report that opens DefaultX5WebActivity and forwards the url and
 * EXTRA_REPORT_ILLEGAL strings from the request's extras.
 */
package com.dalsavel.reader.router;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalsavel.reader.webview.ui.DefaultX5WebActivity;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 举报页面的处理
 */
@RouterUri(host = "main", path = "/report")
public class ReportHandler extends AbsActivityHandler {
    @NonNull
    @Override
    public Intent createIntent(@NonNull UriRequest request) {
        // An empty Bundle default keeps getString from failing on a request with no extras; the
        // absent keys then come back null and are put on the intent as null.
        Bundle bundle = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", new Bundle());
        String url = bundle.getString("url");
        String report_illegal = bundle.getString("EXTRA_REPORT_ILLEGAL");
        Intent intent = new Intent(request.getContext(), DefaultX5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("EXTRA_REPORT_ILLEGAL", report_illegal);
        return intent;
    }
}
