/*
 * Reports the outcome of one page load, combining error details from BaseErrorEntity with a page
 * number, a footer status and one of three result type codes.
 */
package com.torlebex.qmbook.ticket.model.entity;

import com.torlebex.qmbook.base.BaseErrorEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class LoadStatusEntity extends BaseErrorEntity implements INetEntity {

    public static final int RESULT_TYPE_VALID_DATA = 0x01;
    public static final int RESULT_TYPE_INVALID_DATA = 0x02;
    public static final int RESULT_TYPE_ERROR_DATA = 0x03;

    private int page;
    private int footerStatus;
    private int resultType;

    public int getFooterStatus() {
        return footerStatus;
    }

    public int getPage() {
        return page;
    }

    public int getResultType() {
        return resultType;
    }

    public boolean needShowFooter() {
        // A footer shows for any page other than 0, or on page 0 only when data is valid; page 0
        // with RESULT_TYPE_ERROR_DATA gives false, while page 2 with it gives true.
        return page != 0 || resultType == RESULT_TYPE_VALID_DATA;
    }

    public void setFooterStatus(int footerStatus) {
        this.footerStatus = footerStatus;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}
