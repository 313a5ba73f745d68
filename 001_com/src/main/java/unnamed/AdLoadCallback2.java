package unnamed;


import java.util.List;

/**
 * 广告加载结果回调
 *
 */
public interface AdLoadCallback2 {

    /**
     * 广告加载结果回调
     */
    void onLoaded(AdWrapper adResponseWrapper, List<AdWrapper> adResponseWrapperList);
}
