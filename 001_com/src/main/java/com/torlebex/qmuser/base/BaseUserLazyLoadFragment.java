/*
 * Adds a step to the lazy-load fragment base's empty-data view wiring: after the superclass has
 * handled the view, it hooks a connection hint onto the view's network-diagnosis button. The hint
 * is tagged with the concrete subclass's simple name.
 */
package com.torlebex.qmuser.base;

import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmsdk.base.ui.BaseLazyLoadFragment;

import unnamed.UserCenterUtils;

/**
 * 个人中心：懒加载基类
 */
public abstract class BaseUserLazyLoadFragment extends BaseLazyLoadFragment {
    /**
     * 设置空数据视图监听，并绑定网络诊断按钮
     * @param emptyDataButton KMMainEmptyDataView
     */
    @Override
    public void setEmptyViewListener(KMMainEmptyDataView emptyDataButton) {
        super.setEmptyViewListener(emptyDataButton);
        // The superclass call runs before this check, so a null view skips only the extra hint
        // binding.
        if (emptyDataButton == null) {
            return;
        }
        UserCenterUtils.showConnectionHint(emptyDataButton.getNetDiagnosisButton(), getClass().getSimpleName());
    }
}
