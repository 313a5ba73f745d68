package com.dalsavel.mobad.util;

import com.dalsavel.mobad.entity.NetworkType;

import unnamed.NetworkUtils2;

/**
 * The ad SDK's view of the network: the NetworkType of the connection NetworkUtils2 reports.
 */
public class NetworkUtils {

    public static NetworkType getNetworkType() {
        int type = NetworkUtils2.getNetworkType();
        for (NetworkType networkType : NetworkType.values()) {
            if (networkType.getValue() == type) {
                return networkType;
            }
        }
        return NetworkType.UNKNOWN;
    }
}
