package com.torlebex.qmbook.base;

import com.torlebex.qmutil.TextUtil;

import java.io.Serializable;

/**
 * Statistics of a shown item: its stat code (with an "[action]" slot the caller fills) and
 * parameters, and whether its exposure was already shown or counted.
 */
public class StatisticalEntity implements Serializable {
    private String stat_code;
    private String stat_params;
    private transient boolean showed;
    private transient boolean counted;

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code, "");
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public String getStat_params() {
        return stat_params;
    }

    public void setStat_params(String stat_params) {
        this.stat_params = stat_params;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public boolean isCounted() {
        return counted;
    }

    public void setCounted(boolean counted) {
        this.counted = counted;
    }
}
