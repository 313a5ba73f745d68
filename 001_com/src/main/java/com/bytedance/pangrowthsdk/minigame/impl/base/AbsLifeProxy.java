/*
 * Base for objects that receive Fragment lifecycle and argument calls without being a Fragment
 * themselves. Every hook does nothing and every getter returns null, so a subclass such as
 * FragmentProxy overrides only the events it needs.
 */
package com.bytedance.pangrowthsdk.minigame.impl.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbsLifeProxy {

    public void onAttach(Context context) {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void setArguments(@Nullable Bundle args) {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Returns null here; FragmentProxy instead reads the arguments of whichever fragment it wraps.
     */
    @Nullable
    public Bundle getArguments() {
        return null;
    }

    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * null by default, so callers must not dereference it unless a subclass overrides it.
     */
    public Resources getResources() {
        return null;
    }
}
