package com.torlebex.qmuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.R;

/**
 * The user header of the mine page: name and icons with fans/follow counts when logged in ("1"),
 * the tourist header with its login button otherwise ("2" visitor, "3" logged out); the VIP panel
 * in every mode.
 */
public class UserInfoView extends FrameLayout {
    private View titleIconView;
    private View fansFollowView;
    private View touristHeaderView;

    public UserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_info_view_layout, this, true);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleIconView = findViewById(R.id.nickname_icon_info);
        fansFollowView = findViewById(R.id.fans_follow_info);
        touristHeaderView = findViewById(R.id.tourist_header_info);
    }

    public void switchMode(String mode) {
        boolean login = "1".equals(mode);
        titleIconView.setVisibility(login ? VISIBLE : GONE);
        fansFollowView.setVisibility(login ? VISIBLE : GONE);
        touristHeaderView.setVisibility(login ? GONE : VISIBLE);
    }
}
