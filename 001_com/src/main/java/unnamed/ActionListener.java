package unnamed;

import androidx.annotation.NonNull;

public interface ActionListener {
    /**
     * @param request            广告请求信息
     * @param completionListener 操作完成回调
     */
    void onAction(@NonNull AdRequest request, @NonNull CompletionListener completionListener);
}
