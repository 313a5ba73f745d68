package com.igexin.sdk;

/**
 * Stand-in for the Getui SDK's log hook (closed SDK).
 */
public interface IUserLoggerInterface {
    void log(String s);
}
