package com.torlebex.qmbook.search.model.entity;

/**
 * One search-as-you-type request: its type (none for the default) and the words typed.
 */
public class SearchThinkParam {
    private final String type;
    private final String word;

    public SearchThinkParam(String type, String word) {
        this.type = type;
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
