/*
 * Describes a selectable tag with an id, a name, a count and two statistics codes, plus a local
 * selected flag. Setters return this for chaining, and every string getter passes "" as the
 * fallback to TextUtil.replaceNullString.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class TagEntity implements INetEntity {

    private String id;
    private String name;
    private String count;
    private String statistical_code;
    //内部使用，判断是否选中
    private boolean selected;
    /**
     * Readable through getStat_code, but unlike statistical_code it has no setter in this class.
     */
    private String stat_code;

    public String getCount() {
        return TextUtil.replaceNullString(count, "");
    }

    public String getId() {
        return TextUtil.replaceNullString(id, "");
    }

    public String getName() {
        return TextUtil.replaceNullString(name, "");
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code, "");
    }

    public String getStatistical_code() {
        return TextUtil.replaceNullString(statistical_code, "");
    }

    public boolean isSelected() {
        return selected;
    }

    public TagEntity setCount(String count) {
        this.count = count;
        return this;
    }

    public TagEntity setId(String id) {
        this.id = id;
        return this;
    }

    public TagEntity setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Returns this for chaining, as in new TagEntity().setId(id).setName(name).setSelected(true).
     */
    public TagEntity setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public TagEntity setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
        return this;
    }
}
