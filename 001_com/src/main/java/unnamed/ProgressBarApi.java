/*
 * Abstracts a seek-bar-like control: a change listener plus progress and maximum getters and
 * setters.
 */
package unnamed;

import android.widget.SeekBar;

public interface ProgressBarApi {
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener);

    public int getProgress();

    public void setProgress(int progress);

    public int getMax();

    public void setMax(int max);
}
