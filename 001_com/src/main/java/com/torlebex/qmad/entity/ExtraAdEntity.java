package com.torlebex.qmad.entity;

import unnamed.ReadInfoSource;

/**
 * What the reader hands an extra-ad listener: its reading stats at the time.
 */
public class ExtraAdEntity {
    public ReadInfoSource eventData;

    public ExtraAdEntity(ReadInfoSource eventData) {
        this.eventData = eventData;
    }
}
