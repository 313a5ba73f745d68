package com.torlebex.qmreader.reader.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.model.response.FontEntityV2;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * Offers a user without VIP the trial of a VIP font just chosen: "free trial" keeps it for the
 * trial and tells the listener; "cancel" closes.
 */
public class FontTrialDialog extends AbstractCustomDialog<FontEntityV2> {
    private TextView contentView;
    private TrialListener trialListener;

    public FontTrialDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(final Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.reader_confirm_dialog, null);
        ((TextView) view.findViewById(R.id.confirm_dialog_title)).setText(R.string.reader_font_trial_title);
        contentView = view.findViewById(R.id.confirm_dialog_content);
        TextView ok = view.findViewById(R.id.confirm_dialog_ok);
        ok.setText(R.string.reader_font_trial_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (trialListener != null) {
                    trialListener.onTrial();
                }
            }
        });
        view.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return view;
    }

    public void showFont(FontEntityV2 font) {
        setData(font);
        if (contentView != null && font != null) {
            contentView.setText(mContext.getString(R.string.reader_font_trial_content, font.getName()));
        }
    }

    public void setOnTrialListener(TrialListener listener) {
        trialListener = listener;
    }

    @Override
    public boolean interceptOnKeyBack() {
        if (isShow()) {
            dismissDialog();
            return true;
        }
        return false;
    }

    public interface TrialListener {
        void onTrial();
    }
}
