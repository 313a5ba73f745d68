package com.torlebex.qmad.qmsdk.model;

import java.util.List;

/**
 * The cfg server's answer for one or more ad positions: one AdEntity (config, flow, policy) each.
 */
public class AdPositionData {
    private List<AdEntity> list;

    public List<AdEntity> getList() {
        return list;
    }

    public void setList(List<AdEntity> list) {
        this.list = list;
    }

    /**
     * The entity of the given unit, or the first one when none names it.
     */
    public AdEntity getAdEntity(String adUnitId) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (AdEntity entity : list) {
            if (entity != null && adUnitId != null && adUnitId.equals(entity.getAdUnitId())) {
                return entity;
            }
        }
        return list.get(0);
    }
}
