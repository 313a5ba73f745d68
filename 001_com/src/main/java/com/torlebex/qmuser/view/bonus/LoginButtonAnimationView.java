/*
 * Wraps an inflated MotionLayout button that holds a text label and an icon. When a transition
 * completes, its progress is reset and it is sent back to the start state. setText and
 * setIconVisibility change the label and the icon after inflation.
 */
package com.torlebex.qmuser.view.bonus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import unnamed.R;

public class LoginButtonAnimationView extends FrameLayout {
    private MotionLayout root;
    private TextView buttonContent;
    private ImageView ivIcon;

    public LoginButtonAnimationView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoginButtonAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginButtonAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Inflating with attachToRoot true places the layout inside this FrameLayout; the child
        // views below are looked up from it.
        View view = LayoutInflater.from(context).inflate(R.layout.login_withdraw_button_animation_view, this, true);
        root = view.findViewById(R.id.root);
        // Only the completion callback does anything; the other three callbacks are empty.
        root.addTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {

            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int i, int i1, float v) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                // Every completed transition, in either direction, calls repeat, which resets the
                // animation.
                repeat();
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {

            }
        });
        buttonContent = view.findViewById(R.id.tv_login_withdraw);
        ivIcon = view.findViewById(R.id.iv_pay_icon);
    }


    public void repeat() {
        // root is assigned in init before the listener can fire, so the check only matters if
        // repeat is called on a view whose layout lacks R.id.root.
        if (root != null) {
            // Progress is set to 0 first, then transitionToStart is requested.
            root.setProgress(0);
            root.transitionToStart();
        }
    }

    public void setText(String text) {
        buttonContent.setText(text);
    }

    public void setIconVisibility(boolean isVisibility) {
        // Hiding uses GONE, so the icon gives its space back to the text.
        if (isVisibility) {
            ivIcon.setVisibility(View.VISIBLE);
        } else ivIcon.setVisibility(View.GONE);
    }
}
