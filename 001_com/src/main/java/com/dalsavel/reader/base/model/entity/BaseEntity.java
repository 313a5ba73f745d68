package com.dalsavel.reader.base.model.entity;

import java.io.Serializable;

/**
 * 网络实体的基类
 */
public class BaseEntity implements Serializable {
}
