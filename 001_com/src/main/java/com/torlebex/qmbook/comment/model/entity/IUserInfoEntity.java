/*
 * A common read-only view of a user's id, name, level icon, role and publisher flag.
 */
package com.torlebex.qmbook.comment.model.entity;

public interface IUserInfoEntity {

    String getLevelIcon();

    String getNickName();

    String getUserId();

    String getUserRole();

    boolean isPublisher();
}
