package com.torlebex.qmuser.model.entity;

/**
 * des:用户信息标准接口 (the same accessors as the comment module's, whose user info views show it)
 */
public interface IUserInfoEntity extends com.torlebex.qmbook.comment.model.entity.IUserInfoEntity {

    /**
     * 获取用户id
     *
     * @return id
     */
    String getUserId();

    /**
     * 获取等级icon
     *
     * @return url
     */
    String getLevelIcon();

    /**
     * 获取昵称
     *
     * @return 昵称
     */
    String getNickName();

    /**
     * FriendResponse.FriendEntity returns false here unconditionally.
     */
    boolean isPublisher();

    /**
     * 获取用户角色
     *
     * @return 角色
     */
    String getUserRole();
}
