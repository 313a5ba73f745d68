/*
 * Response wrapper whose data payload is one PresentBookEntity, exposed read-only because no
 * setter is defined.
 */
package com.dalsavel.reader.loading.model.response;

import com.dalsavel.reader.loading.model.entity.PresentBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class PresentBookResponse extends BaseResponse {

    private PresentBookEntity data;

    public PresentBookEntity getData() {
        return data;
    }

}
