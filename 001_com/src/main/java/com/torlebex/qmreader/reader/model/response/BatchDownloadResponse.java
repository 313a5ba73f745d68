package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * Answer of /api/v1/book/download: where the whole book's chapters can be fetched.
 */
public class BatchDownloadResponse extends BaseResponse {
    private DownData data;

    public DownData getData() {
        return data;
    }

    public static class DownData {
        private String link;
        private String md5;
        private String size;

        public String getLink() {
            return link;
        }

        public String getMd5() {
            return md5;
        }

        public String getSize() {
            return size;
        }
    }
}
