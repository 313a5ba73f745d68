/*
 * Title and content pair whose getters pass each value through TextUtil.replaceNullString with an
 * empty-string fallback.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmutil.TextUtil;

public class SensitiveModel {

    private String title;
    private String content;

    public String getContent() {
        return TextUtil.replaceNullString(content, "");
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title, "");
    }
}
