package com.torlebex.qmservice.bookstore.entity;

/**
 * A reply to publish: its ids, its text and the check flag.
 */
public interface IPublishBizEntity extends IBizEntity {

    String getBiz_content();

    String getBiz_check();
}
