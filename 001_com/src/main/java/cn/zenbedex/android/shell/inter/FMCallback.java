package cn.zenbedex.android.shell.inter;

/**
 * Receives the black box (device token) of an asynchronous request.
 */
public interface FMCallback {
    void onEvent(String blackBox);
}
