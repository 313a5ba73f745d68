package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.Router;

import java.util.HashMap;

/**
 * Stand-in for the WMRouter library: one request to open a link. Carries the context, the link and
 * named fields (for example the extras Bundle under Router.FIELD_INTENT_EXTRA) to the handler.
 */
public class UriRequest {
    private final Context context;
    private Uri uri;
    private final HashMap<String, Object> fields = new HashMap<>();
    private int resultCode;

    public UriRequest(@NonNull Context context, Uri uri) {
        this.context = context;
        this.uri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest(@NonNull Context context, String uri) {
        this(context, uri == null ? Uri.EMPTY : Uri.parse(uri));
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest putField(@NonNull String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public <T> T getField(@NonNull Class<T> type, @NonNull String key) {
        return getField(type, key, null);
    }

    /**
     * @return the field under key when it has the given type, else defaultValue
     */
    public <T> T getField(@NonNull Class<T> type, @NonNull String key, T defaultValue) {
        Object value = fields.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Opens the link through the router; the outcome is in getResultCode().
     */
    public void start() {
        Router.startUri(this);
    }

    @Override
    public String toString() {
        return "UriRequest{" + uri + '}';
    }
}
