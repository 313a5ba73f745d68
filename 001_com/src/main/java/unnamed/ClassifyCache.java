/*
 * Describes how the category-index response is cached. The key is built from the
 * /api/category/index prefix and the tab type, and entries are stored in the MMKV cache store. The
 * version comes from the response's cache_ver, and a response is accepted only when its category
 * list is not empty.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.classify.model.entity.AllClassifyResponse;
import com.torlebex.qmutil.TextUtil;

public class ClassifyCache extends CacheableRequest<AllClassifyResponse> {
    public String tabType;

    @Override
    public String getCacheVer(AllClassifyResponse allClassifyResponse) {
        // A missing response or missing data gives an empty version string rather than null.
        return (allClassifyResponse == null || allClassifyResponse.getData() == null) ? "" : allClassifyResponse.getData().getCache_ver();
    }

    @Override
    public boolean isValidData(AllClassifyResponse allClassifyResponse) {
        if (allClassifyResponse == null) {
            return false;
        }
        AllClassifyResponse.AllClassifyEntity data = allClassifyResponse.getData();
        if (data == null) {
            return false;
        }
        return TextUtil.isNotEmpty(data.getCategory_list());
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    @Override
    @NonNull
    public String getCacheKey() {
        // For example, tab type "1" gives "/api/category/index/tab_type=1". If setTabType has not
        // run, the key ends in "null".
        return String.format("%1s/tab_type=%2s", getPrefix(), this.tabType);
    }

    @Override
    public KeyValueStore getMMKV() {
        return MmkvFactory.getCacheStore();
    }

    @Override
    @NonNull
    public String getPrefix() {
        return "/api/category/index";
    }
}
