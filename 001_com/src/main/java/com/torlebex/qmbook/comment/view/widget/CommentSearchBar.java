/*
 * Adapts the shared search title bar for the comment screens by hiding the status bar spacer and
 * back button, clearing the root background, restyling the edit box and setting a comment-specific
 * hint. After that, callers use setDeleteVisible2 to show or hide the clear button while keeping
 * the text padding in step. They use setSearchIcon to put an icon at the start of the box, which
 * also caps the input length.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.search.view.widget.SearchTitleBar;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class CommentSearchBar extends SearchTitleBar {

    public final int maxLength = 20;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The status bar view is hidden again here, after super.onAttachedToWindow runs, as well
        // as in onInit, so it ends up gone whatever the parent does on attach.
        statusBarView.setVisibility(GONE);
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        rootView.findViewById(R.id.tb_root_layout).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        rootView.findViewById(R.id.tb_navi_back).setVisibility(View.GONE);
        statusBarView.setVisibility(View.GONE);
        editText.setBackground(ContextCompat.getDrawable(context, R.drawable.book_ui_title_bar_shape2_search_edit));
        RelativeLayout searchLayout = rootView.findViewById(R.id.rl_search);
        searchLayout.setPadding(KMScreenUtil.getDimensPx(context, R.dimen.dp_12), 0, 0, 0);
        hintView.setText(R.string.bookfriend_search_hint);
    }

    public CommentSearchBar(Context context) {
        super(context);
    }

    public CommentSearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentSearchBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The body is empty, so a statistics call made through this bar does nothing.
     */
    @Override
    public void setShowStatics(String enterSource) {
    }

    public void setHint(String text) {
        setHintText(text, HINT_TYPE_FIRST);
    }

    public void setDeleteVisible2(int visible) {
        deleteButton.setVisibility(visible);
        // Only VISIBLE and GONE change the padding; INVISIBLE hides the button but leaves the text
        // and hint padding as they were.
        if (visible == VISIBLE) {
            // The edit text and the hint view get the same end padding, so the hint lines up with
            // typed text whether or not the delete button takes space.
            editText.setPadding(startPadding, 0, deleteEndPadding, 0);
            hintView.setPadding(0, 0, deleteEndPadding, 0);
        } else if (visible == GONE) {
            editText.setPadding(startPadding, 0, smallEndPadding, 0);
            hintView.setPadding(0, 0, smallEndPadding, 0);
        }
    }

    public void setSearchIcon(@DrawableRes int iconRes) {
        editText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(getContext(), iconRes), null, null, null);
        editText.setCompoundDrawablePadding(smallEndPadding);
        hintView.setCompoundDrawablePadding(smallEndPadding);
        // Only the left padding of the hint is zeroed; the top, right and bottom values it already
        // had are passed back unchanged.
        hintView.setPadding(0, hintView.getPaddingTop(), hintView.getPaddingRight(), hintView.getPaddingBottom());
        // The length limit is maxLength * 2, which is 40 characters with maxLength at 20, and it
        // applies only once this method has been called.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength * 2)});
    }
}
