package com.torlebex.qmuser.model;

import io.reactivex.Observable;

/**
 * A loader that a screen can start early: getLoadData gives the request, which the screen
 * subscribes to (and disposes with its own lifetime).
 */
public abstract class DisposablePreLoader<T> {

    public abstract Observable<T> getLoadData();
}
