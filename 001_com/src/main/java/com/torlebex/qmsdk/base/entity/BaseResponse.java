package com.torlebex.qmsdk.base.entity;

/**
 * The common envelope of a server answer: a failed request carries {@code errors} (code, title,
 * details) beside or instead of the data that the subclasses declare.
 */
public class BaseResponse implements INetEntity {
    public Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public static class Errors implements INetEntity {
        public int code;
        public String title;
        public String details;

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getDetails() {
            return details;
        }

        public String getDetail() {
            return details;
        }

        /**
         * How the client shows the error: LEVEL_TOAST as a toast, LEVEL_POPUP as a dialog with
         * popup_title over the details.
         */
        public static final String LEVEL_TOAST = "1";
        public static final String LEVEL_POPUP = "2";
        public String level;
        public String popup_title;

        public String getPopup_title() {
            return popup_title;
        }

        public boolean isToastLevel() {
            return LEVEL_TOAST.equals(level);
        }

        public boolean isPopupLevel() {
            return LEVEL_POPUP.equals(level);
        }
    }
}
