package com.torlebex.qmreader.bridge.reader;

import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.event.ReaderServiceEvent;

/**
 * The reader's own bridge: nothing to set up at init; a book added to the shelf from the reader
 * is posted as ReaderServiceEvent 397313 with the book as its data.
 */
public class DefaultReaderBridge implements IReaderBridge {

    private final IEventBusBridge eventBusBridge = new IEventBusBridge() {
        @Override
        public void sendReaderAddToShelfEvent(KMBook book) {
            ReaderServiceEvent.sendEvent(ReaderServiceEvent.READER_ADD_TO_SHELF, book);
        }
    };

    @Override
    public void init() {
    }

    @Override
    public IEventBusBridge getEventBusBridge() {
        return eventBusBridge;
    }
}
