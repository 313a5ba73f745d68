/*
 * Wraps a response that carries a list of AdEntity objects.
 */
package com.torlebex.qmad.entity;

import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.List;

/**
 * 激励视频暂存广告列表返回数据类
 */
public class RewardWebAdResponse extends BaseResponse {
    private List<AdEntity> adv;

    /**
     * May return null when the response had no list.
     */
    public List<AdEntity> getAdv() {
        return adv;
    }
}
