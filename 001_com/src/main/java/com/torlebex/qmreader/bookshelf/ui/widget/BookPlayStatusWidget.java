/*
 * Shows either a pause icon or an animated playing icon for an audiobook, inflated into this
 * layout by every constructor. setPlayStatus chooses which icon is visible and starts the
 * animation when playing. updateAnimation later starts or stops that animation without changing
 * visibility.
 */
package com.torlebex.qmreader.bookshelf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.album.widget.PlayingAnimView;

import unnamed.R;

/**
 * 有声书播放状态的widget
 */
public class BookPlayStatusWidget extends ConstraintLayout {
    /**
     * 暂停的图标
     */
    public ImageView pauseIcon;
    /**
     * 正在播放的图标(带动效)
     */
    public PlayingAnimView playingIcon;

    public Context context;

    public BookPlayStatusWidget(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BookPlayStatusWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookPlayStatusWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void updateAnimation(boolean isPlaying) {
        // The animation starts only when isPlaying is true and the playing icon is visible; a
        // hidden icon is stopped even if isPlaying is true.
        if (isPlaying && playingIcon.getVisibility() == View.VISIBLE) {
            playingIcon.startAnimation();
        } else {
            playingIcon.stopAnimation();
        }
    }

    public final void bindViews(View view) {
        pauseIcon = view.findViewById(R.id.audio_book_icon_pause);
        playingIcon = view.findViewById(R.id.audio_book_icon_playing);
    }

    /**
     * Every constructor calls this, so the icon fields are set before any other method can run.
     */
    public final void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this widget and bindViews
        // finds the icons through the returned view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.book_play_statu_layout, this, true);
        bindViews(contentView);
    }

    public void setPlayStatus(boolean playingStatus) {
        if (playingStatus) {
            pauseIcon.setVisibility(View.GONE);
            playingIcon.setVisibility(View.VISIBLE);
            playingIcon.startAnimation();
        } else {
            pauseIcon.setVisibility(View.VISIBLE);
            playingIcon.setVisibility(View.GONE);
        }
    }
}
