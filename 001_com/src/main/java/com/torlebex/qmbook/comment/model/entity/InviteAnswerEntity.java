/*
 * Represents a user in an invite-to-answer list and adds an intro, an invited flag and a local
 * divider flag to the shared user info. It satisfies IUserInfoEntity by forwarding to the
 * inherited getters. isUnInvite reads getInvited, so the "0" fallback passed there applies when
 * invited is missing.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class InviteAnswerEntity extends UserInfoEntity implements INetEntity, IUserInfoEntity {

    /**
     * A local layout flag for the row, false until setBottomDividerVisible is called.
     */
    private boolean bottomDividerVisible = false;
    private String intro;
    //是否被邀请 0：未被 1：已被邀请
    private String invited;

    public String getIntro() {
        return TextUtil.replaceNullString(intro);
    }

    public String getInvited() {
        return TextUtil.replaceNullString(invited, "0");
    }

    @Override
    public String getLevelIcon() {
        return getLevel_icon();
    }

    @Override
    public String getNickName() {
        return getNickname();
    }

    @Override
    public String getUserId() {
        return getUid();
    }

    @Override
    public String getUserRole() {
        return getRole();
    }

    public boolean isBottomDividerVisible() {
        return bottomDividerVisible;
    }

    /**
     * Always false for this type.
     */
    @Override
    public boolean isPublisher() {
        return false;
    }

    public boolean isUnInvite() {
        return "0".equals(getInvited());
    }

    public void setBottomDividerVisible(boolean bottomDividerVisible) {
        this.bottomDividerVisible = bottomDividerVisible;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }
}
