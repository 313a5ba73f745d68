/*
 * Wraps either an AndroidX Fragment in mFragment or a platform Fragment in mFragmentApp, and
 * routes arguments, context, activity, child fragment managers and permission requests to
 * whichever is set, checking the AndroidX one first. Visibility comes from three flags: the
 * user-visible hint, resume state and hidden state. onResume, onPause, setUserVisibleHint and
 * onHiddenChanged each update one flag and then call onVisibilityChanged, which fires
 * onFragmentShow or onFragmentHide only when the combined result flips. The activity is cached
 * from onAttach or lazily from the wrapped fragment, and cleared in onDetach.
 */
package com.bytedance.pangrowthsdk.minigame.impl.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.pangrowthsdk.minigame.utils.Logger;

/**
 * Fragment
 */
public abstract class FragmentProxy extends AbsLifeProxy {

    private static final String TAG = "FragmentProxy";

    /**
     * Must be set before findById is called, since findById dereferences it without a check.
     */
    public View mContentView;
    public android.app.Fragment mFragmentApp;
    public Fragment mFragment;

    private Activity mActivity;
    private boolean mResumed = false;
    /**
     * Starts true so that a proxy which never receives setUserVisibleHint becomes visible on
     * resume alone.
     */
    private boolean mIsVisibleHint = true;
    private boolean mHidden = false;
    /**
     * Last combined visibility; comparing against it makes show and hide callbacks fire once per
     * change, not on every flag update.
     */
    private boolean mVisible = false;

    public FragmentProxy() {
    }

    /**
     * Example: resumed, hint true and not hidden gives visible; a later onHiddenChanged(true)
     * makes it false, so onFragmentHide runs once; a following onPause leaves it false and fires
     * nothing.
     */
    private void onVisibilityChanged() {
        boolean visible;
        if (this.mIsVisibleHint && this.mResumed && !this.mHidden) {
            visible = true;
        } else {
            visible = false;
        }

        if (visible != this.mVisible) {
            this.mVisible = visible;
            if (this.mVisible) {
                this.onFragmentShow();
            } else {
                this.onFragmentHide();
            }
        }

    }

    /**
     * Uses the activity cached by onAttach first; otherwise asks the wrapped fragment and caches a
     * non-null answer. With no fragment wrapped it returns null.
     */
    public Activity getActivity() {
        if (this.mActivity == null) {
            if (this.mFragment != null) {
                this.mActivity = this.mFragment.getActivity();
            } else if (this.mFragmentApp != null) {
                this.mActivity = mFragmentApp.getActivity();
            }
        }
        return this.mActivity;
    }

    @Nullable
    public Bundle getArguments() {
        if (this.mFragment != null) {
            return this.mFragment.getArguments();
        } else {
            return this.mFragmentApp != null ? this.mFragmentApp.getArguments() : super.getArguments();
        }
    }

    /**
     * Platform Fragment.getContext exists only from API 23, so older versions fall back to its
     * activity; if the fragment yields nothing, the activity cached in onAttach is used.
     */
    public Context getContext() {
        Object context = null;
        if (this.mFragment != null) {
            context = this.mFragment.getContext();
        } else if (this.mFragmentApp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = this.mFragmentApp.getContext();
            } else {
                context = this.mFragmentApp.getActivity();
            }
        }

        if (context == null && this.mActivity != null) {
            context = this.mActivity;
        }

        return (Context) context;
    }

    /**
     * null when only a platform fragment, or none, is wrapped.
     */
    public androidx.fragment.app.FragmentManager getFragmentManagerV4() {
        return this.mFragment != null ? this.mFragment.getChildFragmentManager() : null;
    }

    /**
     * null when only an AndroidX fragment, or none, is wrapped.
     */
    public FragmentManager getFragmentManagerV11() {
        return this.mFragmentApp != null ? this.mFragmentApp.getChildFragmentManager() : null;
    }

    /**
     * false when no fragment is wrapped.
     */
    public boolean isAdded() {
        if (this.mFragment != null) {
            return this.mFragment.isAdded();
        } else {
            return this.mFragmentApp != null ? this.mFragmentApp.isAdded() : false;
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);

        // A context that is not an Activity throws ClassCastException here, which is swallowed and
        // leaves mActivity as it was.
        try {
            this.mActivity = (Activity) context;
        } catch (Throwable ignored) {
        }

    }

    public void onDetach() {
        super.onDetach();
        // Cleared so that the next getActivity call asks the wrapped fragment again.
        this.mActivity = null;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.mHidden = hidden;
        this.onVisibilityChanged();
        Logger.i(TAG, "onHiddenChanged = "+hidden);
    }

    public void onPause() {
        super.onPause();
        this.mResumed = false;
        this.onVisibilityChanged();
        Logger.i(TAG, "frag proxy pause");
    }

    public void onResume() {
        super.onResume();
        this.mResumed = true;
        this.onVisibilityChanged();
    }

    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        super.requestPermissions(permissions, requestCode);
        // Platform fragments only offer requestPermissions from API 23, so below that the request
        // is logged and goes nowhere.
        if (this.mFragment != null) {
            this.mFragment.requestPermissions(permissions, requestCode);
        } else if (this.mFragmentApp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.mFragmentApp.requestPermissions(permissions, requestCode);
            } else {
                Logger.i("FragmentProxy", "Call requestPermissions of platform fragment on API Level < 23.");
            }
        }

    }

    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Only one fragment receives the arguments: the AndroidX one when both are set.
        if (this.mFragment != null) {
            this.mFragment.setArguments(args);
        } else if (this.mFragmentApp != null) {
            this.mFragmentApp.setArguments(args);
        }

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleHint = isVisibleToUser;
        this.onVisibilityChanged();
        Logger.i("FragmentProxy", "setUserVisibleHint = "+isVisibleToUser);
    }

    public <T extends View> T findById(@IdRes int id) {
        return (T) this.mContentView.findViewById(id);
    }

    /**
     * Needs a context from the wrapped fragment or onAttach; with neither, getContext returns null
     * and this call fails.
     */
    public Resources getResources() {
        return this.getContext().getResources();
    }

    /**
     * Returns the value last computed by onVisibilityChanged, not a fresh check of the flags.
     */
    public boolean isFragVisible() {
        return this.mVisible;
    }

    public boolean isV4Support() {
        return this.mFragment != null;
    }

    /**
     * Called by onVisibilityChanged on each change to hidden; the base version only logs, so
     * subclasses override it.
     */
    public void onFragmentHide() {
        Logger.d(this.getClass().getSimpleName(), "onFragmentHide");
    }

    /**
     * Called by onVisibilityChanged on each change to visible; the base version only logs.
     */
    public void onFragmentShow() {
        Logger.d(this.getClass().getSimpleName(), "onFragmentShow");
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
