package com.torlebex.qmres.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qz.freader.R;

/**
 * The main pages' title bar: the secondary bar with a text on the left (hidden until set) and a
 * text button on the right (a tap goes to onRightClick with index 0).
 */
public class KMPrimaryTitleBar extends KMSubPrimaryTitleBar {
    public TextView mTbLeftText;
    public TextView mTbRightText;

    public KMPrimaryTitleBar(Context context) {
        super(context);
    }

    public KMPrimaryTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KMPrimaryTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourcedId() {
        return R.layout.km_ui_title_bar_primary_layout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mTbLeftText = view.findViewById(R.id.tb_left_text);
        mTbRightText = view.findViewById(R.id.tb_right_text);
        mTbRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v, 0);
            }
        });
    }

    public void setLeftText(int leftTextRes) {
        mTbLeftText.setText(leftTextRes);
    }

    public void setRightText(int rightTextRes) {
        mTbRightText.setText(rightTextRes);
    }

    public void setRightVisibility(int visibility) {
        mTbRightText.setVisibility(visibility);
    }
}
