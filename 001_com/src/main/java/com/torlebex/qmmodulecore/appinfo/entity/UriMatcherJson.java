/*
 * Carries the parameters of a jump target as flat public fields, covering book, chapter, comment,
 * category, wallpaper, web and app targets. Only teens_status and need_toast start with a value
 * ("0"); every other field stays null until it is assigned. Two Gson JsonArray fields keep raw
 * array data, and params_map holds free-form string pairs.
 */
package com.torlebex.qmmodulecore.appinfo.entity;

import com.google.gson.JsonArray;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.HashMap;

public class UriMatcherJson implements INetEntity {

    public String image_link;
    public String share_schema;
    public String id;
    public String uid;
    public String title;
    public String type;
    public String over;

    public String author;
    public String from;
    public String url;
    public String bookPath;
    public String web_type;
    public String wallpaper_type;
    public String wallpaper_duration;
    public String wallpaper_name;

    public String words;
    public String read_num;
    public String like_num;

    public String tab;
    public String category_id;
    public String sort;

    public String gender;
    public String read_preference;
    public String book_preference;

    public String category_type;

    public String event_type;
    public String cache_mode;
    public String offset;
    public String second_category_id;

    public String chapterId;
    public String chapter_md5;

    public String comment_id;
    public String reply_num;
    public String system_num;
    public String content;
    public String is_top;
    public String alias_title;
    public String file_name;

    /**
     * Kept as an unparsed Gson array, so the reader decides the element type.
     */
    public JsonArray equipment_booklist;

    public JsonArray huawei_apps_filters;

    //界面显示是否是青少年模式1是0否
    public String teens_status = "0";

    public String need_toast = "0";

    //是否需要显示封面 1 需要显示，其他不需要显示
    public String need_category;

    public String pkg_name;

    public String call_back;

    /**
     * Free-form string pairs; null unless assigned.
     */
    public HashMap<String, String> params_map;

    /**
     * Returns true only when need_toast is exactly "0", which is also its initial value. Null or
     * any other value gives false.
     */
    public boolean isNeedToast() {
        return "0".equals(need_toast);
    }

}
