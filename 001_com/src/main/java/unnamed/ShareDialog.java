package unnamed;

import com.torlebex.qmutil.TextUtil;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.social.entity.KMShareEntity;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.dalsavel.mobad.util.KMADToast;

/**
 * The share panel: a button per share way and a cancel button. The page decides what a tap
 * shares (OnShareListener) and hands it back: shareEntity and shareUrl send it to the apps that
 * take shared text, copyLink puts it on the clipboard.
 */
public class ShareDialog extends AbstractCustomDialog<Object> {
    public static final ShareButtonItem[] ITEMS = {
            new ShareButtonItem("微信", 0), new ShareButtonItem("朋友圈", 1),
            new ShareButtonItem("QQ", 3), new ShareButtonItem("QQ空间", 4),
            new ShareButtonItem("复制链接", 5), new ShareButtonItem("更多", 6)};

    public OnShareListener listener;

    public ShareDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setGravity(Gravity.BOTTOM);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (16 * density);
        row.setPadding(0, pad, 0, pad);
        for (final ShareButtonItem item : ITEMS) {
            TextView button = new TextView(context);
            button.setText(item.title);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor("#222222"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareItemClick(item.shareType, item, 0);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        }
        panel.addView(row);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#666666"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        panel.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(Color.parseColor("#80000000"));
        root.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the title and link to an app that takes shared text.
     */
    public void shareEntity(KMShareEntity entity) {
        if (entity == null) {
            return;
        }
        shareUrl(TextUtil.replaceNullString(entity.getTitle(), "") + TextUtil.replaceNullString(entity.getLink(), ""), "link");
    }

    /**
     * @param type "link" or "http_image"
     */
    public void shareUrl(String text, String type) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        try {
            mContext.startActivity(chooser);
        } catch (android.content.ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError("没有可分享的应用");
            }
        }
    }

    public void copyLink(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
            KMADToast.setToastStrShort(mContext, "复制成功");
        }
    }

    public interface OnShareListener {
        void onShareItemClick(int shareType, ShareButtonItem item, int source);

        void cancel();

        void onError(String msg);
    }
}
