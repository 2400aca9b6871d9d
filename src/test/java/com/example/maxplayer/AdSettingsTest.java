/*
 * Robolectric tests of how Global turns JSON stored through PrefManager into the static fields of
 * Constants, and of its string and package checks. Since those fields outlive a test, the two that
 * later assertions need unset are cleared before each test.
 */
package com.example.maxplayer;

import android.content.Context;

import com.example.maxplayer.CustomAds.PrefManager;
import com.minetia.model.CustomAds;
import com.minetia.utils.Constants;
import com.minetia.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {
    Context context;

    @Before
    public void fresh() {
        context = getApplication();
        Constants.screenAdsLists = null;
        Constants.is_show_splash_live_ads = false;
    }

    /**
     * Writes under the key Global reads, through the same PrefManager the app uses.
     */
    void store(String key, String json) {
        new PrefManager(context).setString(key, json);
    }

    static List<String> pkgs(List<CustomAds> ads) {
        List<String> pkgs = new ArrayList<>();
        for (CustomAds ad : ads)
            pkgs.add(ad.getPkg());
        return pkgs;
    }

    @Test
    public void customAdsComeFromTheStoredOrDefaultListWithoutInstalledApps() {
        // One of the two built-in apps is installed, so only the other is kept.
        ExitScreenTest.install("com.musical.mpthree.musicplayer");
        Global.getCustAdsList(context);
        // With nothing stored, the built-in list and its ascending sort are used.
        assertEquals("asc", Constants.cust_ads_sort_by);
        assertEquals(2, Constants.all_customAdsLists.size());
        assertEquals(Arrays.asList("com.freekidspainting.glowcoloringapp"), pkgs(Constants.customAdsLists));

        // Of three entries only p.one stays: one has no pkg and one is this app's own package.
        store("custom_ads_update", "{\"sort_type\": \"desc\", \"list\": [{\"pkg\": \"p.one\"}, {\"name\": \"no pkg\"}, {\"pkg\": \"" + context.getPackageName() + "\"}]}");
        Global.getCustAdsList(context);
        assertEquals("desc", Constants.cust_ads_sort_by);
        assertEquals(Arrays.asList("p.one"), pkgs(Constants.customAdsLists));
    }

    @Test
    public void screenSettingsAreReadIntoConstants() {
        store("screen_ads_update", "{\"is_live_ads\": true, \"show_fb_ads\": false, \"show_admob_ads\": true, \"screens\": ["
                + "{\"screen_name\": \"Splash\", \"ads\": [{\"ad_type\": \"banner\", \"admob_custom_after\": 1},"
                + " {\"ad_type\": \"full\", \"show_live_admob\": true, \"admob_custom_after\": 4}, {\"ad_type\": \"native\", \"admob_custom_after\": 7}]},"
                + "{\"screen_name\": \"middle\", \"ads\": [{\"ad_type\": \"banner\", \"show_live_admob\": true, \"admob_custom_after\": 2, \"show_live_fb\": true, \"fb_custom_after\": 3},"
                + " {\"show_live_admob\": true}, {\"ad_type\": \"FULL\", \"admob_custom_after\": 5, \"show_live_fb\": true, \"fb_custom_after\": 6}]}]}");
        // "splash" finds the screen named "Splash", so names are compared without case; the full
        // entry has show_live_admob true, and its admob_custom_after 4 is stored as a side effect.
        assertTrue(Global.isShowLiveAdsFor(context, "splash", "full"));
        assertTrue(Constants.is_live_ads && !Constants.show_fb_ads && Constants.show_admob_ads);
        assertEquals(4, Constants.show_splash_custom_index);
        // The banner entry has no show_live_admob, which reads as false.
        assertFalse(Global.isShowLiveAdsFor(context, "splash", "banner"));
        // No screen is named exit; its answer follows is_show_splash_live_ads, as the next two
        // lines show.
        assertFalse(Global.isShowLiveAdsFor(context, "exit", "full"));
        Constants.is_show_splash_live_ads = true;
        assertTrue(Global.isShowLiveAdsFor(context, "exit", "full"));

        Global.isShowLiveMiddleAdsFor(context, "middle");
        assertTrue(Constants.is_middle_bnr_show_live_admob && Constants.is_middle_bnr_show_live_fb);
        assertEquals(Arrays.asList(2, 3), Arrays.asList(Constants.middle_bnr_show_admob_custom_after, Constants.middle_bnr_show_fb_custom_after));
        // The "FULL" entry has no show_live_admob, so only its fb flag is true; the entry without
        // ad_type fills nothing.
        assertTrue(!Constants.is_middle_full_show_live_admob && Constants.is_middle_full_show_live_fb);
        assertEquals(Arrays.asList(5, 6), Arrays.asList(Constants.middle_full_show_admob_custom_after, Constants.middle_full_show_fb_custom_after));
    }

    @Test
    public void checksOfStringsAndPackages() {
        // Blank counts as missing, but a non-blank value comes back untrimmed.
        assertEquals("d", Global.checkNull(null, "d"));
        assertEquals("d", Global.checkNull("  ", "d"));
        assertEquals(" x ", Global.checkNull(" x ", "d"));
        assertTrue(Global.isEmpty(null) && Global.isEmpty(" ") && !Global.isEmpty("x"));

        // The package check trims the name and ignores case.
        assertTrue(Global.isPackageInstalled(context, " " + context.getPackageName().toUpperCase()));
        assertFalse(Global.isPackageInstalled(context, "p.none"));
        ExitScreenTest.install("p.some");
        assertTrue(Global.isPackageInstalled(context, "p.some "));
    }
}
