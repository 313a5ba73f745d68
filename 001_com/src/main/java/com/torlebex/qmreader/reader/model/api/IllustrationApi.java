package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.model.entity.IllustrationEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import unnamed.Body;
import unnamed.ServerUrl;
import unnamed.PostRequest;
import unnamed.LoginRequestBuilder;

/**
 * The builder forms the POST body; results come wrapped in BaseGenericResponse, not a dedicated
 * response class.
 */
public interface IllustrationApi {
    /**
     * 获取段落插图数据
     */
    @PostRequest("/api/v1/paragraph/illustration")
    @ServerUrl({"KM_BASE_URL:cm"})
    Observable<BaseGenericResponse<IllustrationEntity>> getParaIllustrations(@Body LoginRequestBuilder builder);
}
