/*
 * A splash badge view that inflates its layout into itself and hands out its image view for
 * callers to fill. Tapping the close icon in the layout detaches the badge from whatever parent
 * holds it.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.R;

/**
 * 开屏展示小徽章
 */

public class EyePointView extends FrameLayout {

    private ImageView imageView;

    private Context mContext;


    public EyePointView(@NonNull Context context) {
        this(context, null);
    }

    public EyePointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EyePointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext =  context;
        initView();
    }

    private void initView(){
        // Inflating with this view as root attaches the layout's children here, which both lookups
        // below rely on.
        LayoutInflater.from(mContext).inflate(R.layout.splash_eye_layout, this);
        imageView = findViewById(R.id.share_element);
        // If the layout had no close_eye_iv, findViewById would return null and this call would
        // throw during construction.
        findViewById(R.id.close_eye_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelfFromParent(EyePointView.this);
            }
        });
    }
    /**
     * Returns the image view found at inflation; it is never reassigned.
     */
    public ImageView getEyeView(){
        return imageView;
    }

    /**
     * A view with no parent is left unchanged, so a call after removal does nothing.
     */
    private void removeSelfFromParent(View view) {
        if (view != null) {
            // The cast assumes whatever holds this view is a ViewGroup.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }
}
