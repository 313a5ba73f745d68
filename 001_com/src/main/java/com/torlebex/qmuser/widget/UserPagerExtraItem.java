package com.torlebex.qmuser.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmuser.model.entity.UserPagerEntry;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * One count of the user page's header (fans, follows, comments...): the value over its title; a
 * tap hands the item to the listener.
 */
public class UserPagerExtraItem extends LinearLayout {
    private final TextView valueView;
    private final TextView titleView;
    private OnExtraItemClickListener listener;

    public UserPagerExtraItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(context, R.dimen.sp_16));
        valueView.setTextColor(ContextCompat.getColor(context, R.color.standard_font_222));
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(context, R.dimen.sp_12));
        titleView.setTextColor(ContextCompat.getColor(context, R.color.standard_font_999));
        addView(valueView);
        addView(titleView);
    }

    public void bindData(final UserPagerEntry.ExtraItem item, boolean isSelf) {
        valueView.setText(item.getValue());
        titleView.setText(item.getTitle());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public void setOnUserPagerExtraItemClickListener(OnExtraItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnExtraItemClickListener {
        void onItemClick(UserPagerEntry.ExtraItem extraItem);
    }
}
