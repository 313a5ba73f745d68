/*
 * Wraps the filter config sent under filter_config_info: a filter version string, an int
 * dictionary type and a CDN address, each with a getter and a setter.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class ApiInfo {

    @SerializedName("filter_config_info")
    private FilterConfigInfo filterConfigInfo;

    public FilterConfigInfo getFilterConfigInfo() {
        return filterConfigInfo;
    }

    public void setFilterConfigInfo(FilterConfigInfo filterConfigInfo) {
        this.filterConfigInfo = filterConfigInfo;
    }

    /**
     * Static and nested, so Gson can build it without an ApiInfo instance; the outer getter
     * returns null when the key is absent.
     */
    public static class FilterConfigInfo {
        @SerializedName("filter_version")
        private String filterVersion;
        /**
         * dict_type is an int, so a missing key reads as 0.
         */
        @SerializedName("dict_type")
        private int dictType;
        @SerializedName("filter_config_cdn_url")
        private String filterConfigCdnUrl;

        public int getDictType() {
            return dictType;
        }

        public String getFilterConfigCdnUrl() {
            return filterConfigCdnUrl;
        }

        public String getFilterVersion() {
            return filterVersion;
        }

        public void setDictType(int dictType) {
            this.dictType = dictType;
        }

        public void setFilterConfigCdnUrl(String filterConfigCdnUrl) {
            this.filterConfigCdnUrl = filterConfigCdnUrl;
        }

        public void setFilterVersion(String filterVersion) {
            this.filterVersion = filterVersion;
        }
    }
}
