/*
 * Draws the control layer over a video. It inflates its layout into itself and looks up the back,
 * mute, play, book, progress, loading, error and replay views. Clicks and the end of a seek-bar
 * drag go to one Controller set from outside. The owner drives it the other way through
 * updateProgress, setLoading, setPlayVisible, setError, showReplay, setBookInfo and
 * updateMuteIcon. While the user drags the seek bar, a seeking flag makes updateProgress ignore
 * player updates, so the thumb stays under the finger. A tap on empty space becomes a click
 * through onTouchEvent and performClick and is reported as onViewClick.
 */
package com.torlebex.qmreader.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.video.model.VideoBookEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

public class VideoOverlayView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Both bar heights are resolved to pixels once, when the class loads, through
     * ReaderApplicationLike.getContext(). setProgressBold uses them as the thickness of the
     * progress track.
     */
    public static int boldBarHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_6);
    public static int barHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_2);
    public View backButton;
    public View muteButton;
    public View playButton;
    public View progressHint;
    public ViewGroup bookLayout;
    public TextView bookName;
    public Group bookGroup;
    public TextView bookIntro;
    public KMImageView bookIcon;
    public TextView progressText;
    public TextView progressTotal;
    public ProgressBar loadingBar;
    public View bookReadButton;
    public View errorLayout;
    public View replayLayout;
    public View replayBackground;
    public TextView errorHint;
    public AppCompatSeekBar seekBar;
    /**
     * Set on ACTION_DOWN and cleared on the matching ACTION_UP, which then turns the gesture into
     * a click.
     */
    public boolean touching;
    /**
     * True from onStartTrackingTouch until after the controller has received onSeekStop;
     * updateProgress returns early while it is set.
     */
    public boolean seeking;
    /**
     * False by default, so the buffered position is shown only after
     * setEnableSecondaryProgress(true).
     */
    public boolean secondaryProgressEnabled;
    /**
     * May be null; every callback site checks it, so events before setController are dropped.
     */
    public Controller controller;

    public VideoOverlayView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    /**
     * Swaps the thumb and track drawables, then centres the track vertically within its copied
     * bounds. Example: with bounds 0..40 and a bar height of 6 px, y = round(20 - 3) = 17, so the
     * track spans 17..23.
     */
    private void setProgressBold(boolean isBold) {
        int y;
        if (isBold) {
            seekBar.setThumb(getResources().getDrawable(R.drawable.video_player_overlay_circle_bar_bold));
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_player_seek_bar_bold_progress));
            Rect rect = seekBar.getProgressDrawable().copyBounds();
            y = (int) Math.round((rect.bottom - rect.top) / 2.0 - boldBarHeight / 2.0);
            seekBar.getProgressDrawable().setBounds(rect.left, y, rect.right, y + boldBarHeight);

        } else {
            seekBar.setThumb(getResources().getDrawable(R.drawable.video_player_overlay_circle_bar));
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_player_seek_bar_progress));
            Rect rect = seekBar.getProgressDrawable().copyBounds();
            y = (int) Math.round((rect.bottom - rect.top) / 2.0 - barHeight / 2.0);
            seekBar.getProgressDrawable().setBounds(rect.left, y, rect.right, y + barHeight);
        }
    }

    public void hideStateViews() {
        errorLayout.setVisibility(View.GONE);
        replayLayout.setVisibility(View.GONE);
        replayBackground.setVisibility(View.GONE);
    }

    /**
     * Called by every constructor. The views are looked up before any listener is attached, and
     * all three state views start hidden.
     */
    public final void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.video_player_overlay, this);
        backButton = findViewById(R.id.video_back);
        muteButton = findViewById(R.id.video_mute);
        playButton = findViewById(R.id.video_play);
        bookLayout = findViewById(R.id.video_book);
        bookIcon = findViewById(R.id.video_book_icon);
        bookName = findViewById(R.id.video_book_name);
        bookReadButton = findViewById(R.id.video_book_read);
        bookIntro = findViewById(R.id.video_book_intro);
        progressHint = findViewById(R.id.video_progress_hint);
        progressText = findViewById(R.id.video_progress_text);
        progressTotal = findViewById(R.id.video_progress_total);
        loadingBar = findViewById(R.id.video_loading);
        bookGroup = findViewById(R.id.video_book_group);
        errorLayout = findViewById(R.id.video_error_layout);
        replayLayout = findViewById(R.id.video_replay_layout);
        replayBackground = findViewById(R.id.video_again_bg);
        errorHint = findViewById(R.id.video_error_hint);
        errorLayout.setVisibility(GONE);
        replayLayout.setVisibility(GONE);
        replayBackground.setVisibility(GONE);
        errorLayout.setOnClickListener(this);
        replayLayout.setOnClickListener(this);
        replayBackground.setOnClickListener(this);
        bookIntro.setOnClickListener(this);
        seekBar = findViewById(R.id.video_progress);
        // Max stays 0 until updateProgress supplies a duration. onStopTrackingTouch reports
        // canSeek as max != 0, so a drag before then reports false.
        seekBar.setMax(0);
        backButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        bookReadButton.setOnClickListener(this);
        bookLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                seeking = true;
                setProgressBold(true);
                setProgressHintShown(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                setProgressBold(false);
                setProgressHintShown(false);
                if (controller != null) {
                    // Reports the position where the thumb was released, in the same units that
                    // updateProgress fed into the bar.
                    controller.onSeekStop(seekbar.getProgress(), seekbar.getMax() != 0, seekbar);
                }
                // Cleared only after onSeekStop returns, so an updateProgress call made during
                // that callback is still ignored.
                seeking = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

                // Only user drags rewrite the time labels. setProgress calls from updateProgress
                // arrive with fromUser false and leave the labels alone.
                if (fromUser) {
                    updateProgressText(progress, seekbar.getMax());
                }
            }
        });

        // Deferred through post, so the thin drawables and centring are applied once the seek bar
        // has been sized. During construction its copied bounds could still be empty.
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                setProgressBold(false);
                setProgressHintShown(false);
            }
        });
    }

    /**
     * Exactly one of the book group and the progress hint is visible: the hint while dragging, the
     * book group otherwise.
     */
    public final void setProgressHintShown(boolean willShow) {
        bookGroup.setVisibility(willShow ? View.GONE : View.VISIBLE);
        progressHint.setVisibility(willShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The book name button and the whole book area both map to onBookClick. The intro text and
        // the replay background take clicks but match no branch, so those clicks reach no
        // callback.
        if (controller != null) {
            int id = v.getId();
            if (id == R.id.video_mute) {
                controller.onMuteClick(v);
            } else if (id == R.id.video_back) {
                controller.onBackClick(v);
            } else if (id == R.id.video_book_read || id == R.id.video_book) {
                controller.onBookClick(v);
            } else if (id == R.id.video_play) {
                controller.onPlayClick(v);
            } else if (id == R.id.video_error_layout) {
                controller.onErrorClick(v);
            } else if (id == R.id.video_replay_layout) {
                controller.onReplayClick(v);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    return performClick();
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        // The super call runs any attached OnClickListener, but the return value comes from
        // dispatchClick alone.
        super.performClick();
        return dispatchClick();
    }

    public final boolean dispatchClick() {
        // Returns true only when a controller received onViewClick with this overlay as the view.
        if (controller != null) {
            controller.onViewClick(this);
            return true;
        }
        return false;
    }

    /**
     * position and duration are formatted the same way, so they must be in the same unit as the
     * seek bar's progress and max.
     */
    public final void updateProgressText(long position, long duration) {
        String currentTime = TextUtil.formatTimeNotNull(position);
        String totalTime = TextUtil.formatTimeNotNull(duration);
        progressText.setText(currentTime);
        progressTotal.setText(totalTime);
    }

    /**
     * Shares replayBackground with setError but swaps in the replay drawable. hideStateViews hides
     * all three state views again.
     */
    public void showReplay() {
        setPlayVisible(false);
        errorLayout.setVisibility(View.GONE);
        replayBackground.setVisibility(VISIBLE);
        replayBackground.setBackground(getResources().getDrawable(R.drawable.video_player_overlay_replay_bg));
        replayLayout.setVisibility(VISIBLE);
    }

    public void setBookInfo(@NonNull VideoBookEntity entity) {
        String videoInfo = entity.getVideo_info();
        String bookNameText = entity.getBook_name();
        bookName.setText(bookNameText);
        bookIcon.setImageURI(entity.getBook_img_url());
        bookIntro.setText(videoInfo);
    }

    /**
     * The unmuted branch clears the background before setting the sound-open drawable.
     */
    public void updateMuteIcon(boolean isMuted) {
        if (isMuted) {
            muteButton.setBackgroundResource(R.drawable.video_pushbook_sound_close);
        } else {
            muteButton.setBackground(null);
            muteButton.setBackgroundResource(R.drawable.video_pushbook_sound_open);
        }
    }

    /**
     * Skipped entirely while the user drags. Negative positions are clamped to 0, for example -300
     * becomes 0. Max is reset on every call. All three longs are cast to int, and the buffered
     * position is not clamped.
     */
    public void updateProgress(long position, long duration, long bufferedPosition) {
        if (seeking) {
            return;
        }
        if (position < 0) {
            position = 0;
        }
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        if (secondaryProgressEnabled) {
            seekBar.setSecondaryProgress((int) bufferedPosition);
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    public void setPlayVisible(boolean isVisible) {
        // Visibility is changed only when it differs from the current state.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        if (playButton.getVisibility() != visibility) {
            playButton.setVisibility(visibility);
        }
    }

    public void setError(String errorMessage) {
        // Hides the play button and replay layout, then reuses replayBackground with the error
        // drawable behind the error message.
        setPlayVisible(false);
        replayLayout.setVisibility(View.GONE);
        replayBackground.setVisibility(VISIBLE);
        replayBackground.setBackground(getResources().getDrawable(R.drawable.video_player_overlay_error_bg));
        errorLayout.setVisibility(VISIBLE);
        errorHint.setText(errorMessage);
    }

    public void resetProgress() {
        // Resets only the progress; max, secondary progress and the time labels keep their values.
        seekBar.setProgress(0);
    }

    public void setEnableSecondaryProgress(boolean enable) {
        secondaryProgressEnabled = enable;
    }

    /**
     * Every callback gets the view that was clicked, except onViewClick, which gets the overlay
     * itself. onSeekStop also gets the seek bar's progress and whether a duration had been set.
     */
    public interface Controller {
        void onMuteClick(@NonNull View view);

        void onBackClick(@NonNull View view);

        void onBookClick(@NonNull View view);

        void onPlayClick(@NonNull View view);

        void onViewClick(@NonNull View view);

        void onSeekStop(int position, boolean canSeek, @NonNull View view);

        void onErrorClick(@NonNull View view);

        void onReplayClick(@NonNull View view);

    }
}
