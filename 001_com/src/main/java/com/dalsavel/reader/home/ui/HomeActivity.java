package com.dalsavel.reader.home.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qz.freader.R;

/**
 * The home screen: its tabs host the main screens of the app's modules.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    /**
     * Called when the launch ad has shown or there was none.
     */
    public void onLaunchAdResult() {
    }
}
