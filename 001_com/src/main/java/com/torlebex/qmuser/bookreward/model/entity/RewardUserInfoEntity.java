/*
 * Adds role and VIP markers to a ranked supporter record. Each marker is true only when its string
 * is exactly "1".
 */
package com.torlebex.qmuser.bookreward.model.entity;

/**
 * @Description 打赏人员信息列表
 */
public class RewardUserInfoEntity extends RewardUserEntity {
    private String role;
    private String vip;

    public String getRole() {
        return role;
    }

    /**
     * A null role gives false.
     */
    public boolean isQMAuthor() {
        return "1".equals(role);
    }

    public boolean isVip() {
        return "1".equals(vip);
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
