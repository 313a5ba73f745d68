package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * 阅读器版权页数据
 */
public class ReaderCopyRightResponse extends BaseResponse implements INetEntity {

    public DATA data;

    public DATA getData() {
        return data;
    }

    public static class DATA implements INetEntity {
        public List<String> list;
        public List<String> vip_list;

        public List<String> getList() {
            return list;
        }

        /**
         * The accessor name, getVipList, differs from the field name vip_list.
         */
        public List<String> getVipList() {
            return vip_list;
        }
    }
}
