package com.torlebex.network.core;

/**
 * The network client that RetrofitManager.getHttpClient hands out (created on first use).
 */
public class NetworkClient {
}
