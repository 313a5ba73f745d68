package unnamed;

import com.torlebex.qmad.ui.base.AdResponseWrapper;

import java.util.List;

/**
 * 广告加载结果回调
 *
 */
public interface AdLoadCallback2 {

    /**
     * 广告加载结果回调
     */
    void onLoaded(AdResponseWrapper adResponseWrapper, List<AdResponseWrapper> adResponseWrapperList);
}
