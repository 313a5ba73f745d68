// Stand-in for the closed Pangle (CSJ) ad SDK's Bridge interface: only the members the app's
// adapter classes call. No ad network runs behind it.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int code, ValueSet valueSet, Class<T> cls);

    ValueSet values();
}
