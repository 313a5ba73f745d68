/*
 * Supplies a two-page login pager: page 0 is a one-click login view and page 1 is a phone-number
 * login view. Page 0 is built through createOneClickView, which subclasses override to swap in a
 * different one-click view while this adapter still handles adding, removing and tracking pages.
 * The newest instance of each page stays in a public field, and currentView follows the page the
 * pager marks as primary.
 */
package com.torlebex.qmuser.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.widget.OneClickLoginView;
import com.torlebex.qmuser.ui.widget.PhoneNumberLoginView;

public class LoginAdapter extends PagerAdapter {
    public View currentView;
    public OneClickLoginView oneClickView;
    public PhoneNumberLoginView phoneNumberView;

    public LoginActivity activity;

    public LoginAdapter(LoginActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout view;
        if (position == 0) {
            // Going through the overridable factory lets LoginDialogAdapter supply its own view
            // without changing this method.
            oneClickView = createOneClickView(activity);
            view = oneClickView;
        } else {
            phoneNumberView = new PhoneNumberLoginView(activity);
            view = phoneNumberView;
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * Does nothing if page 0 has never been instantiated; otherwise forwards to reportLoginSucceed
     * on the latest one-click view.
     */
    public void releaseOneClickView() {
        if (null != oneClickView) {
            oneClickView.reportLoginSucceed();
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page fields are not cleared here, so the getters can still return a view that is no
        // longer in the container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public PhoneNumberLoginView getPhoneNumberView() {
        return phoneNumberView;
    }

    /**
     * Default factory used by instantiateItem for position 0; override it to change only the first
     * page.
     */
    public OneClickLoginView createOneClickView(Context context) {
        return new OneClickLoginView(context);
    }

    public OneClickLoginView getOneClickView() {
        return oneClickView;
    }

    public interface LoginPageCallback {
        void onCallback();
    }

}
