/*
 * Dialog that shows one of fifteen playback error or network notices, picked by tipsType, and
 * passes each button press to a NetworkTipsListener. Callers supply controller, type, error code
 * and listener through setData before showDialog, which fills title, message and buttons in
 * updateTipsContent. The retry, play, allow and cancel handlers dismiss the dialog first, which
 * sends onClose and drops the controller reference. They then call the listener method that fits
 * the current type, tracking a click event for some types.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

import java.util.HashMap;
import java.util.Map;
import com.dalsavel.mobad.util.FastClickUtil;

public class NetworkTipsDialog extends AbstractCustomDialog {
    /**
     * Values for tipsType; each chooses the text and buttons in updateTipsContent and the action
     * in the click handlers.
     */
    public static final int STATE_NOT_WIFI = 1;
    public static final int STATE_OFFLINE = 2;
    public static final int STATE_NO_WORD_ERROR = 3;
    public static final int STATE_CHAPTER_ERROR = 4;
    public static final int STATE_CHAPTER_NETWORK_ERROR = 5;
    public static final int STATE_TTS_DATA_ERROR = 6;
    public static final int STATE_TRAFFIC_TIPS = 7;
    public static final int STATE_OFFLINE_ERROR = 8;
    public static final int STATE_OTHER_ERROR = 9;
    public static final int STATE_TRAFFIC_TIPS_2 = 10;
    public static final int STATE_OFFLINE_ERROR_2 = 11;
    public static final int STATE_OTHER_ERROR_2 = 12;
    public static final int STATE_CAPTIONS_ERROR = 13;
    public static final int STATE_VOICE_CHANGE = 14;
    public static final int STATE_TTS_CONFIG_ERROR = 15;

    /**
     * Views are looked up once by findView from the inflated layout; updateTipsContent and the
     * handlers use them without null checks.
     */
    public View dialogView;
    public View clickArea;
    public TextView titleView;
    public TextView tipsView;
    public TextView cancelButton;
    public TextView primaryButton;
    public TextView secondaryButton;
    /**
     * Shown, in place of the primary and secondary buttons, only for the two traffic types.
     */
    public Group trafficGroup;
    public TextView allowOnceButton;
    public TextView allowAlwaysButton;
    /**
     * Set by setData; every action handler checks it for null before use.
     */
    public NetworkTipsListener listener;
    public int tipsType;
    /**
     * May be null; when set, it is appended in brackets to some messages.
     */
    public Integer errorCode;
    /**
     * True when the controller's current book is an audio book; it switches some messages and
     * hides the secondary button for chapter errors.
     */
    public boolean audioBook;
    /**
     * Set by setData and cleared on dismiss; only the STATE_OTHER_ERROR event reads it.
     */
    public VoicePlayerController binder;
    public NetworkTipsDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Kept in dialogView so showDialog and dismissDialog can toggle its visibility.
        dialogView = inflater.inflate(R.layout.network_tips_dialog_layout, null);
        findView(dialogView);
        return dialogView;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (dialogView != null) {
            dialogView.setVisibility(View.VISIBLE);
            // Content is rebuilt on every show, after the base class shows, so fields changed by
            // setData take effect.
            updateTipsContent();
        }
    }

    /**
     * Wires the secondary button to onPlayTtsClick and the primary to onRetryClick. Both allow
     * buttons share one handler and cancel goes to cancel(). Title, message and background area
     * lead to onSettingsClick.
     */
    public final void findView(View dialogView) {
        titleView = dialogView.findViewById(R.id.title_tv);
        tipsView = dialogView.findViewById(R.id.tips_tv);
        cancelButton = dialogView.findViewById(R.id.cancel);
        clickArea = dialogView.findViewById(R.id.view_dialog_dg);
        primaryButton = dialogView.findViewById(R.id.play_continue);
        secondaryButton = dialogView.findViewById(R.id.play_standard);
        trafficGroup = dialogView.findViewById(R.id.group_traffic_tips);
        allowOnceButton = dialogView.findViewById(R.id.allow_once);
        allowAlwaysButton = dialogView.findViewById(R.id.allow_always);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayTtsClick();
            }
        });

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isFastDoubleClick flags for this view is ignored before anything
                // else.
                if (FastClickUtil.isFastDoubleClick(v)) {
                    return;
                }

                dismissDialog();
                if (listener != null) {
                    // The view id tells the two buttons apart: allow_always stores "2" and passes
                    // true, allow_once stores "1" and passes false. The second onPlay argument is
                    // false here, and nothing is stored without a listener.
                    boolean isAlways = (v.getId() == R.id.allow_always);
                    saveRoamingPlay(isAlways ? "2" : "1");
                    listener.onPlay(isAlways, false);
                }
            }
        };
        allowOnceButton.setOnClickListener(clickListener);
        allowAlwaysButton.setOnClickListener(clickListener);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        View.OnClickListener jumpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // onSettingsClick is empty in this class and does not dismiss the dialog; a
                // subclass may override it.
                onSettingsClick();
            }
        };
        titleView.setOnClickListener(jumpClickListener);
        tipsView.setOnClickListener(jumpClickListener);
        clickArea.setOnClickListener(jumpClickListener);
    }

    /**
     * Dismissing first means the listener gets onClose before the onPlay(false, true) that the
     * traffic case sends.
     */
    public final void cancel() {
        dismissDialog();
        reportCancelClick();
    }

    /**
     * Types 3 to 6 share one event. STATE_TRAFFIC_TIPS calls onPlay(false, true) with no event,
     * and types 8 to 15, STATE_TRAFFIC_TIPS_2 included, do nothing.
     */
    public final void reportCancelClick() {
        switch (tipsType) {
            case STATE_NOT_WIFI:
                ClickEventTracker.trackEvent("listen_notwifiwin_cancel_click");
                break;
            case STATE_OFFLINE:
                ClickEventTracker.trackEvent("listen_offlinewin_cancel_click");
                break;
            case STATE_NO_WORD_ERROR:
            case STATE_CHAPTER_ERROR:
            case STATE_CHAPTER_NETWORK_ERROR:
            case STATE_TTS_DATA_ERROR:
                ClickEventTracker.trackEvent("listen_nowordwin_cancel_click");
                break;
            case NetworkTipsDialog.STATE_TRAFFIC_TIPS:
                if (listener != null) {
                    listener.onPlay(false, true);
                }
                break;
            default:
                break;
        }
    }

    public void onSettingsClick() {

    }

    public final void updateTipsContent() {
        // Both action buttons are made visible and the traffic group hidden before the switch, so
        // a button hidden on an earlier show comes back unless this type hides it. An unknown type
        // keeps this state and the old texts.
        primaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.VISIBLE);
        trafficGroup.setVisibility(View.GONE);
        switch (tipsType) {
            // Only a retry button; no show event is tracked.
            case STATE_TTS_CONFIG_ERROR: {
                titleView.setText(mContext.getString(R.string.error_tips));
                CharSequence message = mContext.getString(R.string.voice_tts_config_request_error_tips);
                tipsView.setText(message);
                primaryButton.setText(mContext.getString(R.string.player_retry));
                secondaryButton.setVisibility(View.GONE);
                break;
            }
            case STATE_NOT_WIFI: {
                ClickEventTracker.trackEvent("listen_notwifiwin_#_show");
                titleView.setText(mContext.getString(R.string.network_tips));
                tipsView.setText(mContext.getString(R.string.network_mobile_tips));
                primaryButton.setText(mContext.getString(R.string.player_continue));
                secondaryButton.setText(mContext.getString(R.string.play_standard));
                break;
            }
            case STATE_OFFLINE: {
                ClickEventTracker.trackEvent("listen_offlinewin_#_show");
                titleView.setText(mContext.getString(R.string.error_tips));
                tipsView.setText(mContext.getString(R.string.height_quality_error_tips));
                primaryButton.setText(mContext.getString(R.string.player_retry));
                secondaryButton.setText(mContext.getString(R.string.play_standard));
                break;
            }
            case STATE_NO_WORD_ERROR: {
                ClickEventTracker.trackEvent("listen_nowordwin_#_show");
                titleView.setText(mContext.getString(R.string.error_tips));
                // Audio books get the network message, other books the data message; an errorCode
                // of 404 adds "[404]" to the text.
                CharSequence message = mContext.getString(audioBook ? R.string.player_network_error_tips : R.string.book_data_error_tips);
                if (errorCode != null) {
                    message = message + "[" + errorCode + "]";
                }
                tipsView.setText(message);
                primaryButton.setText(mContext.getString(R.string.player_retry));
                secondaryButton.setVisibility(View.GONE);
                break;
            }
            case STATE_TTS_DATA_ERROR: {
                ClickEventTracker.trackEvent("listen_nowordwin_#_show");
                titleView.setText(mContext.getString(R.string.error_tips));
                CharSequence message = mContext.getString(R.string.tts_data_error_tips);
                if (errorCode != null) {
                    message = message + "[" + errorCode + "]";
                }
                tipsView.setText(message);
                primaryButton.setText(mContext.getString(R.string.player_retry));
                secondaryButton.setVisibility(View.GONE);
                break;
            }
            // Chapter errors offer retry and, for non-audio books, a secondary button labelled for
            // network settings, which onPlayTtsClick maps to onSettings.
            case STATE_CHAPTER_ERROR:
            case STATE_CHAPTER_NETWORK_ERROR: {
                ClickEventTracker.trackEvent("listen_nowordwin_#_show");
                titleView.setText(mContext.getString(R.string.network_tips));
                CharSequence tips = mContext.getString(audioBook ? R.string.player_network_error_tips : R.string.get_chapter_error_tips);
                if (errorCode != null) {
                    tips = tips + "[" + errorCode + "]";
                }
                tipsView.setText(tips);

                primaryButton.setText(mContext.getString(R.string.player_retry));
                if (audioBook) {  //播书没play_standard
                    secondaryButton.setVisibility(View.GONE);
                } else {
                    secondaryButton.setText(mContext.getString(R.string.goto_set_network));
                }
                break;
            }
            case STATE_CAPTIONS_ERROR: {
                titleView.setText(mContext.getString(R.string.error_tips));
                tipsView.setText(mContext.getString(R.string.voice_long_text_syn_captions_download_error));
                primaryButton.setText(mContext.getString(R.string.player_retry));
                secondaryButton.setText(mContext.getString(R.string.play_standard));
                break;
            }
            case STATE_TRAFFIC_TIPS:
            // Both action buttons give way to the traffic group; nothing is tracked on show.
            case STATE_TRAFFIC_TIPS_2: {
                titleView.setText(mContext.getString(R.string.player_network_traffic_title));
                tipsView.setText(mContext.getString(R.string.player_network_traffic_tips));
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                trafficGroup.setVisibility(View.VISIBLE);
                break;
            }
            case STATE_OFFLINE_ERROR:
            // The offline error types never append errorCode.
            case STATE_OFFLINE_ERROR_2: {
                ClickEventTracker.trackEvent("listen_offline_error_show");
                titleView.setText(mContext.getString(R.string.player_error_title));
                CharSequence msg = mContext.getString(R.string.player_network_error_tips);
                tipsView.setText(msg);
                primaryButton.setText(mContext.getString(R.string.player_retry));
                secondaryButton.setVisibility(View.GONE);
                break;
            }
            case STATE_OTHER_ERROR: {
                titleView.setText(mContext.getString(R.string.player_error_title));
                CharSequence msg = mContext.getString(R.string.player_other_error_tips);
                if (errorCode != null) {
                    msg = msg + "[" + errorCode + "]";
                }
                // The map is filled only when a controller with a current book is set; otherwise
                // the event goes out with an empty map. A null errorCode becomes the text "null"
                // under adecode.
                Map<String, String> fmap = new HashMap<>();
                if(binder != null && binder.getCurrentBook() != null) {
                    fmap.put("albumid", binder.getCurrentBook().getBookId());
                    fmap.put("audioid", binder.getCurrentBook().getBookChapterId());
                    fmap.put("tagid", "" + binder.getTagId());
                    fmap.put("adecode", "" + errorCode);
                }
                ClickEventTracker.trackEvent("listen_#_error_show", fmap);
                tipsView.setText(msg);
                primaryButton.setText(mContext.getString(R.string.player_retry));
                secondaryButton.setVisibility(View.GONE);
                break;
            }
            // Same text as STATE_OTHER_ERROR, but it keeps the secondary button and sends no event
            // or code.
            case STATE_OTHER_ERROR_2: {
                titleView.setText(mContext.getString(R.string.player_error_title));
                CharSequence msg = mContext.getString(R.string.player_other_error_tips);
                tipsView.setText(msg);
                primaryButton.setText(mContext.getString(R.string.player_retry));
                secondaryButton.setText(mContext.getString(R.string.play_standard));
                break;
            }
            // One acknowledgement button; onRetryClick has no case for this type, so pressing it
            // only dismisses.
            case STATE_VOICE_CHANGE: {
                titleView.setText(mContext.getString(R.string.voice_change_tips));
                tipsView.setText(mContext.getString(R.string.voice_change_desc));
                primaryButton.setText(mContext.getString(R.string.voice_change_i_know));
                secondaryButton.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    public void onRetryClick() {
        // Dismissing before the listener check closes the dialog even without a listener, and
        // sends onClose before the action below.
        dismissDialog();
        if (listener == null) {
            return;
        }
        // onRetry gets true only for STATE_NO_WORD_ERROR, STATE_CHAPTER_ERROR and
        // STATE_TTS_CONFIG_ERROR. STATE_NOT_WIFI calls onPlayNotWifi instead, and the traffic and
        // voice change types have no action.
        switch (tipsType) {
            case STATE_NOT_WIFI:
                listener.onPlayNotWifi();
                ClickEventTracker.trackEvent("listen_notwifiwin_play_click");
                break;
            case STATE_OFFLINE:
                listener.onRetry(false);
                ClickEventTracker.trackEvent("listen_offlinewin_retry_click");
                break;
            case STATE_CHAPTER_NETWORK_ERROR:
            case STATE_TTS_DATA_ERROR:
                listener.onRetry(false);
                ClickEventTracker.trackEvent("listen_nowordwin_retry_click");
                break;
            case STATE_CHAPTER_ERROR:
            case STATE_NO_WORD_ERROR:
                listener.onRetry(true);
                ClickEventTracker.trackEvent("listen_nowordwin_retry_click");
                break;
            case STATE_OFFLINE_ERROR:
                listener.onRetry(false);
                ClickEventTracker.trackEvent("listen_offlinewin_retry_click");
                break;
            case STATE_OTHER_ERROR: {
                listener.onRetry(false);
                ClickEventTracker.trackEvent("listen_offlinewin_retry_click");
                break;
            }
            case STATE_OTHER_ERROR_2:
            case STATE_OFFLINE_ERROR_2:
            case STATE_CAPTIONS_ERROR:
                listener.onRetry(false);
                break;
            case STATE_TTS_CONFIG_ERROR:
                listener.onRetry(true);
                break;
            default:
                break;
        }
    }

    public void onPlayTtsClick() {
        dismissDialog();
        if (listener == null) {
            return;
        }
        // The chapter error types go to onSettings, matching their settings label. NOT_WIFI,
        // OFFLINE, CAPTIONS_ERROR and OTHER_ERROR_2 go to onPlayTts, and any other type only
        // dismisses.
        switch (tipsType) {
            case STATE_NOT_WIFI:
                listener.onPlayTts();
                ClickEventTracker.trackEvent("listen_notwifiwin_playtts_click");
                break;
            case STATE_OFFLINE:
                listener.onPlayTts();
                ClickEventTracker.trackEvent("listen_offlinewin_playtts_click");
                break;
            case STATE_CHAPTER_NETWORK_ERROR:
            case STATE_CHAPTER_ERROR:
                listener.onSettings();
                ClickEventTracker.trackEvent("listen_nowordwin_settings_click");
                break;
            case STATE_CAPTIONS_ERROR:
            case STATE_OTHER_ERROR_2:
                listener.onPlayTts();
                break;
            default:
                break;
        }
    }

    public void saveRoamingPlay(String value) {
        // Stores "1" or "2" under the ALBUM_4G_ROAMING_PLAY key in the app's key-value store.
        KeyValueStore.getInstance().putString("ALBUM_4G_ROAMING_PLAY", value);
    }

    @Override
    public void dismissDialog() {
        // A dismiss while hidden neither notifies the listener nor clears binder.
        if (!isShow()) {
            return;
        }
        super.dismissDialog();
        if (dialogView != null) {
            dialogView.setVisibility(View.GONE);
        }
        notifyClose();
        // After this, a show without a new setData sends the STATE_OTHER_ERROR event with an empty
        // map.
        binder = null;
    }

    public final void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void setData(VoicePlayerController controller, int tipsType, Integer errorCode, @NonNull NetworkTipsListener listener) {
        // Must run before showDialog, since updateTipsContent reads these fields. The controller
        // is read at once, so it must not be null; audioBook is false when it has no current book.
        this.binder = controller;
        audioBook = (controller.getCurrentBook() != null && controller.getCurrentBook().isAudioBook());
        this.tipsType = tipsType;
        this.errorCode = errorCode;
        this.listener = listener;
    }

    /**
     * Actions the buttons trigger. onClose comes from any dismiss while showing, ahead of that
     * button's own call.
     */
    public interface NetworkTipsListener {
        /**
         * 去设置。
         */
        void onSettings();

        /**
         * 继续播放
         */
        void onPlay(boolean alwaysReminded, boolean showDialog);

        /**
         * 继续
         */
        void onPlayNotWifi();

        /**
         * 播放标准语音。
         */
        void onPlayTts();

        /**
         * 重试。
         */
        void onRetry(boolean isWithAudioBookApi);

        /**
         * 关闭。
         */
        void onClose();
    }
}
