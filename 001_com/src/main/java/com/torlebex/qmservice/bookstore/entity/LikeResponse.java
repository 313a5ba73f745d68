package com.torlebex.qmservice.bookstore.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The data of a like or unlike answer of the comment back end.
 */
public class LikeResponse implements INetEntity {
}
