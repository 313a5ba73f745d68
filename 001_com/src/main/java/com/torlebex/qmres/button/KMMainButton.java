package com.torlebex.qmres.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.qz.freader.R;

/**
 * The app's main action button: white text on the primary colour, grey while disabled.
 */
public class KMMainButton extends AppCompatButton {

    public KMMainButton(Context context) {
        this(context, null);
    }

    public KMMainButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMMainButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.km_ui_button_main_selector);
        setTextColor(getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER);
        if (attrs == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int horizontal = getResources().getDimensionPixelSize(R.dimen.dp_20);
            setPadding(horizontal, 0, horizontal, 0);
            setMinHeight(getResources().getDimensionPixelSize(R.dimen.dp_40));
        }
    }
}
