package com.igexin.sdk;

/**
 * Stand-in for the Getui SDK's tag (closed SDK): a name.
 */
public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
