package com.torlebex.qmad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.model.entity.AdCacheViewEntity;

/**
 * The frame of an insert-page container that holds the ad view, together with the cached ad it
 * shows.
 */
public class AdParentFrameLayout extends FrameLayout {
    private AdCacheViewEntity cacheViewEntity;

    public AdParentFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AdParentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheViewEntity(AdCacheViewEntity cacheViewEntity) {
        this.cacheViewEntity = cacheViewEntity;
    }
}
