package com.torlebex.qmbook.ranking.model.entity;

/** Why a ranking could not be shown: the load status (3 empty, 4 no network, 5 error) and a message. */
public class RankingErrorEntity {
    private final int loadStatus;
    private final String message;

    public RankingErrorEntity(int loadStatus, String message) {
        this.loadStatus = loadStatus;
        this.message = message;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public String getMessage() {
        return message;
    }
}
