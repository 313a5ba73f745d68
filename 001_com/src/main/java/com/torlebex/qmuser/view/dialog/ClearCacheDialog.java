package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmuser.model.entity.CacheRubbishBean;

/**
 * Asks before a cache is cleared: the right button clears it (onClearCache), and every way of
 * closing the dialog ends in onDismiss.
 */
public class ClearCacheDialog extends AbstractNormalDialog<CacheRubbishBean> {
    private OnClearClickListener onClearClickListener;

    public ClearCacheDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "清除缓存";
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"取消", "清除"};
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
            }

            @Override
            public void onRightClick(View view) {
                if (onClearClickListener != null) {
                    onClearClickListener.onClearCache();
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void setData(CacheRubbishBean data) {
        super.setData(data);
        setContent(("ad_cache".equals(data.getType()) ? "确定清除广告缓存" : "确定清除书籍缓存")
                + "（" + data.getHintSize() + "）吗？");
    }

    @Override
    public void dismissDialog(boolean fromUser) {
        super.dismissDialog(fromUser);
        if (onClearClickListener != null) {
            onClearClickListener.onDismiss();
        }
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    public interface OnClearClickListener {
        void onClearCache();

        void onDismiss();
    }
}
