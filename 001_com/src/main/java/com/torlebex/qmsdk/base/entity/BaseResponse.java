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
    }
}
