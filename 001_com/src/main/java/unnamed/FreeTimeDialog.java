/*
 * Shows the dialog offered when free listening time runs out, or when a voice or chapter needs
 * unlocking; it offers a VIP link and a video button. setData must run before the view is built,
 * because initViews reads type and freeCount to choose the text, the background and the red
 * promotion label. Every dismissal while showing calls the callback's onClose, and the video
 * button then also calls playVideo. A date stored per type in KeyValueStore hides the promotion
 * label once the VIP link has been tapped, until the current date changes.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FreeTimeDialog extends AbstractCustomDialog {
    public FreeTimeOverCallback callback;
    public KMImageView highBgImage;
    public TextView msgText;
    public TextView msgTipsText;
    public TextView openVipText;
    public View pannelView;
    public TextView promoteText;
    public KMMainButton seeVideoButton;
    public KMImageView shortBgImage;
    /**
     * When true, the next dismissal logs the close event. The VIP and video buttons clear it so
     * that only their own events are logged, and showDialog sets it again.
     */
    public boolean closeTracked = true;
    /**
     * Takes a TypeConstants value and defaults to free time (3). Types 1 and 2 use the
     * video-unlock layout.
     */
    public int type = 3;
    /**
     * The count formatted into the video-unlock message.
     */
    public int freeCount = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeConstants {
        public static final int TYPE_AUDIOBOOK = 1;
        public static final int TYPE_FREE_TIME = 3;
        public static final int TYPE_UNLOCK_VOICE = 2;
    }

    public interface FreeTimeOverCallback {
        void onClose();

        void playVideo();
    }

    public FreeTimeDialog(Activity activity) {
        super(activity);
    }

    @Override // com.torlebex.qmres.dialog.AbstractCustomDialog
    public View createDialogView(Activity activity) {
        View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.player_free_time_dialog_layout, null);
        // The view is kept so that dismissDialog can hide it.
        this.mDialogView = inflate;
        initViews(inflate);
        return this.mDialogView;
    }

    @Override // com.torlebex.qmres.dialog.AbstractCustomDialog
    public void dismissDialog() {
        // Only a dialog that isShow reports as showing is dismissed. Otherwise the callback and
        // the close event are skipped as well.
        if (isShow()) {
            super.dismissDialog();
            View view = this.mDialogView;
            if (view != null) {
                // 8 is View.GONE and 0 is View.VISIBLE, here and below.
                view.setVisibility(8);
            }
            FreeTimeOverCallback freeTimeOverCallback = this.callback;
            if (freeTimeOverCallback != null) {
                freeTimeOverCallback.onClose();
            }
            if (this.closeTracked) {
                ClickEventTracker.trackEvent("listen_adwin_close_click");
            }
        }
    }

    public final void initViews(View view) {
        View findViewById = view.findViewById(R.id.free_time_pannel);
        this.pannelView = findViewById;
        // Returning true consumes every touch on the panel, so touches don't fall through to the
        // views behind it.
        findViewById.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view2, MotionEvent motionEvent) {
                return true;
            }
        });
        this.openVipText = (TextView) view.findViewById(R.id.voice_open_vip);
        this.seeVideoButton = (KMMainButton) view.findViewById(R.id.voice_see_video);
        this.msgText = (TextView) view.findViewById(R.id.voice_msg);
        this.msgTipsText = (TextView) view.findViewById(R.id.voice_msg_tips);
        this.promoteText = (TextView) view.findViewById(R.id.promote_timely);
        // The promotion label is hidden for VIP users, and for types whose label date has already
        // been stored today.
        if (BridgeManager.getAppUserBridge().isVipUser(this.mContext) || !shouldShowRedPoint(this.type)) {
            this.promoteText.setVisibility(8);
        } else {
            this.promoteText.setVisibility(0);
        }
        this.shortBgImage = (KMImageView) view.findViewById(R.id.iv_bg_short);
        this.highBgImage = (KMImageView) view.findViewById(R.id.iv_bg_high);
        Resources resources = this.mContext.getResources();
        int i = this.freeCount;
        // Video-unlock types show the free count. The free-time type shows the reward time text
        // from BookshelfManager.
        String string = isVideoUnlock() ? resources.getString(R.string.player_video_free_chapter, Integer.valueOf(i)) : resources.getString(R.string.reader_voice_video_msg, BookshelfManager.getInstance().getRewardTimeText());
        if (isVideoUnlock()) {
            this.shortBgImage.setVisibility(0);
            this.highBgImage.setVisibility(8);
        } else {
            this.shortBgImage.setVisibility(8);
            this.highBgImage.setVisibility(0);
        }
        this.msgTipsText.setText(string);
        this.openVipText.setText(resources.getString(R.string.voice_vip_msg));
        this.seeVideoButton.setText(resources.getString(R.string.player_album_see_video));
        if (isVideoUnlock()) {
            this.msgText.setVisibility(8);
        } else {
            int i2 = 0;
            // The limit is read as a string from the ad service's voice config. A missing map or
            // key, or a value that isn't a number, leaves it at 0, which hides the message. For
            // example, "5" fills both placeholders with 5.
            try {
                i2 = Integer.valueOf((String) BridgeManager.getADService().getVoiceInitConfig().get("VOICE_REWARD_LIMIT_COUNT")).intValue();
            } catch (Exception unused) {
            }
            if (i2 > 0) {
                this.msgText.setVisibility(0);
                this.msgText.setText(resources.getString(R.string.reader_voice_video_limit, Integer.valueOf(i2), Integer.valueOf(i2)));
            } else {
                this.msgText.setVisibility(8);
            }
        }
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                // A close through the X button logs the close event.
                FreeTimeDialog.this.closeTracked = true;
                FreeTimeDialog.this.dismissDialog();
            }
        });
        this.openVipText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                // The flag is cleared before dismissing so that dismissDialog skips the close
                // event, since this click logs its own.
                FreeTimeDialog.this.closeTracked = false;
                FreeTimeDialog.this.dismissDialog();
                // This is the source passed to the VIP pay page: the audiobook source for type 1,
                // the timeout source for type 3 and the unlock source otherwise.
                String str = "listen_unlock_vip";
                if (FreeTimeDialog.this.type == 1) {
                    str = "audiobook_unlock_vip";
                    ClickEventTracker.trackEvent("audiobook_adwin_vip_click");
                } else if (FreeTimeDialog.this.type == 3) {
                    str = "listen_timeout_vip";
                    ClickEventTracker.trackEvent("listen_adwin_vip_click");
                } else {
                    ClickEventTracker.trackEvent("listen_unlock_vip_click");
                }
                BridgeManager.getPageRouterBridge().startVipPay(FreeTimeDialog.this.mContext, str);
                // The label is hidden and today's date is stored for this type, so
                // shouldShowRedPoint returns false until the date changes.
                FreeTimeDialog.this.promoteText.setVisibility(8);
                FreeTimeDialog freeTimeDialog = FreeTimeDialog.this;
                freeTimeDialog.markRedPointShown(freeTimeDialog.type);
            }
        });
        this.seeVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                FreeTimeDialog.this.closeTracked = false;
                FreeTimeDialog.this.dismissDialog();
                if (FreeTimeDialog.this.type == 1) {
                    ClickEventTracker.trackEvent("audiobook_adwin_video_click");
                } else if (FreeTimeDialog.this.type == 3) {
                    ClickEventTracker.trackEvent("listen_adwin_video_click");
                } else {
                    ClickEventTracker.trackEvent("listen_unlock_video_click");
                }
                // This runs after onClose, because dismissDialog above has already called it.
                if (FreeTimeDialog.this.callback != null) {
                    FreeTimeDialog.this.callback.playVideo();
                }
            }
        });
    }

    /**
     * Types 3 and 2 each have their own key. Every other type, type 1 included, uses the
     * unlock-chapter key.
     */
    public void markRedPointShown(int i) {
        if (i == 3) {
            KeyValueStore.getInstance().putString("kEY_SHOW_FREE_TIME_DIALOG_SHOW_RED_POINT_FREE_TIME", ReaderUtils.getCurrentDate());
        } else if (i == 2) {
            KeyValueStore.getInstance().putString("kEY_SHOW_FREE_TIME_DIALOG_SHOW_RED_POINT_UNLOCK_VOICE", ReaderUtils.getCurrentDate());
        } else {
            KeyValueStore.getInstance().putString("kEY_SHOW_FREE_TIME_DIALOG_SHOW_RED_POINT_UNLOCK_CHAPTER", ReaderUtils.getCurrentDate());
        }
    }

    /**
     * Arguments are the callback, the free count and the type, in that order. Call this before the
     * view is created.
     */
    public void setData(FreeTimeOverCallback freeTimeOverCallback, int i, int i2) {
        this.callback = freeTimeOverCallback;
        this.freeCount = i;
        this.type = i2;
    }

    /**
     * Returns true unless the stored date for this type equals the current date. Keys are chosen
     * exactly as in markRedPointShown, and a key that was never stored reads as its default, so
     * the label shows.
     */
    public boolean shouldShowRedPoint(int i) {
        if (i == 3) {
            return !KeyValueStore.getInstance().getString("kEY_SHOW_FREE_TIME_DIALOG_SHOW_RED_POINT_FREE_TIME", "").equals(ReaderUtils.getCurrentDate());
        }
        if (i == 2) {
            return !KeyValueStore.getInstance().getString("kEY_SHOW_FREE_TIME_DIALOG_SHOW_RED_POINT_UNLOCK_VOICE", "").equals(ReaderUtils.getCurrentDate());
        }
        return !KeyValueStore.getInstance().getString("kEY_SHOW_FREE_TIME_DIALOG_SHOW_RED_POINT_UNLOCK_CHAPTER", "").equals(ReaderUtils.getCurrentDate());
    }

    @Override // com.torlebex.qmres.dialog.AbstractCustomDialog
    public void showDialog() {
        // The flag is reset on every showing, so a later dismissal logs the close event unless a
        // button clears it.
        this.closeTracked = true;
        super.showDialog();
        int i = this.type;
        if (i == 1) {
            ClickEventTracker.trackEvent("audiobook_adwin_#_show");
        } else if (i == 2) {
            ClickEventTracker.trackEvent("listen_unlock_#_show");
        } else {
            ClickEventTracker.trackEvent("listen_adwin_#_show");
        }
    }

    /**
     * Types 1 and 2 use the short background, the free-count text and no limit message. Any other
     * value is treated as free time.
     */
    public final boolean isVideoUnlock() {
        int i = this.type;
        return i == 1 || i == 2;
    }
}
