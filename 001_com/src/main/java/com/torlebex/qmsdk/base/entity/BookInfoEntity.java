package com.torlebex.qmsdk.base.entity;

/**
 * The book object of a book-info payload.
 */
public class BookInfoEntity implements INetEntity {
}
