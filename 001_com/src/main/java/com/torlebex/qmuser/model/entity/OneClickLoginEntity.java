package com.torlebex.qmuser.model.entity;

/**
 * Pieces of the login pages' consent line.
 */
public class OneClickLoginEntity {

    /**
     * One agreement of the consent line: its title (《用户协议》) and page.
     */
    public static class OneClickProtocol {
        private final String title;
        private final String url;

        public OneClickProtocol(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
