/*
 * Combines the two separate responses for paragraph-end content, the illustration response and the
 * paragraph-comment response, so they can travel as one object. Either one may be absent.
 * hasIllustration and hasParaComment report true only when their response, its data and a
 * non-empty chapter list are all present.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmreader.reader.model.response.ParaCommentResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class ParaEndWrapperEntity implements INetEntity {
    private BaseGenericResponse<IllustrationEntity> illustrationResponse;//插图
    private ParaCommentResponse paraCommentResponse;//段评

    /**
     * Checks each link in order so that a missing response or missing data gives false instead of
     * throwing. An empty chapter list also gives false, as judged by TextUtil.isNotEmpty.
     */
    public boolean hasIllustration() {
        return illustrationResponse != null && illustrationResponse.getData() != null
                && TextUtil.isNotEmpty(illustrationResponse.getData().getChapters());
    }

    /**
     * Uses the same null-then-empty chain as hasIllustration, applied to the paragraph-comment
     * response.
     */
    public boolean hasParaComment() {
        return paraCommentResponse != null && paraCommentResponse.getData() != null
                && TextUtil.isNotEmpty(paraCommentResponse.getData().getChapters());
    }

    public BaseGenericResponse<IllustrationEntity> getIllustrationResponse() {
        return illustrationResponse;
    }

    public void setIllustrationResponse(BaseGenericResponse<IllustrationEntity> illustrationResponse) {
        this.illustrationResponse = illustrationResponse;
    }

    public ParaCommentResponse getParaCommentResponse() {
        return paraCommentResponse;
    }

    public void setParaCommentResponse(ParaCommentResponse paraCommentResponse) {
        this.paraCommentResponse = paraCommentResponse;
    }
}
