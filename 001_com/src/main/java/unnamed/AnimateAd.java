package unnamed;

import com.dalsavel.mobad.entity.bean.AnimateStyle;

/**
 * An ad that carries its own animation style (the in-house ads): bubble icons, render style.
 */
public interface AnimateAd {
    AnimateStyle getAnimateStyle();
}
