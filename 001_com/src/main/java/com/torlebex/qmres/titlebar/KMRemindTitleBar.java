package com.torlebex.qmres.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qz.freader.R;

/**
 * A secondary title bar whose right button is a text button (a tap goes to onRightClick with index
 * 0); its text, padding and size are set by the page.
 */
public class KMRemindTitleBar extends KMSubPrimaryTitleBar {
    public TextView mRightText;

    public KMRemindTitleBar(Context context) {
        super(context);
    }

    public KMRemindTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getResourcedId() {
        return R.layout.km_ui_title_bar_remind_layout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRightText = view.findViewById(R.id.tb_right_text);
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v, 0);
            }
        });
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public void setRightTextPadding(int left, int top, int right, int bottom) {
        mRightText.setPadding(left, top, right, bottom);
    }

    public void setRightTextSize(int unit, float size) {
        mRightText.setTextSize(unit, size);
    }
}
