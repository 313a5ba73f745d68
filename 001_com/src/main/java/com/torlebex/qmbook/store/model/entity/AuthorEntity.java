/*
 * Holds one author record tied to a book: ids, name, description, tag and avatar image links, and
 * a jump URL, all as strings. Equality and hashing cover all seven fields, so two instances
 * carrying the same data compare and hash alike.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.Objects;

public class AuthorEntity implements INetEntity {
    /** 作者id */
    private String user_id;
    /** 书籍id */
    private String book_id;
    /** 作者名称 */
    private String author_name;
    /** 作者描述 */
    private String author_description;
    /** 作者标签图片 */
    private String author_tag_image_link;
    /** 作者头像图片 */
    private String author_image_link;
    /** 跳转地址 */
    private String jump_url;

    public String getAuthor_description() {
        return author_description;
    }

    public String getAuthor_image_link() {
        return author_image_link;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_tag_image_link() {
        return author_tag_image_link;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAuthor_description(String author_description) {
        this.author_description = author_description;
    }

    public void setAuthor_image_link(String author_image_link) {
        this.author_image_link = author_image_link;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAuthor_tag_image_link(String author_tag_image_link) {
        this.author_tag_image_link = author_tag_image_link;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass can equal an AuthorEntity. Objects.equals
        // treats two null fields as equal, so two entities with every field unset are equal.
        if (!(o instanceof AuthorEntity)) return false;
        AuthorEntity that = (AuthorEntity) o;
        return Objects.equals(user_id, that.user_id) && Objects.equals(book_id, that.book_id) && Objects.equals(author_name, that.author_name) && Objects.equals(author_description, that.author_description) && Objects.equals(author_tag_image_link, that.author_tag_image_link) && Objects.equals(author_image_link, that.author_image_link) && Objects.equals(jump_url, that.jump_url);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps equal objects at equal
        // hash codes. Changing a field after the object is stored in a HashSet, or used as a
        // HashMap key, makes it unfindable there.
        return Objects.hash(user_id, book_id, author_name, author_description, author_tag_image_link, author_image_link, jump_url);
    }
}
