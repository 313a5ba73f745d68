package com.dalsavel.reader.webview.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlebex.qmad.qmsdk.webview.QMBaseWebActivity;

/**
 * The app's web page: shows the page given as the extra "url".
 */
public class DefaultX5WebActivity extends QMBaseWebActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra(KEY_URL) == null) {
            intent.putExtra(KEY_URL, intent.getStringExtra("url"));
        }
        super.onCreate(savedInstanceState);
    }
}
