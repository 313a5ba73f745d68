package com.dalsavel.mobad.entity;

/**
 * <p>描述：广告基础业务数据</p>
 */

public class AdBaseEntity {
}
