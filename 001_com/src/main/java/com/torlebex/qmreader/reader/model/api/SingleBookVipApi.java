package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.model.response.VipBookResponse;

import io.reactivex.Observable;

import unnamed.ServerUrl;
import unnamed.GetRequest;

/**
 * Unlike the /api/v1 endpoints, this path sits under /book-vip on gw.
 */
public interface SingleBookVipApi {
    @GetRequest("/book-vip/book/bbl")
    @ServerUrl({"KM_BASE_URL:gw"})
    Observable<VipBookResponse> getSingleVipBooks();
}
