/*
 * Tests CustomAdsActivity, the exit screen. Apps from the JSON stored under STORE_ADS_KEY, or from
 * a built-in list, go into a new grid and a hot grid by their trend, with installed apps left out.
 * No returns to MainActivity and Yes closes the app through ExitActivity.
 */
package com.example.maxplayer;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.maxplayer.Activity.ExitActivity;
import com.example.maxplayer.Activity.MainActivity;
import com.example.maxplayer.CustomAds.CustomAdsActivity;
import com.example.maxplayer.CustomAds.PrefManager;
import com.minetia.model.CustomAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * Registers the package with Robolectric's package manager, so the app's installed check finds
     * it; AdSettingsTest uses this too.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(getApplication().getPackageManager()).installPackage(info);
    }

    static CustomAdsActivity open() {
        CustomAdsActivity screen = Robolectric.setupActivity(CustomAdsActivity.class);
        // the remote config fetch fails here, and its callback redraws the grids
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Sorted so the assertions do not depend on the order of the grids.
     */
    static List<String> names(List<CustomAds> apps) {
        List<String> names = new ArrayList<>();
        for (CustomAds app : apps)
            names.add(app.getName());
        Collections.sort(names);
        return names;
    }

    @Test
    public void builtInAppsSplitIntoNewAndHotWithoutInstalledOnes() {
        // Installing one built-in app leaves one app in each grid.
        install("com.freekidspainting.glowcoloringapp");
        CustomAdsActivity screen = open();
        assertEquals(Arrays.asList("Filmize™- 3D Photo Video Maker"), names(screen.newAppsLists));
        assertEquals(Arrays.asList("Brain Test"), names(screen.popularAppsLists));
    }

    @Test
    public void storedAppsComeBeforeTheBuiltInOnes() {
        new PrefManager(getApplication()).setString(CustomAdsActivity.STORE_ADS_KEY, "{\"sort_type\": \"asc\", \"list\": ["
                + "{\"name\": \"One\", \"pkg\": \"p.one\", \"trend\": \"NEW\"},"
                + "{\"name\": \"Two\", \"pkg\": \"p.two\", \"trend\": \"hot\"},"
                + "{\"name\": \"Three\", \"pkg\": \"p.three\", \"trend\": \"hot\"},"
                + "{\"name\": \"Other\", \"pkg\": \"p.other\", \"trend\": \"top\"}]}");
        // Three is installed, so it drops out; Other's trend "top" fits neither grid, and "NEW"
        // still counts as new.
        install("p.three");
        CustomAdsActivity screen = open();
        assertEquals(Arrays.asList("One"), names(screen.newAppsLists));
        assertEquals(Arrays.asList("Two"), names(screen.popularAppsLists));
    }

    @Test
    public void storedListsThatDoNotFitStillLetTheUserLeave() {
        PrefManager prefs = new PrefManager(getApplication());
        // Text that is not JSON still leaves the No button working.
        prefs.setString(CustomAdsActivity.STORE_ADS_KEY, "not json");
        CustomAdsActivity screen = open();
        screen.mNo.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // No sort_type is given and Bare has no trend; the list is still read, and Bare fits
        // neither grid.
        prefs.setString(CustomAdsActivity.STORE_ADS_KEY, "{\"list\": [{\"name\": \"Bare\", \"pkg\": \"p.bare\"}, {\"name\": \"One\", \"pkg\": \"p.one\", \"trend\": \"new\"}]}");
        screen = open();
        assertEquals(Arrays.asList("One"), names(screen.newAppsLists));
        screen.mNo.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appTapOpensTheStoreHidesItsLabelAndIsRemembered() {
        CustomAdsActivity screen = open();
        // Advances the main looper two seconds so delayed posts run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView hot = screen.recyclerPopularApps;
        TextView label = hot.getChildAt(0).findViewById(R.id.tv_lblAd);
        assertEquals("Hot", label.getText().toString());

        hot.getChildAt(0).findViewById(R.id.lnr_main).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.mindpuzzle.braintest.quiz"), store.getData());
        // Lets the posted refresh run, after which the tapped app's label is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        label = hot.getChildAt(0).findViewById(R.id.tv_lblAd);
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(Arrays.asList("com.mindpuzzle.braintest.quiz"), new PrefManager(getApplication()).getClickedAppsHistory());
    }

    @Test
    public void noGoesBackAndYesExits() {
        CustomAdsActivity screen = open();
        screen.mNo.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // No also finishes the exit screen, so it does not stay under MainActivity.
        assertTrue(screen.isFinishing());

        screen = open();
        screen.mYes.performClick();
        Intent exit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // The task is cleared, so ExitActivity, which finishes in onCreate, is left as the only
        // activity.
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }
}
