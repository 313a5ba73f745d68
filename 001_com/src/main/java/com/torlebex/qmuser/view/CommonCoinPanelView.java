/*
 * One cell of the coin area, showing a number and a title, plus an icon that replaces the number
 * when the mode is anything other than 1. updateCoinPanelInfo fills the texts and switchMode picks
 * what is visible, so the two can be called in either order.
 */
package com.torlebex.qmuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmuser.model.entity.mine_v2.GridPanelEntity;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;

public class CommonCoinPanelView extends FrameLayout {
    private TextView num, title;
    private ImageView hide;
    /**
     * Starts empty, so the first non-empty mode is always applied.
     */
    private String state ="";
    public CommonCoinPanelView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommonCoinPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonCoinPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.qmuser_coin_panel_layout, this,true);
        num = findViewById(R.id.tv_num);
        hide = findViewById(R.id.iv_hide);
        title = findViewById(R.id.tv_title);
    }

    public void switchMode(String state) {
        // An empty or repeated mode is ignored.
        if (TextUtil.isEmpty(state) || state.equals(this.state)) {
            return;
        }
        this.state = state;
        // Mode 1 shows the number and hides the icon. Any other non-empty value does the reverse.
        if ("1".equals(state)) {
            num.setVisibility(View.VISIBLE);
            hide.setVisibility(View.INVISIBLE);
        } else {
            num.setVisibility(View.INVISIBLE);
            hide.setVisibility(View.VISIBLE);
        }
    }

    public void updateCoinPanelInfo(@NonNull GridPanelEntity coinPanelEntity){
        //更新数值和标题
        num.setText(coinPanelEntity.getNum());
        // Visibility is not touched here, so the mode set by switchMode stays in force after new
        // data arrives.
        title.setText(coinPanelEntity.getTitle());

    }


}
