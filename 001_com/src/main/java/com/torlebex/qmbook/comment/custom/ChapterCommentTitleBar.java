/*
 * Title bar for chapter comments that changes only what happens on attach and how the left icon is
 * set.
 */
package com.torlebex.qmbook.comment.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

public class ChapterCommentTitleBar extends KMSubPrimaryTitleBar {

    public ChapterCommentTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty without calling super, so the base attach-time work is skipped.
     */
    @Override
    public void attachedToWindow() {
        //不要实现
    }

    @Override
    public void setLeftResource(int resouceId) {
        // The background is cleared so only the given image shows.
        getmLeftButton().setBackground(null);
        getmLeftButton().setImageResource(resouceId);
    }
}
