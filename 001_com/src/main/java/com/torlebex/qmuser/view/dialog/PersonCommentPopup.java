/*
 * Two-item popup menu: getTitles supplies the labels, and initItemListeners wires the list's child
 * views by position, so index 0 edits info and index 1 opens the message list, in the same order
 * as the titles. Each tap notifies the listener if one is set and then dismisses the popup.
 */
package com.torlebex.qmuser.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import unnamed.BasePopupWindow;

public class PersonCommentPopup extends BasePopupWindow {
    private OnBookshelfMenuClickListener listener;
    /**
     * An 8 dp offset converted to pixels in the constructor.
     */
    private int mOff = 0;

    public PersonCommentPopup(Context context) {
        super(context);
        mOff = KMScreenUtil.dpToPx(context, 8f);
    }

    @NonNull
    @Override
    public String[] getTitles() {
        return new String[]{
                context.getString(R.string.edit_person_info),
                context.getString(R.string.person_msg_list)
        };
    }

    @Override
    public void initItemListeners(@NonNull LinearLayout listView) {
        // Child indices must match the order of getTitles; a change to that order changes which
        // callback each row fires.
        listView.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.editInfo();
                }
                dismiss();
            }
        });

        listView.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.msgList();
                }
                dismiss();
            }
        });
    }

    /**
     * 设置监听
     */
    public void setOnBookshelfMenuClickListener(OnBookshelfMenuClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        if (anchor == null) {
            return;
        }
        // A null anchor shows nothing. Otherwise the popup shifts left and up by mOff and is
        // aligned with RIGHT|TOP gravity.
        showAsDropDown(anchor, -mOff, -mOff, Gravity.RIGHT | Gravity.TOP);
    }

    public interface OnBookshelfMenuClickListener {
        void editInfo();

        void msgList();
    }
}
