/*
 * A book-cover image view that, unless the device is flagged low config, gives its Fresco drawee
 * rounded corners and a thin translucent border. On low-config devices the builder is left
 * unchanged.
 */
package com.torlebex.qmreader.bookshelf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.torlebex.qmres.imageview.KMBookShadowImageView;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class ShelfShadowImageView extends KMBookShadowImageView {

    public ShelfShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShelfShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShelfShadowImageView(Context context) {
        super(context);
    }

    @Override
    public void customGenericDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder builder) {
        if (!PerformanceConfig.isLowConfig) {
            RoundingParams rounderParams = new RoundingParams();
            // The radius and border width are given in dp and converted to pixels, so a 5 dp
            // corner and 0.5 dp border look alike across screen densities.
            rounderParams.setCornersRadius(KMScreenUtil.dpToPx(getContext(), 5.0f));
            //设置边框及颜色
            rounderParams.setBorder(ContextCompat.getColor(getContext(), R.color.color_0a000000), KMScreenUtil.dpToPx(getContext(), 0.5f));
            builder.setRoundingParams(rounderParams);
        }
    }
}
