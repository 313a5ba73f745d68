/*
 * Wraps a bookshelf recommendation entity and answers questions about it without the caller
 * checking for a null data field. It can also compare the server cache version against a locally
 * stored one.
 */
package com.torlebex.qmbook.recommend.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class BookShelfRecommendResponse implements INetEntity {

    private BookShelfRecommendEntity data;

    /**
     * 判断缓存是否发生变化
     * @param localVer 本地缓存ver
     */
    public boolean isCacheVerChanged(String localVer){
        // With server version "v2" and local "v1", this returns true. An empty or absent server
        // version always returns false, so no change is reported.
        if (getData()!=null && !TextUtil.isEmpty(getData().getCache_ver())) {
            return !getData().getCache_ver().equals(localVer);
        }
        return false;
    }


    /**
     * A stored flag that setters fill in; the String overload above never reads or writes it.
     */
    private boolean isCacheVerChanged = false;

    public boolean isCacheVerChanged() {
        return isCacheVerChanged;
    }

    public void setCacheVerChanged(boolean cacheVerChanged) {
        isCacheVerChanged = cacheVerChanged;
    }

    public BookShelfRecommendEntity getData() {
        return data;
    }

    public boolean isNeedFilter() {
        return getData()!=null&&getData().isNeedFilter();
    }

    public boolean isValidData() {
        return getData()!=null&&getData().isValidData();
    }

    public void setData(BookShelfRecommendEntity data) {
        this.data = data;
    }
}
