package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.km.app.basic.HomeBasicActivity;
import com.torlebex.qmres.dialog.AbstractNormalDialog;

/**
 * Shown once basic mode is switched on: the app goes on in the basic-mode home.
 */
public class BasicModeDialog extends AbstractNormalDialog {

    public BasicModeDialog(Activity context) {
        super(context);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"进入基本功能模式"};
    }

    @Override
    public String getContent() {
        return "已切换到基本功能模式，仅提供浏览和阅读书籍的基本功能。";
    }

    @Override
    public String getTitle() {
        return "基本功能模式";
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
                Intent intent = new Intent(mContext, HomeBasicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void onRightClick(View view) {
                dismissDialog();
            }
        });
    }
}
