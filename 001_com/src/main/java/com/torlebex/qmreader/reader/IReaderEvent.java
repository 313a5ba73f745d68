package com.torlebex.qmreader.reader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

/**
 * A part of the reading screen that follows its life (created, resumed, paused, destroyed, as an
 * observer of the screen's lifecycle) and the reader's own events.
 */
public interface IReaderEvent extends LifecycleObserver {

    void pageChange(ZLViewEnums.PageIndex index, KMBook book);

    void onLoginedSyncUserInfo(KMBook book);

    void onOpenSuccess(KMBook book);

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestory(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate();
}
