package com.torlebex.qmbook.scheme;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The JSON "param" of a book-store link (freereader://authority?param={...}); each authority reads
 * the fields it needs.
 */
public class BsUriMatcherJson implements INetEntity {
    public String id;
    public String title;
    public String from;
    public String gender;
    public String type;
    public String tab;
    public String category_id;
    public String category_type;
    public String second_category_id;
    public String over;
    public String words;
    public String need_category;
    public String read_preference;
    public String book_preference;
    public String read_num;
    public String url;
    public String is_top;
}
