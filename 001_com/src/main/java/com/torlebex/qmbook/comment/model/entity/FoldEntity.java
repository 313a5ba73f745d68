/*
 * Describes a foldable block by whether it has content, plus its title and subtitle. The title
 * getters pass "" as the fallback to TextUtil.replaceNullString.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class FoldEntity implements INetEntity {

    //是否有内容 1：有 0:没有
    private String is_have = "0";
    private String title;
    private String small_title;

    public String getSmall_title() {
        return TextUtil.replaceNullString(small_title,"");
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title,"");
    }

    public boolean isHave() {
        return "1".equals(is_have);
    }

    public void setIs_have(String is_have) {
        this.is_have = is_have;
    }

    public void setSmall_title(String small_title) {
        this.small_title = small_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
