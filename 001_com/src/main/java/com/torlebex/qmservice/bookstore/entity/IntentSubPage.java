package com.torlebex.qmservice.bookstore.entity;

import java.io.Serializable;

/**
 * A book-store sub page (link book_store_page): its title, store tab and sub type.
 */
public class IntentSubPage implements Serializable {
    public String title;
    public String tabType;
    public String subType;
}
