/*
 * Shows a reward dialog with an optional title, body and up to two buttons, each part hidden when
 * its text is empty. Callers fill the four strings through setData and register a
 * ButtonClickListener. createDialogView inflates the layout, stores the views in fields and then
 * calls updateView, which turns each string into visibility, text and click handling. Title and
 * body are parsed as HTML, while button labels are set as plain text. A button click notifies the
 * listener and then dismisses the dialog, but only when a listener has been set.
 */
package com.torlebex.qmad.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmad.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmutil.TextUtil;

public class AdvancedRewardDialog extends AbstractCustomDialog {

    public TextView titleView;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    public View dividerView;

    /**
     * The text fields start as empty strings, so if setData is never called, updateView hides
     * every part instead of failing on null.
     */
    public String title = "";
    public String content = "";
    public String leftText = "";
    public String rightText = "";
    public ButtonClickListener listener;

    public AdvancedRewardDialog(Activity context) {
        super(context);
    }

    /**
     * Only stores the strings; the screen changes only when updateView runs, so calling this after
     * the view is built needs a follow-up updateView call.
     */
    public void setData(String title, String content, String left, String right) {
        this.title = title;
        this.content = content;
        leftText = left;
        rightText = right;
    }

    @Override
    public View createDialogView(Activity context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogView = layoutInflater.inflate(R.layout.ad_dialog_reward_advanced, null);
        titleView = mDialogView.findViewById(R.id.tv_title);
        contentView = mDialogView.findViewById(R.id.tv_content);
        leftButton = mDialogView.findViewById(R.id.tv_left);
        rightButton = mDialogView.findViewById(R.id.tv_right);
        dividerView = mDialogView.findViewById(R.id.line);
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // swallow clicks on the dialog content
            }
        });
        updateView();
        return mDialogView;
    }


    /**
     * Reads the view fields, so it must run only after createDialogView has filled them; calling
     * it earlier throws on the null titleView.
     */
    public final void updateView() {
        if (TextUtil.isNotEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Html.fromHtml(title));
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (TextUtil.isNotEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(Html.fromHtml(content));
        } else {
            contentView.setVisibility(View.GONE);
        }

        // The divider between the buttons shows only when both labels are non-empty; with a single
        // button there is nothing to separate.
        if (TextUtil.isNotEmpty(leftText) && TextUtil.isNotEmpty(rightText)) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        if (TextUtil.isNotEmpty(leftText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap does nothing at all: the dialog stays open
                    // because dismissDialog sits inside the null check.
                    if (null != listener) {
                        listener.onLeftClick();
                        dismissDialog();
                    }
                }
            });

        } else {
            leftButton.setVisibility(View.GONE);
            // Clearing the handler matters when updateView runs again after a label became empty,
            // so a hidden button keeps no old click action.
            leftButton.setOnClickListener(null);
        }


        if (TextUtil.isNotEmpty(rightText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onRightClick();
                        dismissDialog();
                    }
                }
            });

        } else {
            rightButton.setVisibility(View.GONE);
            rightButton.setOnClickListener(null);
        }
    }


    public void setOnBtnClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public interface ButtonClickListener {
        void onRightClick();

        void onLeftClick();
    }

}
