/*
 * Mutes or unmutes the device's music stream for a splash video, and shows selected while muted.
 * On creation it saves the current music volume, turns the stream to 0 and shows selected. A click
 * toggles between 0 and the saved volume. While its window has focus it listens for volume changes
 * through KMVolumeUtils and updates itself from them, and on detach it writes the saved volume
 * back and stops listening.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMVolumeUtils;

public class SplashVoiceView extends AppCompatImageView implements KMVolumeUtils.VolumeChangeListener, View.OnClickListener {
    private int mCurVolume;
    private AudioManager mAudioManager;
    private KMVolumeUtils kmVolumeUtils;

    public SplashVoiceView(Context context) {
        this(context, null);
    }

    public SplashVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.km_splash_video_mult_bg);
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The volume is read before closeVolume sets the stream to 0, so openVolume and detach can
        // put it back.
        mCurVolume = getStreamVolume(mAudioManager, AudioManager.STREAM_MUSIC);
        kmVolumeUtils = new KMVolumeUtils(getContext());
        kmVolumeUtils.setVolumeChangeListener(this);
        setOnClickListener(this);
        setSelected(true);
        closeVolume();
    }

    @Override
    public void onClick(View view) {
        if (isSelected()) {
            setSelected(false);
            openVolume();
        } else {
            setSelected(true);
            closeVolume();
        }
    }

    public void closeVolume() {
        KMAdLogCat.d("RewardVideoAd");
        if (mAudioManager == null) {
            return;
        }
        // Only the stream is set to 0 (flags 0 shows no system volume UI); the saved mCurVolume is
        // kept for unmuting.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    public void openVolume() {
        KMAdLogCat.d("RewardVideoAd");
        setVolume(mCurVolume);
    }

    public void setVolume(int volume) {
        mCurVolume = volume;
        // A volume of 0 also shows the muted state, so clicking again raises the volume instead of
        // trying to lower it.
        if (volume == 0) {
            setSelected(true);
        }
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurVolume, 0);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Writes back the saved volume when the view leaves the window. It then unregisters and
        // drops the helper, so later focus changes do nothing.
        setVolume(mCurVolume);
        if (kmVolumeUtils != null) {
            kmVolumeUtils.unregisterReceiver();
            kmVolumeUtils = null;
        }
    }

    @Override
    public void onVolumeChanged(int currentVolume) {
        updateVolumeUi(currentVolume);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The receiver is registered only while the window has focus and unregistered when focus
        // is lost.
        if (kmVolumeUtils != null) {
            if (hasWindowFocus) {
                kmVolumeUtils.registerReceiver();
            } else {
                kmVolumeUtils.unregisterReceiver();
            }
        }
    }

    public void updateVolumeUi(int currentVolume) {
        if (currentVolume > 0) {
            mCurVolume = currentVolume;
        }
        // A volume of 0 or below shows as muted and keeps the saved volume. A positive value is
        // written back to the stream.
        setSelected(currentVolume <= 0);
        if (currentVolume > 0) {
            setVolume(currentVolume);
        }
    }

    private static int getStreamVolume(AudioManager audioManager, int type) {
        return audioManager.getStreamVolume(type);
    }
}
