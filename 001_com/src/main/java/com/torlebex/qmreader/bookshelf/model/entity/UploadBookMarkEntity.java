package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * @Des 上传书签实体
 */
public class UploadBookMarkEntity implements INetEntity {

}
