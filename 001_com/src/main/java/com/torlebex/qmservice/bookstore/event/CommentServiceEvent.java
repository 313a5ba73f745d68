package com.torlebex.qmservice.bookstore.event;

import org.greenrobot.eventbus.EventBus;

/**
 * An event the comment screens post on the app's event bus: a type code and its data (135173 a
 * book evaluation was published, 135175 an author's word was liked or unliked, data the
 * AuthorSaidEntity; 135177 awaited by the book-friend pages after a sign-in).
 */
public class CommentServiceEvent {
    private final int eventType;
    private final Object data;

    public CommentServiceEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public static void sendEvent(int eventType, Object data) {
        EventBus.getDefault().post(new CommentServiceEvent(eventType, data));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
