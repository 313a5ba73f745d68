/*
 * Starts an empty helper activity and lets a caller-supplied callback act on it. launch parks the
 * callback in a static map under its hash code and passes that key in the intent. onCreate looks
 * the callback up, onResume fires its second hook once, and onDestroy drops the entry.
 */
package com.dalsavel.mobad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.util.AppManagerUtils;

import java.util.HashMap;
import java.util.Map;

public class QMDelegateActivity extends Activity {
    private static final String KEY_CALLBACK = "key_callback";
    /**
     * Shared across instances so callbacks survive the intent hop; entries are removed only in
     * onDestroy.
     */
    private static final Map<String, LaunchActivityCallback> sLaunchCallbackMap = new HashMap<>();
    private LaunchActivityCallback mLaunchCallback;
    private String mCallbackKey;

    public static void launch(LaunchActivityCallback callback) {
        if (callback == null) {
            return;
        }
        String key = String.valueOf(callback.hashCode());
        // If another callback already holds the same hash key, the earlier one stays and is the
        // one invoked.
        if (!sLaunchCallbackMap.containsKey(key)) {
            sLaunchCallbackMap.put(key, callback);
        }
        Intent intent = new Intent(AdContextManager.getContext(), QMDelegateActivity.class);
        // Needed because the start uses the SDK's application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CALLBACK, key);
        AppManagerUtils.startActivity(AdContextManager.getContext(), intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mCallbackKey = getIntent().getStringExtra(KEY_CALLBACK);
        mLaunchCallback = sLaunchCallbackMap.get(mCallbackKey);
        if (mLaunchCallback != null) {
            // Runs before super.onCreate, giving the callback the activity before its creation
            // completes.
            mLaunchCallback.onPreCreate(this);
        }
        super.onCreate(savedInstanceState);
        // Android 8.0 (API 26) alone gets SCREEN_ORIENTATION_BEHIND; every other version is locked
        // to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sLaunchCallbackMap.remove(mCallbackKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLaunchCallback != null) {
            mLaunchCallback.onResume(this);
            // Cleared so later resumes of the same activity do not call the callback again.
            mLaunchCallback = null;
        }
    }

    public interface LaunchActivityCallback {
        void onPreCreate(QMDelegateActivity delegateActivity);

        void onResume(QMDelegateActivity delegateActivity);
    }
}
