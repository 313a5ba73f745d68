/*
 * Restricts DrawableStyler's styling to ProgressBar views and installs the styled drawable as the
 * bar's progress drawable; other views are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarDrawableStyler extends DrawableStyler {

    @Override
    public void applyStyle(View view) {
        if(view instanceof ProgressBar){
            super.applyStyle(view);
        }
    }

    @Override
    public void setDrawable(View view, Drawable drawable) {
        ((ProgressBar)view).setProgressDrawable(drawable);
    }
}
