/*
 * Fans out every click, deeplink, mini-program, download, install and market callback to a list of
 * ClickAdListener delegates, so several listeners can observe the same ad at once. Delegates come
 * from the constructor or addListener, and each callback loops over them in insertion order.
 * removeBusinessListener prunes the list down to StatisticsListener instances, keeping statistics
 * reporting while dropping the other receivers.
 */
package com.dalsavel.mobad.ads;

import com.dalsavel.mobad.statistics.StatisticsListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 功能描述： 处理详情页多监听同时存在
 */
public class CompositeClickAdListener implements ClickAdListener {

    /**
     * Never null and never holds null, because both the constructor and addListener skip null
     * arguments; duplicates are not filtered, so a listener added twice receives each event twice.
     */
    private ArrayList<ClickAdListener> listeners;

    public CompositeClickAdListener(ClickAdListener clickAdListener) {
        listeners = new ArrayList<>();
        if (clickAdListener != null) {
            listeners.add(clickAdListener);
        }
    }

    public CompositeClickAdListener() {
        listeners = new ArrayList<>();
    }

    @Override
    public void endFail() {
        // Calls each delegate in turn; if one throws, the rest miss this event, and adding or
        // removing delegates from inside a callback makes ArrayList throw
        // ConcurrentModificationException.
        for (ClickAdListener listener : listeners) {
            listener.endFail();
        }
    }

    @Override
    public void launchDeeplinkFailed(String description) {
        for (ClickAdListener listener : listeners) {
            listener.launchDeeplinkFailed(description);
        }
    }

    @Override
    public void launchDeeplinkSuccess() {
        for (ClickAdListener listener : listeners) {
            listener.launchDeeplinkSuccess();
        }
    }

    @Override
    public void launchMinProgramFailed() {
        for (ClickAdListener listener : listeners) {
            listener.launchMinProgramFailed();
        }
    }

    @Override
    public void launchMinProgramSuccess() {
        for (ClickAdListener listener : listeners) {
            listener.launchMinProgramSuccess();
        }
    }

    @Override
    public void onDownloadFinished() {
        for (ClickAdListener listener : listeners) {
            listener.onDownloadFinished();
        }
    }

    @Override
    public void onDownloadStart() {
        for (ClickAdListener listener : listeners) {
            listener.onDownloadStart();
        }
    }

    @Override
    public void onInstallStart() {
        for (ClickAdListener listener : listeners) {
            listener.onInstallStart();
        }
    }

    @Override
    public void onInstalled() {
        for (ClickAdListener listener : listeners) {
            listener.onInstalled();
        }
    }

    @Override
    public void onLocalMarketSuccess() {
        for (ClickAdListener listener : listeners) {
            listener.onLocalMarketSuccess();
        }
    }

    @Override
    public void onMd5Verify(boolean isSuc) {
        for (ClickAdListener listener : listeners) {
            listener.onMd5Verify(isSuc);
        }
    }

    /**
     * 移除所有非统计类的监听
     */
    public void removeBusinessListener() {
        // Uses the iterator's own remove, which is the way to delete while iterating without a
        // ConcurrentModificationException. Example: [stats, ui, stats2], with only the stats ones
        // being StatisticsListener, becomes [stats, stats2].
        Iterator<ClickAdListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ClickAdListener listener = iterator.next();
            if (!(listener instanceof StatisticsListener)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void startMarketFailed() {
        for (ClickAdListener listener : listeners) {
            listener.startMarketFailed();
        }
    }

    @Override
    public void startMarketSuccess() {
        for (ClickAdListener listener : listeners) {
            listener.startMarketSuccess();
        }
    }

    /**
     * Returns this so additions can be chained; a null argument is ignored.
     */
    public CompositeClickAdListener addListener(ClickAdListener clickAdListener) {
        if (clickAdListener != null) {
            listeners.add(clickAdListener);
        }
        return this;
    }

    /**
     * Returns the live list, not a copy; caller changes alter which delegates receive later
     * events.
     */
    public ArrayList<ClickAdListener> getListeners() {
        return listeners;
    }
}
