/*
 * Carries an author's avatar, book name, role and message, plus a vip marker, and decodes role and
 * vip into booleans. Both checks match only the exact string "1".
 */
package com.torlebex.qmuser.model.entity;

public class AuthorDetailEntity {

    private String avatar;
    private String book_name;
    private String author;
    private String role;
    private String message;
    private String vip;

    public AuthorDetailEntity() {
    }

    public AuthorDetailEntity(String avatar, String book_name, String author, String role, String message) {
        this.avatar = avatar;
        this.book_name = book_name;
        this.author = author;
        this.role = role;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AuthorDetailEntity{" +
                "avatar='" + avatar + '\'' +
                ", book_name='" + book_name + '\'' +
                ", author='" + author + '\'' +
                ", role='" + role + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getMessage() {
        return message;
    }

    public String getRole() {
        return role;
    }

    /**
     * A null role, or any value other than "1", counts as not an author of this kind.
     */
    public boolean isQMAuthor(){
        return "1".equals(getRole());
    }

    /**
     * `vip` is not assigned by either constructor or any setter in this class, and `toString` does
     * not include it.
     */
    public boolean isVip(){
        return "1".equals(vip);
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
