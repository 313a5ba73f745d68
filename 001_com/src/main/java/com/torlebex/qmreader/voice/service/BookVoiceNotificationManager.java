/*
 * Drives the foreground playback notification and the media session for a voice or audio book
 * service, and turns taps on the notification back into calls on that service. The constructor
 * builds one broadcast PendingIntent per action, registers this object as the receiver for those
 * actions, opens the media session and reads the night mode, in that order. Each notification
 * refresh picks a MediaStyle notification or a custom RemoteViews layout, based on API level and a
 * cached system-property check, and reposts it through startForeground. Media session callbacks
 * and broadcasts both end in VoiceService calls. Play state, progress, speed and duration are
 * cached so that session updates with only small changes can be skipped.
 */
package com.torlebex.qmreader.voice.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.BitmapUtil;

import java.lang.reflect.Method;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.VoicePresenter;
import unnamed.MiuiUtils;
import unnamed.ImageLoader;
import unnamed.ClickEventTracker;

public class BookVoiceNotificationManager extends BroadcastReceiver {

    /**
     * Shared by startForeground and cancel so that every repost replaces the same notification.
     */
    public static final int NOTIFICATION_ID = 412;

    /**
     * All PendingIntents share this request code. They stay distinct because each Intent carries a
     * different action, and PendingIntent matching compares actions.
     */
    public static final int REQUEST_CODE = 0x64;

    /**
     * Broadcast actions handled in onReceive. Each Intent is also pinned to this package in
     * initPendingIntents.
     */
    public static final String ACTION_PAUSE = "com.dalsavel.reader.book.pause";
    public static final String ACTION_PLAY = "com.dalsavel.reader.book.play";
    public static final String ACTION_PREV = "com.dalsavel.reader.book.prev";
    public static final String ACTION_NEXT = "com.dalsavel.reader.book.next";
    public static final String ACTION_CLEAR = "com.dalsavel.reader.book.clear";
    public static final String ACTION_CONTENT = "com.dalsavel.reader.book.content";

    public final VoiceService voiceService;

    public static final String TAG = "BookVoiceNotificationManager";

    public PendingIntent pauseIntent, playIntent, nextIntent, clearIntent, contentIntent;

    public static final String CHANNEL_ID = "reader_book";

    /**
     * Last book seen from the presenter, cached by getCurrentBook. It stays null until setBook
     * runs or the presenter first has a book.
     */
    @NonNull
    public CommonBook book;

    public NotificationManager notificationManager;


    /**
     * 标记是否在前台显示，初始是没有添加到前台显示
     */
    public boolean isForeground = false;

    /**
     * 当前主题是否是夜间模式
     */
    public boolean nightMode;

    /**
     * 颜色是否反转
     */
    public boolean invertedColor = false;

    /**
     * 应用名称
     */
    public static String appName;

    /**
     * 通知栏封面
     */
    public Bitmap cover;

    /**
     * Created once in initMediaSession and released in stopNotification. The MediaStyle
     * notification reads its token.
     */
    public MediaSessionCompat mediaSession;

    /**
     * Last play flag pushed to the session. updatePlaybackState compares against it to skip
     * redundant updates.
     */
    public boolean wasPlaying;

    /**
     * Null until useMediaStyleNotification first runs, then caches its answer so the reflective
     * property read happens at most once.
     */
    public Boolean miuiV10Supported;

    /**
     * Last progress in ms pushed to the session. Zero forces the next update through (see
     * resetProgress), and a caller passing -1 reuses it.
     */
    public long progressTime;

    /**
     * Last positive duration seen, kept so metadata keeps a duration while the service briefly
     * reports none.
     */
    public long duration;

    /**
     * Last speed pushed to the session, after the voice type 1 scaling.
     */
    public float speed;

    public BookVoiceNotificationManager(VoiceService service) {
        voiceService = service;
        // appName is static, and createChannel reads it to name the channel, so a service must be
        // constructed before a channel is created.
        appName = service.getString(R.string.reader_app_name);
        initPendingIntents();
    }

    public final void initPendingIntents() {
        notificationManager = (NotificationManager) voiceService.getSystemService(Context.NOTIFICATION_SERVICE);
        String pkgName = voiceService.getPackageName();
        pauseIntent = PendingIntent.getBroadcast(voiceService, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkgName), PendingIntent.FLAG_CANCEL_CURRENT);
        playIntent = PendingIntent.getBroadcast(voiceService, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkgName), PendingIntent.FLAG_CANCEL_CURRENT);
        nextIntent = PendingIntent.getBroadcast(voiceService, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkgName), PendingIntent.FLAG_CANCEL_CURRENT);
        clearIntent = PendingIntent.getBroadcast(voiceService, REQUEST_CODE,
                new Intent(ACTION_CLEAR).setPackage(pkgName), PendingIntent.FLAG_CANCEL_CURRENT);
        contentIntent = PendingIntent.getBroadcast(voiceService, REQUEST_CODE, new Intent(ACTION_CONTENT).setPackage(pkgName), PendingIntent.FLAG_CANCEL_CURRENT);
        // Registration comes before the session and night-mode setup, so notification buttons work
        // even when later steps throw.
        registerReceiver();
        initMediaSession();
        updateNightMode();
    }

    /**
     * Called on every notification build. On API 26+ it creates or updates the silent,
     * non-vibrating channel and returns its id. Below that, or on any exception, it returns null,
     * and the compat builder then runs without a channel.
     */
    public static String createChannel(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appName + "听书",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.setSound(null, null);
                channel.enableVibration(false);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
                return CHANNEL_ID;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Reads a system property through reflection on the hidden SystemProperties class, with "7" as
     * the default when the property is absent. If reflection fails it returns an empty string,
     * which useMediaStyleNotification treats as version 0.
     */
    public static String getMiUiVersion() {
        String version = "";
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getMethod("get", String.class, String.class);
            version = (String) get.invoke(systemProperties, "ro.miui.ui.version.code", "7");
            KMAdLogCat.d(TAG, " getMiUiVersion: " + version);
        } catch (Exception ignore) {
        }
        return version;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class MediaCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            super.onPlay();
            if (!voiceService.isReady()) {
                return;
            }
            // Both onPlay and onPause toggle based on the current state rather than forcing one
            // state, so one headset button can serve as play/pause.
            if (!voiceService.isPlaying()) {
                voiceService.play();
            } else {
                //暂停播放
                voiceService.pause();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (!voiceService.isReady()) {
                return;
            }
            if (!voiceService.isPlaying()) {
                voiceService.play();
            } else {
                //暂停播放
                voiceService.pause();
            }
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            if (!voiceService.isReady()) {
                return;
            }
            voiceService.playPrevious();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            if (!voiceService.isReady()) {
                return;
            }
            voiceService.playNext();
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            if (!voiceService.isReady()) {
                return;
            }
            // The service is told the new position separately from the seek itself.
            voiceService.seekTo(pos);
            voiceService.updateProgress(pos);
        }
    }

    public final void initMediaSession() {
        // FLAG_HANDLES_MEDIA_BUTTONS lets hardware media buttons reach MediaCallback.
        mediaSession = new MediaSessionCompat(voiceService, "MediaSession_KM_VOICE");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mediaSession.setCallback(new MediaCallback());
        // Pushes an initial playback state. This is a no-op if the presenter does not exist yet,
        // because updatePlaybackState checks for it.
        updatePlaybackState(voiceService.getCurrentPosition());
        try {
            // Activation failures are swallowed, so the session may stay inactive without any
            // signal.
            mediaSession.setActive(true);
        } catch (Exception ignore) {
        }
    }

    public void setBook(@NonNull CommonBook book) {
        this.book = book;
        // Redraws immediately so the new title and chapter appear, using the service's raw playing
        // flag.
        updateNotification(voiceService.isPlaying());
    }

    public void showNotification() {
        // Always built in the paused layout. Later updateNotification calls switch the button to
        // pause.
        Notification notification = useMediaStyleNotification() ? buildMediaNotification(false) : buildRemoteNotification(false);
        try {
            // Only this path sets isForeground, which stopNotification checks before calling
            // stopForeground.
            voiceService.startForeground(NOTIFICATION_ID, notification);
            isForeground = true;
        } catch (Exception ignore) {
        }
    }

    /**
     * Each teardown step has its own try so a failure in one does not skip the rest. After this
     * the session is released, so the same instance cannot drive a session again unless
     * initMediaSession runs again.
     */
    public void stopNotification() {
        try {
            voiceService.unregisterReceiver(this);
        } catch (Exception ignore) {
        }
        try {
            notificationManager.cancel(NOTIFICATION_ID);
            if (isForeground) {
                voiceService.stopForeground(true);
                isForeground = false;
            }
        } catch (Exception ignore) {
        }
        releaseMediaSession();
    }

    public void releaseMediaSession() {
        try {
            mediaSession.setActive(false);
            mediaSession.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title and artist come from the presenter's book, and the cover is added only once loadCover
     * has produced a bitmap.
     */
    public void updateMetadata() {
        try {
            if (mediaSession != null && voiceService.getPresenter() != null) {
                MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
                metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, voiceService.getPresenter().getBook().getBookName());
                metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, voiceService.getPresenter().getBook().getBookChapterName());
                if (getCover() != null) {
                    metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, getCover());
                }

                // Duration fallback: if the service reports 0 or less, the last known duration is
                // used, and if that is also 0 or less, 0 is published. For example, the service
                // returns -1 after a previous 120000 and the value stays 120000.
                long dur = voiceService.getDuration();
                if (dur <= 0) {
                    dur = duration;
                }
                if (dur <= 0) {
                    dur = 0;
                }
                duration = dur;
                metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, dur);
                MediaMetadataCompat mediaMetadata = metadata.build();
                mediaSession.setMetadata(mediaMetadata);
            }

        } catch (Exception ignore) {
        }
    }

    public void updatePlaybackState(long currentPlayTime) {
        try {
            VoicePresenter presenter = voiceService.getPresenter();
            if (mediaSession != null && presenter != null) {
                long currentTime = currentPlayTime;
                // -1 is a sentinel for "keep the last progress", so a caller can push a play or
                // speed change without knowing the position.
                if (currentPlayTime == -1) {
                    currentTime = progressTime;
                }

                boolean newWasPlaying = isPlaying();
                float newSpeed = presenter.getSpeed(presenter.getBook().isAudioBook());
                boolean tts;
                // Voice type 1, which sets the tts flag, compresses the presenter speed toward 1.
                // For example, 2.0 becomes 1 + 1.0 * 0.75 = 1.75, and 0.5 becomes 0.625.
                if (voiceService.getVoiceType() == 1) {
                    newSpeed = 1 + (newSpeed - 1) * 0.75F;
                    tts = true;
                } else {
                    tts = false;
                }

                // Throttle: with the same play flag and speed, a progress change of 200 ms or less
                // is dropped. From 5000, 5150 is skipped and 5300 is pushed. A stored progress of
                // 0 always passes, so resetProgress forces the next push.
                if (wasPlaying == newWasPlaying && speed == newSpeed && Math.abs(progressTime - currentTime) <= 200 && progressTime != 0) {
                    //状态与进度变化很小时不更新
                    return;
                }

                wasPlaying = newWasPlaying;
                progressTime = currentTime;
                speed = newSpeed;
                PlaybackStateCompat playbackState = buildPlaybackState(tts, currentTime, newSpeed, null);
                mediaSession.setPlaybackState(playbackState);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The show argument is the play flag used for the button icons. startForeground is called on
     * every refresh because it both reposts the notification and keeps the service in the
     * foreground.
     */
    public void updateNotification(boolean show) {
        try {
            Notification noti;
            if (useMediaStyleNotification()) {
                noti = buildMediaNotification(show);
            } else {
                noti = buildRemoteNotification(show);
            }
            if (noti == null) {
                return;
            }
            // Set again here even though both builders already set it, so the raw Notification
            // always carries the content broadcast.
            noti.contentIntent = contentIntent;
            voiceService.startForeground(NOTIFICATION_ID, noti);
        } catch (Throwable t) {
            KMAdLogCat.e(TAG, "updateNotificationView -- > Exception: " + t);
        }
    }

    /**
     * The playing flag picks whether the pause or the play action is added. The MediaStyle is
     * bound to the session token, so the system media controls read state and metadata from the
     * session, not from this notification.
     */
    public final Notification buildMediaNotification(boolean playing) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(voiceService, createChannel(voiceService));
        Bitmap bitmap = getCover();
        addActions(builder, playing);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setContentIntent(contentIntent)
                .setContentTitle(getCurrentBook() == null ? appName : getCurrentBook().getBookName())
                .setContentText(getCurrentBook() == null ? voiceService.getString(R.string.reader_slogan) : getCurrentBook().getBookChapterName())
                .setOngoing(true)
                .setStyle(new MediaStyle().setMediaSession(getSessionToken()))
                .setAutoCancel(false);
        Notification notification = builder.build();
        // Together with setOngoing, FLAG_NO_CLEAR keeps the notification from being swiped or
        // cleared by "clear all"; only ACTION_CLEAR ends it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;

    }

    /**
     * Custom-layout path for devices where useMediaStyleNotification is false. The book cover goes
     * inside the RemoteViews, while the large icon stays the launcher icon.
     */
    public final Notification buildRemoteNotification(boolean show) {
        final boolean light = useLightTheme();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(voiceService, createChannel(voiceService));
        RemoteViews contentView = buildRemoteViews(show);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setUsesChronometer(false)
                // 设置通知大图标
                .setLargeIcon(BitmapFactory.decodeResource(voiceService.getResources(), R.mipmap.ic_launcher))
                //设置主题颜色
                .setColor(ContextCompat.getColor(voiceService, light ? R.color.color_ff21211f : R.color.color_ffffffff))
                // 设置自定义通知View
                .setContent(contentView)
                .setContentIntent(contentIntent)
                .setContentTitle(getCurrentBook() == null ? appName : getCurrentBook().getBookName())
                .setContentText(getCurrentBook() == null ? voiceService.getString(R.string.reader_slogan) : getCurrentBook().getBookChapterName())
                .setOngoing(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(false);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * Uses system display metrics rather than the service's resources. At density 3.0, 54 dp gives
     * 162 px.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public final RemoteViews buildRemoteViews(boolean playing) {
        final String pkgName = voiceService.getPackageName();
        // Audio books use the album layout and all other books use the tts layout.
        final int albumType = (getCurrentBook() != null && getCurrentBook().isAudioBook()) ? 1 : 0;
        // First looks the layout up by name in the package, so a resource with that name can
        // replace it. The compiled R constant is used when the lookup returns 0.
        int resId = voiceService.getResources().getIdentifier(albumType != 0 ? "notification_music_album" : "notification_music_tts", "layout", voiceService.getPackageName());

        if (resId == 0) {
            if (albumType != 0) {
                resId = R.layout.notification_music_album;
            } else {
                resId = R.layout.notification_music_tts;
            }
        }

        RemoteViews contentView = new RemoteViews(pkgName, resId);
        contentView.setTextViewText(R.id.music_title, getCurrentBook() == null ? appName : getCurrentBook().getBookName());
        contentView.setTextViewText(R.id.music_desc, getCurrentBook() == null ? voiceService.getString(R.string.reader_slogan) : getCurrentBook().getBookChapterName());

        if (getCover() != null) {
            contentView.setBitmap(R.id.music_cover, "setImageBitmap", getCover());
        } else {
            contentView.setImageViewResource(R.id.music_cover, R.drawable.book_cover_placeholder);
        }

        contentView.setOnClickPendingIntent(R.id.music_close, clearIntent);
        if (playing) {
            contentView.setOnClickPendingIntent(R.id.music_play, pauseIntent);
        } else {
            contentView.setOnClickPendingIntent(R.id.music_play, playIntent);
        }

        // On the last chapter the next button gets no PendingIntent, so tapping it does nothing.
        // updateButtonIcons shows the disabled icon to match.
        if (!voiceService.getPresenter().isLastChapter()) {
            contentView.setOnClickPendingIntent(R.id.music_next, nextIntent);
        } else {
            contentView.setOnClickPendingIntent(R.id.music_next, null);
        }

        applyTextColors(contentView);
        updateButtonIcons(contentView, playing);
        return contentView;
    }

    /**
     * On API 31+ each text view gets a light and a dark color pair, and the system chooses between
     * them by its own night mode. Older versions pick one color from useLightTheme.
     */
    public final void applyTextColors(@NonNull RemoteViews contentView) {
        final boolean light = useLightTheme();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentView.setColorInt(R.id.music_title, "setTextColor", ContextCompat.getColor(voiceService, R.color.color_ff222222), ContextCompat.getColor(voiceService, R.color.color_ffffffff));
            contentView.setColorInt(R.id.music_desc, "setTextColor", ContextCompat.getColor(voiceService, R.color.color_ff222222), ContextCompat.getColor(voiceService, R.color.color_80ffffff));
        } else {
            contentView.setInt(R.id.music_title, "setTextColor", ContextCompat.getColor(voiceService, light ? R.color.color_ffffffff : R.color.color_ff222222));
            contentView.setInt(R.id.music_desc, "setTextColor", ContextCompat.getColor(voiceService, light ? R.color.color_ffffffff : R.color.color_ff222222));
        }
    }

    /**
     * Adds the actions in a fixed order: play or pause, then next, then close. The next action on
     * the last chapter has a null intent and a disabled icon.
     */
    public final void addActions(@NonNull NotificationCompat.Builder builder, boolean playing) {
        final boolean light = useLightTheme();
        if (playing) {
            builder.addAction(new NotificationCompat.Action(light ? R.drawable.icon_notification_btn_suspended_white : R.drawable.icon_notification_btn_suspended, "暂停", pauseIntent));
        } else {
            builder.addAction(new NotificationCompat.Action(light ? R.drawable.icon_notification_btn_play_white : R.drawable.icon_notification_btn_play, "播放", playIntent));
        }
        if (voiceService.getPresenter().isLastChapter()) {
            builder.addAction(new NotificationCompat.Action(light ? R.drawable.icon_notification_btn_next_disabled_white : R.drawable.icon_notification_btn_next_disabled, "下一个", null));
        } else {
            builder.addAction(new NotificationCompat.Action(light ? R.drawable.icon_notification_btn_next_white : R.drawable.icon_notification_btn_next, "下一个", nextIntent));
        }
        builder.addAction(new NotificationCompat.Action(light ? R.drawable.icon_notification_btn_exit_white : R.drawable.icon_notification_btn_exit, "关闭", clearIntent));
    }

    /**
     * Mirrors addActions for the RemoteViews layout. Each icon uses its white variant when
     * useLightTheme is true.
     */
    public final void updateButtonIcons(@NonNull RemoteViews contentView, boolean playing) {
        boolean lightTheme = useLightTheme();
        if (playing) {
            contentView.setImageViewResource(R.id.music_play, lightTheme ? R.drawable.icon_notification_btn_suspended_white : R.drawable.icon_notification_btn_suspended);
        } else {
            contentView.setImageViewResource(R.id.music_play, lightTheme ? R.drawable.icon_notification_btn_play_white : R.drawable.icon_notification_btn_play);
        }

        if (voiceService.getPresenter().isLastChapter()) {
            contentView.setImageViewResource(R.id.music_next, lightTheme ? R.drawable.icon_notification_btn_next_disabled_white : R.drawable.icon_notification_btn_next_disabled);
        } else {
            contentView.setImageViewResource(R.id.music_next, lightTheme ? R.drawable.icon_notification_btn_next_white : R.drawable.icon_notification_btn_next);
        }

        contentView.setImageViewResource(R.id.music_close, lightTheme ? R.drawable.icon_notification_btn_exit_white : R.drawable.icon_notification_btn_exit);
    }

    public final void updateNightMode() {
        // Reads night mode from the service's current configuration. Later changes arrive through
        // onConfigurationChanged.
        nightMode = (voiceService.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        updateInvertedColor();
    }

    /**
     * Only below API 24 is the device's notification text color queried. Everywhere else, and
     * whenever the answer is the sentinel or not a parseable int, invertedColor is false.
     */
    public final void updateInvertedColor() {
        String color = "INVALID_COLOR";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            color = MiuiUtils.getNotificationTextColor(voiceService);
        }

        if (!"INVALID_COLOR".equals(color)) {
            try {
                final boolean colorIsLight = isLightColor(Integer.parseInt(color));
                // Inverted when the text color does not match the mode: light text in day mode or
                // dark text in night mode. For example, day mode with white text sets
                // invertedColor to true.
                invertedColor = (nightMode && !colorIsLight) || (!nightMode && colorIsLight);
            } catch (Exception ignore) {
                invertedColor = false;
            }
        } else {
            invertedColor = false;
        }
    }

    /**
     * The three branches reduce to nightMode || invertedColor. Day mode with no inversion is the
     * only case that returns false, and only then are the dark icons and colors used.
     */
    public final boolean useLightTheme() {
        if (nightMode && !invertedColor) {
            return true;
        }
        if (!nightMode && invertedColor) {
            return true;
        }
        return nightMode;
    }

    /**
     * Below API 26 this is always false. Otherwise it is true only when the property version
     * parses to 10 or more. The default "7" and a failed read (which gives 0) both select the
     * RemoteViews path.
     */
    public boolean useMediaStyleNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        if (miuiV10Supported == null) {
            int miuiVersion = 0;
            try {
                miuiVersion = Integer.parseInt(getMiUiVersion());
            } catch (Exception ignore) {
            }

            miuiV10Supported = miuiVersion >= 10;
        }
        return miuiV10Supported;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops broadcasts that arrive within the fast-click window, so a double tap does not
        // toggle twice.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        String action = intent.getAction();
        try {
            // A null action makes the switch throw. That exception, like any other thrown here,
            // exits the service and shows the error toast.
            switch (action) {
                case ACTION_PLAY:
                    ClickEventTracker.trackEvent("listen_notifiplayer_play_click");
                    // With no book loaded there is nothing to play, so the tap opens the player
                    // screen instead.
                    if (hasBook()) {
                        voiceService.play();
                        updateNotification(true);
                    } else {
                        openPlayerActivity();
                    }
                    break;
                case ACTION_PAUSE:
                    ClickEventTracker.trackEvent("listen_notifiplayer_pause_click");
                    voiceService.pause();
                    updateNotification(false);
                    break;
                case ACTION_NEXT:
                    // Returns before tracking, so taps on a disabled next button are not counted.
                    if (voiceService.getPresenter().isLastChapter()) {
                        return;
                    }
                    ClickEventTracker.trackEvent("listen_notifiplayer_nextchp_click");
                    voiceService.playNext();
                    break;
                case ACTION_PREV:
                    if (voiceService.getPresenter().isFirstChapter()) {
                        return;
                    }
                    voiceService.playPrevious();
                    break;
                case ACTION_CLEAR:
                    ClickEventTracker.trackEvent("listen_notifiplayer_close_click");
                    voiceService.exit();
                    break;
                case ACTION_CONTENT:
                    openPlayerActivity();
                    break;
                default:
                    KMAdLogCat.w(TAG, "Unknown intent ignored. Action=", action);
            }
        } catch (Exception e) {
            voiceService.exit();
            KMADToast.setToastStrLong(ReaderApplicationLike.getContext(), "播放器出错，请重新打开");
        }
    }

    public void registerReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_NEXT);
            intentFilter.addAction(ACTION_PAUSE);
            intentFilter.addAction(ACTION_PLAY);
            intentFilter.addAction(ACTION_PREV);
            intentFilter.addAction(ACTION_CLEAR);
            intentFilter.addAction(ACTION_CONTENT);
            // From API 33 the receiver must state its export status. Not exported limits delivery
            // to this app, and that matches the package-pinned intents.
            if (Build.VERSION.SDK_INT >= 33) {
                voiceService.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                voiceService.registerReceiver(this, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The notification tap and the play tap with no book both land here. FLAG_ACTIVITY_NEW_TASK is
     * needed because the activity is started from a Service context.
     */
    public final void openPlayerActivity() {
        Intent intent = new Intent(voiceService, CommonVoiceActivityV2.class);
        if (getCurrentBook() != null) {
            intent.putExtra("IVB", getCurrentBook());
            // The source extra is "notification" for audio books and "NOTIFICATION" for everything
            // else.
            intent.putExtra("VOICE_SOURCE", getCurrentBook().isAudioBook() ? "notification" : "NOTIFICATION");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        voiceService.startActivity(intent);
    }

    /**
     * Clears the old cover at once, so notifications built before the load completes show the
     * placeholder. The load result is stored but does not trigger a refresh itself.
     */
    public void loadCover(@NonNull String url) {
        try {
            cover = null;
            ImageLoader.load(Uri.parse(url), new ImageLoader.Callback<Bitmap>() {
                @Override
                public void onSuccess(Uri source, Bitmap value) {
                    if (value != null && !value.isRecycled()) {
                        // The default target is 54x72 dp for the custom layout. For MediaStyle it
                        // is 150x200 dp, shrunk to the bitmap height while keeping the aspect
                        // ratio.
                        int width = dpToPx(54);
                        int height = dpToPx(72);
                        if (useMediaStyleNotification()) {
                            width = dpToPx(150);
                            height = dpToPx(200);

                            int bitmapHeight = value.getHeight();
                            if (height > bitmapHeight) {
                                // At density 2 the target is 300x400 px, so a bitmap 240 px high
                                // gives width 300 / 400 * 240 + 0.5 = 180.5, truncated to 180, and
                                // height 240.
                                width = (int) (width * 1.0F / height * bitmapHeight + 0.5F);
                                height = bitmapHeight;
                            }
                        }

                        cover = BitmapUtil.getBitmap(value, width, height);
                    }
                }

                @Override
                public void onFailure(Uri source, Throwable throwable) {

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Must be forwarded by the service. Only an actual change in night mode recomputes the
     * inversion and redraws, so other configuration changes cost nothing.
     */
    public void onConfigurationChanged(Configuration config) {
        boolean newNightMode = (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (newNightMode != nightMode) {
            nightMode = newNightMode;
            updateInvertedColor();
            refreshNotification();
        }
    }

    public void resetProgress() {
        progressTime = 0;
    }

    /**
     * Prefers the presenter's current book and refreshes the cache with it. When the presenter has
     * none, the last cached book is returned, and it may be null.
     */
    public final CommonBook getCurrentBook() {
        if (hasBook()) {
            book = voiceService.getPresenter().getBook();
        }
        return book;
    }

    public final boolean hasBook() {
        return voiceService.getPresenter().getBook() != null;
    }

    public final Bitmap getCover() {
        return cover;
    }

    /**
     * Loading counts as not playing here, while the notification icons and buildPlaybackState use
     * the service's raw isPlaying.
     */
    public final boolean isPlaying() {
        return voiceService.isPlaying() && !voiceService.isLoading();
    }

    /**
     * 刷新通知栏
     */
    public final void refreshNotification() {
        // Passes the raw playing flag, so the button shows pause even while the service is still
        // loading.
        updateNotification(voiceService.isPlaying());
    }

    public final PlaybackStateCompat buildPlaybackState(boolean tts, long progress, float speed, @Nullable String errorMsg) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        // The allowed-action mask differs between the tts and non-tts cases. The state is playing
        // or paused only, and is paired with the given position and speed.
        builder.setActions((tts ? 54L : 310L))
                .setState(voiceService.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, progress, speed);
        if (!TextUtils.isEmpty(errorMsg)) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, errorMsg);
        }
        return builder.build();
    }

    /**
     * Returns null when the session is missing or throws. MediaStyle then gets a null token and is
     * not bound to any session.
     */
    public final MediaSessionCompat.Token getSessionToken() {
        try {
            if (mediaSession != null) {
                return mediaSession.getSessionToken();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public boolean isLightColor(int rgb) {
        // Darkness is 1 minus the weighted luma. For example, white (255, 255, 255) gives 0 and
        // counts as light, while pure red (255, 0, 0) gives 1 - 0.299 = 0.701 and counts as dark.
        double darkness = 1 - (0.299 * Color.red(rgb) + 0.587 * Color.green(rgb) + 0.114 * Color.blue(rgb)) / 255;
        return !(darkness >= 0.5);
    }

}
