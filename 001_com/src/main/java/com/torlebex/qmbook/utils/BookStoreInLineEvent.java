package com.torlebex.qmbook.utils;

import org.greenrobot.eventbus.EventBus;


/**
 * Event inside the book store. 131073: a list banner starts playing; its data is a
 * BookStoreBannerViewHolder.BannerItemData naming the banner that must stop.
 */
public class BookStoreInLineEvent {
    private final int eventType;
    private final Object eventData;

    public BookStoreInLineEvent(int eventType, Object eventData) {
        this.eventType = eventType;
        this.eventData = eventData;
    }

    public static void sendEvent(int eventType, Object eventData) {
        EventBus.getDefault().post(new BookStoreInLineEvent(eventType, eventData));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getEventData() {
        return eventData;
    }
}
