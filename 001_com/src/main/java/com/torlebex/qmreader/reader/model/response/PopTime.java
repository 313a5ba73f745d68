package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * A time window in which a pop-up may show, as the back end gives it ("HH:mm").
 */
public class PopTime implements INetEntity {
    public String start_time;
    public String end_time;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
