package com.torlebex.qmreader.bridge.ad.entity;

/**
 * Extra field of a book that the reader hands to the book store's reader presenter.
 */
public class BaiduExtraFieldBridgeEntity {
}
