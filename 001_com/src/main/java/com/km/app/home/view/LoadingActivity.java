package com.km.app.home.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsavel.reader.home.ui.HomeActivity;

/**
 * The launcher: hands over to the home screen.
 */
public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startMainActivity();
    }

    public void startMainActivity() {
        startMainActivityWithIntent(null);
    }

    public void startMainActivityWithIntent(Intent target) {
        Intent intent = new Intent(this, HomeActivity.class);
        if (target != null && target.getExtras() != null) {
            intent.putExtras(target.getExtras());
        }
        startActivity(intent);
        finish();
    }
}
