package com.dalsavel.mobad.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题、描述与取消/确定两个按钮的通用弹框
 */
public class KmAdNormalDialog extends Dialog {
    private IDialogClickListener dialogClickListener;

    private KmAdNormalDialog(Builder builder) {
        this(builder.mContext);
        Context context = builder.mContext;
        LinearLayout root = column(context);
        int padding = root.getPaddingTop();

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        if (!TextUtils.isEmpty(builder.desc)) {
            TextView desc = new TextView(context);
            desc.setText(builder.desc);
            desc.setPadding(0, padding, 0, padding);
            root.addView(desc);
        }
        setContent(root, builder.cancel, builder.ok);
    }

    KmAdNormalDialog(Context context) {
        super(context);
    }

    /**
     * The dialog's root: a vertical column with 16dp padding.
     */
    static LinearLayout column(Context context) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        return root;
    }

    /**
     * Adds the cancel and ok buttons under the root and shows it; without a listener either button
     * dismisses the dialog.
     */
    void setContent(LinearLayout root, CharSequence cancelText, CharSequence okText) {
        Context context = root.getContext();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    dialogClickListener.cancelClick();
                } else {
                    dismiss();
                }
            }
        });
        Button ok = new Button(context);
        ok.setText(okText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    dialogClickListener.okClick();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setDialogClickListener(IDialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    public static class Builder {
        private Context mContext;
        private String title;
        private String desc;
        private String cancel;
        private String ok;

        public Builder setmContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setOk(String ok) {
            this.ok = ok;
            return this;
        }

        public KmAdNormalDialog build() {
            return new KmAdNormalDialog(this);
        }
    }
}
