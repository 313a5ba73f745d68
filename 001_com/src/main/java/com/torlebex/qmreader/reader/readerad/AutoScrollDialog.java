/*
 * Shows a dialog built from an inflated layout with a close icon, an open-VIP link and a see-video
 * button, all routed to one shared click handler. The handler drops fast repeat clicks and
 * forwards the tapped control to the AutoScrollListener. It records a tracking event for the VIP
 * and video taps and then dismisses the dialog. A separate tracking event is logged every time the
 * dialog is shown. setListener should be called before the user can tap, since a missing listener
 * turns every tap into a plain dismissal.
 */
package com.torlebex.qmreader.reader.readerad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;

public class AutoScrollDialog extends AbstractCustomDialog implements View.OnClickListener {
    public View dialogView;

    public ImageView closeButton;
    public TextView titleView;
    public TextView messageView;
    public TextView openVipView;
    public KMMainButton seeVideoButton;
    /**
     * Stays null until setListener is called; onClick checks it on each tap.
     */
    public AutoScrollListener listener;
    public View obtainBgView;

    public interface AutoScrollListener {
        void onClose();

        void onOpenVip();

        void onVideo();
    }


    public AutoScrollDialog(Activity activity) {
        super(activity);
    }



    public void setListener(AutoScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity activity) {
        // Inflated with a null root, so the inflater does not apply the XML root's layout params.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.reader_auto_scroll_dialog, null);
        bindViews(dialogView);
        return dialogView;
    }

    public final void bindViews(View view) {
        closeButton = view.findViewById(R.id.img_close);
        titleView = view.findViewById(R.id.title_tv);
        messageView = view.findViewById(R.id.msg_tv);
        openVipView = view.findViewById(R.id.open_vip);
        seeVideoButton = view.findViewById(R.id.see_video);
        obtainBgView = view.findViewById(R.id.obtain_bg);
        // Swallows clicks on the background
        obtainBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeButton.setOnClickListener(this);
        openVipView.setOnClickListener(this);
        seeVideoButton.setOnClickListener(this);
    }

    @Override
    public void dismissDialog(boolean fromUser) {
        super.dismissDialog(fromUser);

    }

    @Override
    public void onClick(View v) {
        // A click reported as a fast double click is dropped entirely, with no callback, no
        // tracking and no dismissal.
        if (FastClickUtil.isFastDoubleClick(v)) {
            return;
        }
        // Without a listener no tracking event is logged either; the dialog just closes.
        if (listener == null) {
            dismissDialog();
            return;
        }

        // The close tap fires its callback but logs no tracking event, while the VIP and video
        // taps log one right after their callback.
        int id = v.getId();
        if (id == R.id.img_close) {
            listener.onClose();

        } else if (id == R.id.open_vip) {
            listener.onOpenVip();
            ClickEventTracker.trackEvent("reader_autoread_vip_click");
        } else if (id == R.id.see_video) {
            listener.onVideo();
            ClickEventTracker.trackEvent("reader_autoread_adwin_click");
        }

        // Reached for the close, VIP and video taps alike, so the dialog never stays open after a
        // handled tap.
        dismissDialog();
    }

    @Override
    public void showDialog() {
        super.showDialog();
        ClickEventTracker.trackEvent("reader_autoread_adwin_show");
    }
}
