package unnamed;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

/**
 * Asked before leaving the app from the basic-mode home.
 */
public class ExitDialog extends AbstractNormalDialog {

    public ExitDialog(Activity context) {
        super(context);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"取消", "退出"};
    }

    @Override
    public String getContent() {
        return "确定要退出吗？";
    }

    @Override
    public String getTitle() {
        return "退出应用";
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
                dismissDialog();
                mContext.finish();
            }
        });
    }
}
