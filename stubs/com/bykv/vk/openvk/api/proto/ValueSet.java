// Stand-in for the closed Pangle (CSJ) ad SDK's ValueSet: an indexed bag of call arguments.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    <T> T objectValue(int key, Class<T> cls);

    int intValue(int key);

    float floatValue(int key);

    boolean booleanValue(int key);
}
