package com.example.maxplayer.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * CustomAdsActivity opens this as the only activity of a cleared task, so finishing it closes the
 * app.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
