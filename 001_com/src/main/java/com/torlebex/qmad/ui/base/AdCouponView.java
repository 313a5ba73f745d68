/*
 * Shows a coupon card with amount, coupon type, validity period and an action button. The layout
 * variant is fixed at construction from an XML attribute, and bindCoupon fills the texts and makes
 * the card visible.
 */
package com.torlebex.qmad.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.R;

/**
 * 福利券样式
 */

public class AdCouponView extends FrameLayout {
    public Context context; //上下文
    /**
     * Read only when the view is inflated from XML with attributes; views created in code keep 0.
     */
    public int layoutStyle; //布局样式, 0:正常样式, 其他:特殊样式

    public TextView moneyText; //金额
    public TextView descText; //描述
    public TextView timeText; //时间
    public TextView actText; //操作按钮

    public AdCouponView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public AdCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AdCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化属性
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        if (attrs != null) {
            // Reads customer_layout_style from the AdPrivacyInfoView styleable, defaulting to 0;
            // recycle releases the TypedArray.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdPrivacyInfoView);
            layoutStyle = typedArray.getInt(R.styleable.AdPrivacyInfoView_customer_layout_style, 0);
            typedArray.recycle();
        }
        View layoutView;
        // Both layouts must define the same four ids, because the lookups below are shared.
        if (layoutStyle == 0) { //默认样式
            layoutView = LayoutInflater.from(this.context).inflate(R.layout.ad_coupon_info, this, true);
        } else { //特殊样式
            layoutView = LayoutInflater.from(this.context).inflate(R.layout.ad_coupon_info_sp, this, true);
        }
        moneyText = layoutView.findViewById(R.id.ad_live_money);
        descText = layoutView.findViewById(R.id.ad_live_money_desc);
        timeText = layoutView.findViewById(R.id.ad_live_time);
        // bindCoupon does not set actText; its content comes from the layout.
        actText = layoutView.findViewById(R.id.ad_live_act);
    }

    /**
     * 绑定优惠券信息
     */
    public void bindCoupon(String money, String conditionId, String startTime, String endTime) {
        setVisibility(View.VISIBLE);
        moneyText.setText("¥ " + money);

        // Only condition id "26" gets the threshold label; any other value, including null, is
        // labeled as a no-threshold coupon.
        if ("26".equals(conditionId)) {
            descText.setText("满减优惠券");
        } else {
            descText.setText("无门槛优惠券");
        }
        // Dates are appended unformatted, giving for example "有效期:start~end"; a null date prints
        // as "null".
        timeText.setText("有效期:" + startTime + "~" + endTime);
    }

}
