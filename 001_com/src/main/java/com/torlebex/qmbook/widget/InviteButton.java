/*
 * Shows an invite pill button whose text, text size and padding come from the InviteButton
 * styleable attributes. Dimension resources are used as fallbacks when an attribute, or the whole
 * attribute set, is absent. Each constructor runs initAttributes, which reads those values and
 * then calls initView to inflate the inner layout, apply the values and add it as a child. The
 * status string is handled separately: updateStatus changes the label, text color and background
 * for the two known codes, and canInvite answers from the stored code.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class InviteButton extends LinearLayout {
    public LinearLayout rootLayout;
    public TextView contentText;
    public int defaultTextSize; // 默认字体大小
    public int defaultPaddingHorizontal;
    public int defaultPaddingVertical;
    public String text;
    public int textSize;
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;
    /**
     * Status code: "0" means the friend can be invited and "1" means already invited; other values
     * are stored but match no branch in updateStatus.
     */
    public String inviteStatus;

    public InviteButton(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public InviteButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public InviteButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * All size and padding fields must be set before initView runs, because initView reads them
     * once and never again.
     */
    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        defaultTextSize = KMScreenUtil.getDimensPx(context, R.dimen.sp_11);
        defaultPaddingVertical = KMScreenUtil.getDimensPx(context, R.dimen.dp_4);
        defaultPaddingHorizontal = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);

        // Without XML attributes the dp and sp defaults are applied directly. text stays null.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InviteButton);
            text = typedArray.getString(R.styleable.InviteButton_item_text);
            // getDimensionPixelSize returns the default when the attribute is unset and always
            // gives pixels, which is why the text size is later applied with COMPLEX_UNIT_PX.
            textSize = typedArray.getDimensionPixelSize(R.styleable.InviteButton_item_text_size, defaultTextSize);
            paddingStart = typedArray.getDimensionPixelSize(R.styleable.InviteButton_item_padding_start, defaultPaddingHorizontal);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.InviteButton_item_padding_top, defaultPaddingVertical);
            paddingEnd = typedArray.getDimensionPixelSize(R.styleable.InviteButton_item_padding_end, defaultPaddingHorizontal);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.InviteButton_item_padding_bottom, defaultPaddingVertical);
            // Recycling returns the TypedArray to the system pool, so it must not be read after
            // this line.
            typedArray.recycle();
        } else {
            textSize = defaultTextSize;
            paddingStart = defaultPaddingHorizontal;
            paddingTop = defaultPaddingVertical;
            paddingEnd = defaultPaddingHorizontal;
            paddingBottom = defaultPaddingVertical;
        }

        initView();
    }

    public final void initView() {
        // attachToRoot is false so that the returned view is the layout's own root rather than
        // this button; it is added explicitly with addView below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.qmbook_invite_button_layout, this, false);

        rootLayout = rootView.findViewById(R.id.root);
        contentText = rootView.findViewById(R.id.tv_content);

        // 设置文本
        if (TextUtil.isNotEmpty(text)) {
            contentText.setText(text);
        }

        // 设置字体大小
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        //设置padding
        rootLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        addView(rootView);
        // Only the field is set here, not the label, color and background that updateStatus
        // applies, so the first look comes from the layout and any XML text until updateStatus is
        // called.
        setInviteStatus("0");//默认可邀请
    }

    /**
     * The code is stored before the switch, so canInvite follows it even for codes that the switch
     * ignores and that leave the look unchanged.
     */
    public void updateStatus(String status) {
        setInviteStatus(status);
        switch (status) {
            case "0"://可邀请

                contentText.setText(getResources().getString(R.string.bookfriend_invite));
                contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_fca000));
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.book_ticket_vote_shape));
                break;
            case "1"://已邀请
                contentText.setText(getResources().getString(R.string.bookfriend_invite_done));
                contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_999));
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_bg_f5f5f5_14dp));
                break;
        }
    }

    /**
     * Calling equals on the constant means a null status gives false instead of throwing.
     */
    public boolean canInvite() {
        return "0".equals(inviteStatus);
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }
}
