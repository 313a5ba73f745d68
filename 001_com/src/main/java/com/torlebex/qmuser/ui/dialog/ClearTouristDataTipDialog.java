/*
 * A two-button confirmation warning that clearing guest account data, such as level, check-ins and
 * reading time, cannot be undone. The title, content and button labels are literals.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

/**
 * 游客清除数据提示弹窗
 */
public class ClearTouristDataTipDialog extends AbstractNormalDialog {

    public ClearTouristDataTipDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "确定清空游客帐号数据？";
    }

    @Override
    public String getContent() {
        return "游客帐号数据清空后，用户等级、签到、阅读时长等数据将被清空且无法恢复，请谨慎操作";
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"取消", "确定清空"};
    }

    @Override
    public void bindView(View dialogView) {
        // Centres the content text once super.bindView has run; skipped when mTVContent is null.
        super.bindView(dialogView);
        if (mTVContent != null) {
            mTVContent.setGravity(Gravity.CENTER);
        }
    }
}
