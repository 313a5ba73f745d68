package com.torlebex.story.reader.model;

/**
 * The short-story reader's model types.
 */
public final class StoryReaderModel {
    private StoryReaderModel() {
    }

    /**
     * Why a story could not be opened: the back end's message and code, or -1 for the network.
     */
    public static class BookError {
        private final String message;
        private final int code;

        public BookError(String message, int code) {
            this.message = message;
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public int getCode() {
            return code;
        }
    }
}
