/*
 * Declares a Retrofit GET for the reader's slogan text, with the caller passing the relative path.
 * The URL constant is read from a string resource.
 */
package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.model.response.ReaderCopyRightResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ReaderAdApi {
    /**
     * 宣传语动态字段
     */
    public static final String URL = ReaderApplicationLike.getContext().getString(R.string.reader_slogan_url);

    /**
     * 获取阅读器宣传语
     */
    @GET("{path}")
    @Headers({"Cache-Control: public, max-age=3600", "KM_BASE_URL:cdn"})
    Observable<ReaderCopyRightResponse> getReaderCopyRight(@Path(value = "path", encoded = true) String path);
}
