/*
 * Stand-in for the social share SDK's share row (com.km.social), which no registry serves: a row
 * of share buttons. WeChat, moments, QQ and QZone shares and "more" go to Android's own share
 * sheet (no social SDK is linked); "copy link" puts the text on the clipboard.
 */
package com.km.social.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.social.entity.KMShareEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareItem;

public class ShareView extends LinearLayout {
    private final List<ShareItem> items = new ArrayList<>();
    private OnShareViewItemClickListener listener;
    private boolean nightMode;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * WeChat, moments, QQ, QZone, then copy link and system share when asked.
     */
    public List<ShareItem> createDefaultItems(boolean withCopy, boolean withSystem) {
        List<ShareItem> list = new ArrayList<>();
        for (int type : new int[]{0, 1, 3, 4}) {
            list.add(new ShareItem(getContext(), type));
        }
        if (withCopy) {
            list.add(new ShareItem(getContext(), 5));
        }
        if (withSystem) {
            list.add(new ShareItem(getContext(), 6));
        }
        return list;
    }

    public void setCustomerData(List<ShareItem> shareItems) {
        items.clear();
        items.addAll(shareItems);
        removeAllViews();
        for (final ShareItem item : items) {
            TextView button = new TextView(getContext());
            button.setText(item.getName());
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 24, 0, 24);
            button.setTextColor(nightMode ? Color.LTGRAY : Color.DKGRAY);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item.getShareType(), item, items.size());
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnShareViewItemClickListener(OnShareViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(nightMode ? Color.LTGRAY : Color.DKGRAY);
        }
    }

    public void share(Activity activity, KMShareEntity entity) {
        String text = (TextUtils.isEmpty(entity.getTitle()) ? "" : entity.getTitle() + " ")
                + (TextUtils.isEmpty(entity.getLink()) ? "" : entity.getLink());
        shareText(activity, text, "link");
    }

    public void shareText(Activity activity, String text, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    public void copyLink(String link) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        }
    }

    public interface OnShareViewItemClickListener {
        void onItemClick(int shareType, ShareItem shareItem, int count);

        void onError(String message);
    }
}
