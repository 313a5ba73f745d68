/*
 * Tracks one book's statistics upload: an UploadEntity holding the id, a type code and a timestamp
 * in seconds, plus an isUploaded flag. Construction records type "0" with the current time.
 * updateToClick rewrites the entry as type "1" with a fresh time.
 */
package com.torlebex.qmbook.store.model.entity;

/**
 * 书籍的缓存信息, 包括书籍id, 时间和上报类型
 */
public class BookStatisticCacheEntity {
    // 是否已上报
    private boolean isUploaded = false;
    private UploadEntity mUploadEntity;
    public BookStatisticCacheEntity(String id) {
        // The timestamp is whole seconds, from integer division of milliseconds, so 12345678 ms
        // becomes "12345".
        mUploadEntity = new UploadEntity(id, String.valueOf(0), String.valueOf(System.currentTimeMillis() / 1000));
    }
    // 转换成点击类型, 更新上次时间
    public void updateToClick() {
        // Guards against an UploadEntity cleared through setUploadEntity(null); in that case the
        // call does nothing.
        if (mUploadEntity != null) {
            mUploadEntity.setTs(String.valueOf(System.currentTimeMillis() / 1000));
            mUploadEntity.setType(String.valueOf(1));
        }
    }

    public UploadEntity getUploadEntity() {
        return mUploadEntity;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploadEntity(UploadEntity uploadEntity) {
        mUploadEntity = uploadEntity;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public static class UploadEntity {
        private String id;
        private String type;
        private String ts;

        public UploadEntity(String id, String type, String ts) {
            this.id = id;
            this.type = type;
            this.ts = ts;
        }

        public String getId() {
            return id;
        }
        public String getTs() {
            return ts;
        }
        public String getType() {
            return type;
        }

        /**
         * The setters return this, so calls can be chained.
         */
        public UploadEntity setId(String id) {
            this.id = id;
            return this;
        }

        public UploadEntity setTs(String ts) {
            this.ts = ts;
            return this;
        }

        public UploadEntity setType(String type) {
            this.type = type;
            return this;
        }
    }
}
