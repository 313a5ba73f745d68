package com.torlebex.qmuser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmuser.model.entity.UserPageCommentResponse;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;

/**
 * The comment tags of the user page: one label per tag (its title), the selected one marked; a tap
 * selects the tag and hands it to the listener.
 */
public class CommentTabFlowLayout extends BaseFlowLayout {
    private OnItemClickListener listener;

    public CommentTabFlowLayout(Context context) {
        super(context);
    }

    public CommentTabFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTabFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewData(final List<UserPageCommentResponse.TagEntity> tags) {
        removeAllViews();
        int padding = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_8);
        for (final UserPageCommentResponse.TagEntity tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag.getTitle());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_12));
            tagView.setPadding(padding, padding / 2, padding, padding / 2);
            tagView.setTextColor(ContextCompat.getColor(getContext(), tag.isSelected() ? R.color.standard_font_222 : R.color.standard_font_999));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (UserPageCommentResponse.TagEntity other : tags) {
                        other.setSelected(other == tag);
                    }
                    setViewData(tags);
                    if (listener != null) {
                        listener.onItemClick(tag);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(padding);
            addView(tagView, params);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(UserPageCommentResponse.TagEntity item);
    }
}
