/*
 * Dialog shown for a wrong device time or for a network error, with its title and content picked
 * by the networkError flag. showDialog sets the flag from NetworkUtils3 before the base class
 * shows the dialog, and in the network case it also sends two tracking events. The right button
 * opens the system date settings, and the left one only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dalsavel.reader.utils.CommonMethod;
import com.torlebex.eventtrack.core.TrackEvent;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.qz.freader.R;

public class TimeErrorDialog extends AbstractNormalDialog {

    public boolean networkError;

    public TimeErrorDialog(Activity context) {
        super(context);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"", ""};
    }

    @Override
    public String getContent() {
        return networkError ? mContext.getResources().getString(R.string.ssl_dialog_info1) : mContext.getResources().getString(R.string.ssl_dialog_info);
    }

    @Override
    public String getTitle() {
        return networkError ? "" : "修改时间提示";
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onRightClick(View v) {
                // Opens the system date and time settings screen, then closes this dialog.
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                ActivityNavigator.safeStartActivity(mContext, intent);
                dismissDialog();
            }

            @Override
            public void onLeftClick(View v) {
                dismissDialog();
            }
        });
    }

    @Override
    public void showDialog() {
        // Recomputed on every show, before the base class shows the dialog, so getTitle and
        // getContent reflect the current network state.
        networkError = NetworkUtils3.hasNetworkError();
        if (networkError) {
            TrackEvent.of("launch_window_net_show").send();
            CommonMethod.trackEvent("Overall_Neterror_Show");
        }
        super.showDialog();
    }
}
