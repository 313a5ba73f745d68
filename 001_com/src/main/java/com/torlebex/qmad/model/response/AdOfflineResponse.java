package com.torlebex.qmad.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The answer of the offline-ad settings (/v1/offline-adv/index); no caller reads its data yet.
 */
public class AdOfflineResponse extends BaseResponse implements INetEntity {
}
