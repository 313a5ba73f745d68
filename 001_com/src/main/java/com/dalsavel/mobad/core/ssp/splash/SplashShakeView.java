/*
 * A frame view that inflates a shake icon and rocks it endlessly, rotating it 0, 10, -10, 0
 * degrees over each 600 ms cycle. The animator is built at construction. start sets the pivot and
 * runs it, cancel stops it, and the surrounding shake_layout serves as the click area.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.R;

public class SplashShakeView extends FrameLayout implements SplashAnimationStyleInteraction {

    private ImageView shakeView;
    private ObjectAnimator objectAnimator;

    private Context mContext;

    private RelativeLayout shakeLayout;


    public SplashShakeView(@NonNull Context context) {
        this(context, null);
    }

    public SplashShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashShakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View parent = View.inflate(mContext, R.layout.km_splash_shake, this);
        shakeView = parent.findViewById(R.id.shake_iv);
        shakeLayout = parent.findViewById(R.id.shake_layout);

        objectAnimator = ObjectAnimator.ofFloat(shakeView, "rotation", 0, 10, -10, 0);
        objectAnimator.setDuration(600);
        // With an infinite repeat, the rocking continues until cancel is called.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);


    }

    @Override
    public void cancel() {
        objectAnimator.cancel();
    }

    @Override
    public void start() {
        // 布局完成后再设置旋转中心
        shakeView.setPivotX(shakeView.getLeft() + shakeView.getWidth());
        shakeView.setPivotY(shakeView.getTop() + shakeView.getHeight() / 2);
        objectAnimator.start();
    }

    @Override
    public View getClickArea() {
        return shakeLayout;
    }

}
