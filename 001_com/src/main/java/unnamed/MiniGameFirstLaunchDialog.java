/*
 * Supplies AbstractNormalDialog with a notice for the first mini game launch: no title, the notice
 * string as content, and a single confirm button.
 */
package unnamed;

import android.app.Activity;

import com.torlebex.qmad.R;
import com.torlebex.qmres.dialog.AbstractNormalDialog;

/**
 * 首次进入小游戏提示
 */
public class MiniGameFirstLaunchDialog extends AbstractNormalDialog {

    public MiniGameFirstLaunchDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getContent() {
        return mContext.getString(R.string.mini_game_first_launch_notice);
    }

    @Override
    public String[] getBottomBtnNames() {
        // A one-element array, so the dialog gets exactly one button.
        return new String[]{mContext.getString(R.string.mini_game_first_launch_confirm)};
    }
}
