/*
 * Mutable holder for one filter word: a string id, a display name and a selection flag.
 * is_selected starts false. The setters overwrite values without checks.
 */
package com.dalsavel.mobad.entity;

/**
 * 过滤词
 *
 */

public class AdFilterWordsEntity {
    //    过滤理由 id
    private String id;
    //    名称
    private String name;
    //    是否被选中
    private boolean is_selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setName(String name) {
        this.name = name;
    }
}
