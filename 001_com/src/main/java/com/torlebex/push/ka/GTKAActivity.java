/*
 * Activity whose only work is to report its creation to the igexin GTServiceManager and log it.
 */
package com.torlebex.push.ka;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.igexin.sdk.GTServiceManager;

import unnamed.PushLogger2;

public class GTKAActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the activity is already created when the SDK receives it.
        GTServiceManager.getInstance().onActivityCreate(this);

        PushLogger2.debug("push_log", "GTKAActivity onCreate.");
    }
}
