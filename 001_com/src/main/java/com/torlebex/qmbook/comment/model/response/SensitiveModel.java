/*
 * Holds a title and content pair whose getters pass each field through TextUtil.replaceNullString
 * with an empty-string argument; the class has no setters.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class SensitiveModel implements INetEntity {
    private String content;
    private String title;

    public String getContent() {
        return TextUtil.replaceNullString(content,"");
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title,"");
    }
}
