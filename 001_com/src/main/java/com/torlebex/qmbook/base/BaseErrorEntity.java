package com.torlebex.qmbook.base;

/**
 * A load result's state for the page's KMLoadStatusView: 1 loading, 2 success, 3 empty,
 * 4 no network, 5 error.
 */
public class BaseErrorEntity {
    private int loadStatus;

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
