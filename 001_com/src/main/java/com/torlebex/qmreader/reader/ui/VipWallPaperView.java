/*
 * Shows a rounded cover image with a loading spinner, inflated into this ConstraintLayout by every
 * constructor through init. init sets the corner radius before binding views, because binding
 * applies the rounding params at once. setImageURI and setLoading then drive the image and the
 * spinner. A WallPaper can be stored for callers to read back.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.ResourceManager;

public class VipWallPaperView extends ConstraintLayout {
    public ProgressBar progressBar;
    public KMImageView coverImage;
    public int cornerRadius;
    public WallPaper wallPaper;

    public VipWallPaperView(Context context) {
        super(context);
        init(context);
    }

    public VipWallPaperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipWallPaperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void bindViews(View contentView) {
        progressBar = contentView.findViewById(R.id.wallpaper_vip_progress);
        coverImage = contentView.findViewById(R.id.wallpaper_vip_img);
        updateRoundingParams();
    }

    public void updateRoundingParams() {
        // Rounding uses the menu popup background color and the same radius on all four corners.
        int bgColor = ResourceManager.getInstance().getColor(R.color.reader_menu_pop_bg_color);
        coverImage.setRoundingParams(bgColor, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    public final void init(Context context) {
        // In the layout editor nothing is inflated, so progressBar and coverImage stay null.
        if (isInEditMode()) {
            return;
        }
        cornerRadius = KMScreenUtil.getDimensPx(context, R.dimen.dp_17);
        View root = LayoutInflater.from(context).inflate(R.layout.reader_vip_wallpaper_layout, this);
        bindViews(root);
    }

    public void setWallPaper(WallPaper wallPaper) {
        this.wallPaper = wallPaper;
    }

    public WallPaper getWallPaper() {
        return wallPaper;
    }

    public void setImageURI(String uriStr) {
        // An empty URI keeps the current image, but the spinner is still hidden.
        if (!TextUtils.isEmpty(uriStr)) {
            coverImage.setImageURI(uriStr);
        }
        progressBar.setVisibility(GONE);
    }

    /**
     * Pass true while loading; setImageURI hides the spinner again.
     */
    public void setLoading(boolean progress) {
        progressBar.setVisibility(progress ? VISIBLE : GONE);
    }
}
