package com.torlebex.qmservice.bookstore.entity;

import java.io.Serializable;

/**
 * A book handed to the book-friend pages; the delete callback of a book row names it.
 */
public class IntentBookFriend implements Serializable {
}
