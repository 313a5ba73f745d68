package com.torlebex.qmbook.ranking.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The history (must-read) ranking answer; its reading factors are listed by ReadFactorLayout.
 */
public class MustReadRankingResponse extends BaseResponse {

    /**
     * One reading factor of a book: name, description, and whether it is the first or last row.
     */
    public static class ReadFactor implements INetEntity {
        private String factor_name;
        private String factor_desc;
        private boolean first;
        private boolean last;

        public String getFactor_name() {
            return factor_name;
        }

        public String getFactor_desc() {
            return factor_desc;
        }

        public boolean isFirst() {
            return first;
        }

        public boolean isLast() {
            return last;
        }
    }
}
