package com.torlebex.qmuser.bookreward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * The count of the chosen gift: "-", the number, "+". The number stays within 1 to 99, "+" only
 * while adding is allowed; each change goes to the listener.
 */
public class NumberAddSubView extends LinearLayout {
    private final TextView subView;
    private final TextView numberView;
    private final TextView addView;
    private int number = 1;
    private boolean enableAdd = true;
    private OnNumberChangeListener listener;

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = KMScreenUtil.getDimensPx(context, R.dimen.dp_28);
        subView = button(context, "-", size);
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setMinWidth(size);
        numberView.setTextColor(ContextCompat.getColor(context, R.color.standard_font_222));
        addView = button(context, "+", size);
        addView(subView);
        addView(numberView);
        addView(addView);
        subView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumber(number - 1);
            }
        });
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableAdd) {
                    setNumber(number + 1);
                }
            }
        });
        show();
    }

    private static TextView button(Context context, String text, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(context, R.color.standard_font_222));
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.follow_status_already_bg_shape));
        view.setLayoutParams(new LayoutParams(size, size));
        return view;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int value) {
        if (value < 1 || value > 99 || value == number) {
            return;
        }
        number = value;
        show();
        if (listener != null) {
            listener.onNumberChange(number);
        }
    }

    public void setEnableAdd(boolean enableAdd) {
        this.enableAdd = enableAdd;
        show();
    }

    private void show() {
        numberView.setText(String.valueOf(number));
        subView.setEnabled(number > 1);
        addView.setEnabled(enableAdd && number < 99);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    public interface OnNumberChangeListener {
        void onNumberChange(int number);
    }
}
