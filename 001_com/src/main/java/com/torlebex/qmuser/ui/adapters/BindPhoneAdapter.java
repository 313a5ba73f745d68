/*
 * Supplies a two-page pager for binding a phone number. Page 0 is a one-click bind view and page 1
 * is a manual phone-number bind view. Each page is built anew whenever the pager instantiates its
 * position, and is attached to the container at full width and height. The latest instance of each
 * page is kept in a public field for the host activity, and currentView tracks whichever page the
 * pager last marked as primary.
 */
package com.torlebex.qmuser.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torlebex.qmuser.ui.BindPhoneActivity;
import com.torlebex.qmuser.ui.widget.OneClickBindPhoneView;
import com.torlebex.qmuser.ui.widget.PhoneNumberBindView;

/**
 * @Description 一键绑定手机号、输入手机号绑定的容器
 */
public class BindPhoneAdapter extends PagerAdapter {
    /**
     * Set on each setPrimaryItem call and null until the pager first reports a primary page.
     */
    public View currentView;
    public OneClickBindPhoneView oneClickView;
    public PhoneNumberBindView phoneNumberView;

    public BindPhoneActivity activity;

    public BindPhoneAdapter(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout view;
        // Any position other than 0 yields the phone-number view; with getCount returning 2 that
        // can only be position 1.
        if (position == 0) {
            oneClickView = new OneClickBindPhoneView(activity);
            view = oneClickView;
        } else {
            phoneNumberView = new PhoneNumberBindView(activity);
            view = phoneNumberView;
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; oneClickView and phoneNumberView keep pointing at it until that
        // position is instantiated again.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public PhoneNumberBindView getPhoneNumberView() {
        return phoneNumberView;
    }

    public OneClickBindPhoneView getOneClickView() {
        return oneClickView;
    }

    public interface BindPhonePageCallback {
        void onCallback();
    }
}
