package com.example.maxplayer.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.maxplayer.R;
import com.minetia.utils.AdUtils;

/**
 * Launcher: asks for the storage read permission that the video scan needs, preloads the
 * interstitial, then opens MainActivity whatever the answer.
 */
public class SplashActivity extends AppCompatActivity {
    public static final String PREFS_NAME = "settings";
    public static final String KEY_NIGHT_MODE = "night_mode";
    /**
     * Video taps since the last interstitial, shared by the folder and recent screens.
     */
    public static int counter = 0;
    private static boolean nightMode;
    private static SharedPreferences pref;

    public static boolean isNightModeEnabled() {
        return nightMode;
    }

    /**
     * Stored once the launcher has run, so the theme survives a restart.
     */
    public static void setIsNightModeEnabled(boolean enabled) {
        nightMode = enabled;
        if (pref != null)
            pref.edit().putBoolean(KEY_NIGHT_MODE, enabled).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        nightMode = pref.getBoolean(KEY_NIGHT_MODE, false);

        AdUtils.loadFBIntrestitialAds(this, getResources().getString(R.string.fb_interstitial_id));

        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
            openMain();
        else
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
