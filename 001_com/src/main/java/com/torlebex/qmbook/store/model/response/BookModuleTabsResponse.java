package com.torlebex.qmbook.store.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;

import java.util.List;

/** The tabs of a module list page: each tab is the book list it opens. */
public class BookModuleTabsResponse extends BaseResponse implements INetEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements INetEntity {
        private List<IntentBookCategory> tabs;

        public List<IntentBookCategory> getTabs() {
            return tabs;
        }
    }
}
