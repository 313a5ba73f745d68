package com.torlebex.qmreader.bridge.reader;

import com.torlebex.qmservice.reader.entity.KMBook;

/**
 * The reader module's own services; init() runs once when SdkBridge.Builder.build() publishes
 * the bridges.
 */
public interface IReaderBridge {

    void init();

    IEventBusBridge getEventBusBridge();

    /**
     * Reader events the rest of the app listens to.
     */
    interface IEventBusBridge {
        void sendReaderAddToShelfEvent(KMBook book);
    }
}
