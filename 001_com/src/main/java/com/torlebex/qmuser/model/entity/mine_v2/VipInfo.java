package com.torlebex.qmuser.model.entity.mine_v2;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The VIP panel of the user area: link of the VIP page, expiry date, privilege text and the
 * activity label.
 */
public class VipInfo implements INetEntity {
    public String vip_link_url;
    private String stat_code;
    private String deadline_date;
    private String vip_privilege_desc;
    private String activity_title;

    public String getVip_link_url() {
        return vip_link_url;
    }

    public String getStat_code() {
        return stat_code;
    }

    public String getDeadline_date() {
        return deadline_date;
    }

    public String getVip_privilege_desc() {
        return vip_privilege_desc;
    }

    public String getActivity_title() {
        return activity_title;
    }
}
