/*
 * Drives the main screen under Robolectric. Each test starts from a MainActivity that AppStartTest
 * launches over three video paths, then clicks a menu item, the floating button, Back or a folder
 * row. It then checks the intent started, the toast shown or the stored night-mode flag. The
 * night-mode flag and the internet-toast flag are static, so they are reset before each launch;
 * otherwise one test's toggle would leak into the next.
 */
package com.example.maxplayer;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.example.maxplayer.Activity.FolderActivity;
import com.example.maxplayer.Activity.MainActivity;
import com.example.maxplayer.Activity.RecentVideoActivity;
import com.example.maxplayer.Activity.SplashActivity;
import com.example.maxplayer.CustomAds.CustomAdsActivity;
import com.minetia.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    MainActivity main;

    @Before
    public void launch() {
        SplashActivity.setIsNightModeEnabled(false);
        Global.internetToastShown = false;
        // Two paths sit in Movies and one in DCIM, which gives the two folder rows checked in
        // folderRowOpensThatFolder, with Movies first at 2 videos.
        main = AppStartTest.launch(Arrays.asList("/sdcard/Movies/a.mp4", "/sdcard/DCIM/b.mp4", "/sdcard/Movies/c.mp4"));
    }

    @Test
    public void nightModeOnlineGoesThroughTheFailedInterstitialAndRecreates() {
        shadowOf(main).clickMenuItem(R.id.action_mode);
        assertTrue(SplashActivity.isNightModeEnabled());
        // The recreate runs from the main looper, so the looper is drained before checking that
        // the activity was destroyed and the flag was saved to preferences.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isDestroyed());
        assertTrue(getApplication().getSharedPreferences(SplashActivity.PREFS_NAME, 0).getBoolean(SplashActivity.KEY_NIGHT_MODE, false));
    }

    @Test
    public void nightModeOfflineToastsOnceAndStillFlips() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.action_mode);
        assertTrue(SplashActivity.isNightModeEnabled());
        assertEquals("Please Enable your Internet!", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(R.id.action_mode);
        assertFalse(SplashActivity.isNightModeEnabled());
        // Only one toast is counted across both clicks: the offline toast appears once, while the
        // mode still flips on each click.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void settingsFabAndBackOpenTheirScreens() {
        shadowOf(main).clickMenuItem(R.id.action_setting);
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("https://app-site.example/home"), site.getData());

        main.fab.performClick();
        assertEquals(RecentVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomAdsActivity.class.getName(), exit.getComponent().getClassName());
        // Back opens CustomAdsActivity with FLAG_ACTIVITY_CLEAR_TASK set, so it replaces the whole
        // task rather than stacking on the main screen.
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void folderRowOpensThatFolder() {
        assertEquals(Arrays.asList("Movies: 2 Videos", "DCIM: 1 Videos"), AppStartTest.rows(main.recycleFolders));
        main.recycleFolders.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), open.getComponent().getClassName());
        // Row 1 is DCIM, and its index reaches FolderActivity as the string extra POS, not as an
        // int.
        assertEquals("1", open.getStringExtra("POS"));
    }
}
