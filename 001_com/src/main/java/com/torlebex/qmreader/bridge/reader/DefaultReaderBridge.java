package com.torlebex.qmreader.bridge.reader;

import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.model.api.ReaderInitApi;
import com.torlebex.qmreader.reader.model.response.ReaderInitResponse;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.event.ReaderServiceEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.ModelManager;

/**
 * The reader's own bridge. init() asks the back end for the reader's start-up data
 * (/api/v1/reader/init) and keeps its A/B settings in ReaderApplicationLike's init model; a book
 * added to the shelf from the reader is posted as ReaderServiceEvent 397313 with the book as data.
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
        ModelManager.getInstance().get(ReaderInitApi.class).getReaderInit()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ReaderInitResponse>() {
                    @Override
                    public void accept(ReaderInitResponse response) {
                        if (response.getData() != null) {
                            ReaderApplicationLike.getInitModel().setAbTest(response.getData().getAb_test());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public IEventBusBridge getEventBusBridge() {
        return eventBusBridge;
    }
}
