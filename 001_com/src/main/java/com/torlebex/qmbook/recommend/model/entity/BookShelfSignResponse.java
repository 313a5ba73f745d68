package com.torlebex.qmbook.recommend.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架签到信息
 */
public class BookShelfSignResponse implements INetEntity {
    private SignTitle sign_title;
    private String jump_url;
    private String status;
    private String is_show;
    private boolean isNoNet;

    public boolean isSignLayoutVisible() {
        // The layout shows only when is_show is exactly "1".
        return "1".equals(getIs_show());
    }

    /**
     * Builds a failure response whose only title line is the message, with position -1, an empty
     * jump URL, and status "1", so the UI can render the error through the normal path.
     */
    public static BookShelfSignResponse createErrorInstance(String errorMsg,
            boolean isNoNet) {
        BookShelfSignResponse errorResponse = new BookShelfSignResponse();
        SignTitle signTitle = new SignTitle();
        signTitle.position = -1;
        signTitle.title = new ArrayList<>();
        signTitle.title.add(errorMsg);
        errorResponse.sign_title = signTitle;
        errorResponse.jump_url = "";
        errorResponse.status = "1";
        errorResponse.setNoNet(isNoNet);
        return errorResponse;
    }

    public String getIs_show() {
        return TextUtil.replaceNullString(is_show);
    }

    public String getJump_url() {
        return TextUtil.replaceNullString(jump_url, "");
    }

    public SignTitle getSign_title() {
        return sign_title;
    }

    public String getStatus() {
        return TextUtil.replaceNullString(status, "");
    }

    public boolean isJumpUrlLogin() {
        // Checks whether the jump URL is the in-app web login scheme, so the caller can route to
        // login instead of a page.
        return "freereader://web_login".equals(getJump_url());
    }

    public boolean isNoNet() {
        return isNoNet;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setNoNet(boolean noNet) {
        isNoNet = noNet;
    }

    public static class SignTitle implements INetEntity {
        /**
         * -1 is the default and is also what error instances use.
         */
        public int position = -1;
        public List<String> title;

        public List<String> getTitle() {
            // Lazily creates an empty list, so callers never receive null and may add to the
            // stored list directly.
            if (title == null) {
                title = new ArrayList<>();
            }
            return title;
        }

        public int getPosition() {
            return position;
        }
    }
}
