/*
 * Entity with a subscription status string; isOpen is true only when status is "1", whatever
 * target is passed.
 */
package com.torlebex.qmuser.push;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class ActiveSubscribeResponse implements INetEntity {

    private String status;


    public String getStatus() {
        return status;
    }

    public boolean isOpen(String target) {
        return "1".equals(status);
    }

}
