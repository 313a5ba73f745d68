/*
 * Gson model for a reader config response. Its data carries a list of chapter strings, a type
 * string, and a middle index stored as text but read back as an int.
 */
package com.torlebex.qmbook.bs_reader.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class ReaderConfigResponse implements INetEntity {
    private ReaderConfigData data;

    public ReaderConfigData getData() {
        return data;
    }

    public void setData(ReaderConfigData data) {
        this.data = data;
    }

    public static class ReaderConfigData implements INetEntity {
        private List<String> chapters;
        private String middle_index;
        private String type;

        public List<String> getChapters() {
            return chapters;
        }

        public int getMiddleIndex() {
            try {
                // parseInt throws for null, empty or non-numeric text such as "5a", and the catch
                // turns that into -1. A stored "-1" also returns -1, so the two cases look the
                // same; "12" returns 12.
                return Integer.parseInt(middle_index);
            } catch (Exception e) {
                return -1;
            }
        }

        public String getType() {
            return type;
        }

        public void setChapters(List<String> chapters) {
            this.chapters = chapters;
        }

        public void setMiddle_index(String middle_index) {
            this.middle_index = middle_index;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
