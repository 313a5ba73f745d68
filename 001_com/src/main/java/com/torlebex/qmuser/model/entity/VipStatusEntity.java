/*
 * Plain holder for a VIP status display: a privilege description, expiry time text and an expired
 * flag, read and written only through its accessors, with no defaults or null handling.
 */
package com.torlebex.qmuser.model.entity;

public class VipStatusEntity {
	private String privilegeDes;
	private String expireTime; // 到期时间
	private boolean isExpired; // 是否过期

	public String getExpireTime() {
		return expireTime;
	}

	public String getPrivilegeDes() {
		return privilegeDes;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	public void setPrivilegeDes(String privilegeDes) {
		this.privilegeDes = privilegeDes;
	}

}
