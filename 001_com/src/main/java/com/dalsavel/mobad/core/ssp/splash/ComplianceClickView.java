/*
 * Inflates a compliance layout into itself and lets callers set the caption of its text label. It
 * takes part in the splash animation interaction with no animation of its own, and offers the
 * whole view as the click area.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.R;

public class ComplianceClickView extends FrameLayout implements SplashAnimationStyleInteraction {

    private TextView buttonDesc;

    public ComplianceClickView(@NonNull Context context) {
        this(context, null);
    }

    public ComplianceClickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplianceClickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this view as root attaches the layout's children here, so the label
        // lookup below finds them.
        View view  = View.inflate(context, R.layout.km_ad_compliance_view, this);
        buttonDesc = view.findViewById(R.id.tv_ad_compliance_km);
    }

    public void setButtonDescription(String description){
        buttonDesc.setText(description);
    }

    /**
     * start and cancel do nothing, since this view has no animation to run or stop.
     */
    @Override
    public void start() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public View getClickArea() {
        // The whole frame, not just the label, is the click target.
        return this;
    }
}
