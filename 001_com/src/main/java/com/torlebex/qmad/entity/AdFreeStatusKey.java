/*
 * Key that identifies ad-free status by ad unit id and book id. equals and hashCode use only those
 * two values, so adFreeExtraParams is carried as a passenger. Two keys that differ only in their
 * extra params are equal and land in the same map slot.
 */
package com.torlebex.qmad.entity;

import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;

import java.util.Objects;

public class AdFreeStatusKey {
    private String adUnitId;
    private String bookId;
    private AdFreeExtraParams adFreeExtraParams;

    public AdFreeStatusKey(String adUnitId, String bookId) {
        this.adUnitId = adUnitId;
        this.bookId = bookId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdFreeStatusKey adFreeStatusKey = (AdFreeStatusKey) o;
        // Objects.equals treats two null ids as equal, matching Objects.hash in hashCode.
        return Objects.equals(adUnitId, adFreeStatusKey.adUnitId)
                && Objects.equals(bookId, adFreeStatusKey.bookId);
    }

    public AdFreeExtraParams getAdFreeExtraParams() {
        return adFreeExtraParams;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(adUnitId, bookId);
    }

    public void setAdFreeExtraParams(AdFreeExtraParams adFreeExtraParams) {
        this.adFreeExtraParams = adFreeExtraParams;
    }
}
