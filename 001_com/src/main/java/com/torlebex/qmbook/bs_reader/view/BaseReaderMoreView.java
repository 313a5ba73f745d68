/*
 * Base row for the reader's more menu, with an icon on the left and a title on the right, inflated
 * from one shared layout. Subclasses supply only the day and night icon resources. setItemContent
 * sets the text and picks the icon and text color by mode. A click on the row goes to the
 * MoreMenu.Listener given through setListener.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.MoreMenu;
import unnamed.R;

/**
 * 阅读器更多对话框公共布局（左右结构）
 *
 */
public abstract class BaseReaderMoreView extends ConstraintLayout {
    public final ImageView icon;
    public final TextView title;
    public MoreMenu.Listener listener;
    public final int normalTextColor;
    public final int nightTextColor;

    public BaseReaderMoreView(@NonNull Context context) {
        super(context);
        // With attachToRoot true the inflated children are added to this view, and the returned
        // view is this view, so the lookups below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.reader_more_item_layout, this, true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may come after construction.
                // A click is dropped when no listener is set or when FastClickUtil flags it as a
                // fast double click.
                if (!FastClickUtil.isFastDoubleClick() && getListener(BaseReaderMoreView.this) != null) {
                    getListener(BaseReaderMoreView.this).onClick();
                }
            }
        });
        icon = view.findViewById(R.id.iv_img);
        title = view.findViewById(R.id.tv_title);

        // Both colors are resolved once here, so setItemContent only switches between these two
        // fixed values.
        normalTextColor = ContextCompat.getColor(getContext(), R.color.color_666666);
        nightTextColor = ContextCompat.getColor(getContext(), R.color.color_ffffff);
    }

    /**
     * 设置右边字体内容
     *
     * @param mode:读书模式. true 为夜间模式,反之为白天模式
     */

    public void setItemContent(boolean mode, String text) {
        // If either view is missing from the layout, the call does nothing, and the text is not
        // set either.
        if (icon != null && title != null) {
            title.setText(text);
            if (mode) {
                icon.setImageResource(getNightRes());
                title.setTextColor(nightTextColor);
            } else {
                icon.setImageResource(getNormalRes());
                title.setTextColor(normalTextColor);
            }
        }
    }

    public abstract int getNormalRes();

    public abstract int getNightRes();

    public static MoreMenu.Listener getListener(BaseReaderMoreView view) {
        return view.listener;
    }

    public void setListener(MoreMenu.Listener listener) {
        this.listener = listener;
    }
}
