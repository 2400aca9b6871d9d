/*
 * Checks small rules one at a time without a full screen, each against plain objects or a bare
 * activity. One test covers the recent list's cap and reordering, others the formatting of
 * durations and sizes and the defaults of ad fields. The rest cover the rename dialog's clear
 * button and the clicked-app history.
 */
package com.example.maxplayer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.maxplayer.CustomAds.PrefManager;
import com.example.maxplayer.Dialogs.Dialog_info;
import com.example.maxplayer.Dialogs.Information;
import com.example.maxplayer.Dialogs.Rename;
import com.example.maxplayer.Utility.PlayerUtil;
import com.minetia.model.CustomAds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void recentListKeepsTheFiveNewestAndMovesAReplayToTheTop() {
        for (int i = 1; i <= 6; i++)
            PlayerTest.played("/v/" + i + ".mp4");
        // Six plays keep only the five newest, so 1.mp4 is dropped; replaying 3.mp4 moves it to
        // the top instead of adding a second entry.
        assertEquals(Arrays.asList("/v/6.mp4", "/v/5.mp4", "/v/4.mp4", "/v/3.mp4", "/v/2.mp4"), PlayerTest.recent());
        PlayerTest.played("/v/3.mp4");
        assertEquals(Arrays.asList("/v/3.mp4", "/v/6.mp4", "/v/5.mp4", "/v/4.mp4", "/v/2.mp4"), PlayerTest.recent());
    }

    @Test
    public void durationsAndSizesAreFormatted() throws IOException {
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s. formatDuration leaves the minutes unpadded
        // after the hour and pads the seconds, and it drops the hour part below one hour.
        assertEquals("1:2:05", PlayerUtil.formatDuration(3725000));
        assertEquals("1:05", PlayerUtil.formatDuration(65000));
        assertEquals("1:00", PlayerUtil.formatDuration(60000));
        // 90000000 ms is 25 h, yet the result reads 01:00:00, so the hour part of
        // convertMillieToHMmSs wraps past 24.
        assertEquals("01:00:00", PlayerUtil.convertMillieToHMmSs(90000000));
        assertEquals("01:02:05", PlayerUtil.convertMillieToHMmSs(3725000));
        assertEquals("01:05", PlayerUtil.convertMillieToHMmSs(65000));
        // A file that does not exist gives 00:00.
        assertEquals("00:00", PlayerUtil.getDuration(new File(temp.getRoot(), "missing.mp4")));

        Information information = new Information("/v/a.mp4");
        // The suffix names the largest unit present; under one second, as with 500 ms, no suffix
        // is added.
        assertEquals("1:2:05 HH", information.formateMilliSeccond(3725000));
        assertEquals("1:05 MM", information.formateMilliSeccond(65000));
        assertEquals("0:05 SS", information.formateMilliSeccond(5000));
        assertEquals("0:00", information.formateMilliSeccond(500));

        Dialog_info info = new Dialog_info("/v/a.mp4");
        // 1000000 bytes are 1000000 / 1048576, about 0.954 MB, which is expected as 0.95; a
        // missing file gives 0.
        assertEquals(0.95, info.getVideoSize(FolderScreenTest.video(temp.getRoot(), "a.mp4", 1000000, 0).getPath()), 0);
        assertEquals(0.0, info.getVideoSize(temp.getRoot() + "/missing.mp4"), 0);
    }

    @Test
    public void adRatingAndColourHaveDefaults() {
        CustomAds ad = new CustomAds();
        // Unset and blank ratings both read as 5, while non-numeric text throws
        // NumberFormatException instead of falling back to 5.
        assertEquals(5f, ad.getApp_ratingFloat(), 0f);
        ad.setApp_rating(" ");
        assertEquals(5f, ad.getApp_ratingFloat(), 0f);
        ad.setApp_rating("4.5");
        assertEquals(4.5f, ad.getApp_ratingFloat(), 0f);
        ad.setApp_rating("good");
        try {
            ad.getApp_ratingFloat();
            throw new AssertionError("no NumberFormatException");
        } catch (NumberFormatException expected) {
        }

        assertNull(ad.getBg_color());
        ad.setBg_color("ff0000");
        // A colour without # gets one prepended; a colour that already has it is kept as is.
        assertEquals("#ff0000", ad.getBg_color());
        ad.setBg_color("#00ff00");
        assertEquals("#00ff00", ad.getBg_color());
    }

    @Test
    public void clearingTheNameDisablesRenaming() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new Rename(null, "clip").show(activity.getFragmentManager(), "");
        // The dialog is shown through the main looper, so the looper is drained before the test
        // looks the dialog up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_clear).performClick();
        assertEquals("", ((EditText) dialog.findViewById(R.id.ed_name)).getText().toString());
        // Clearing the name disables the rename button and hides the clear icon; INVISIBLE keeps
        // the icon's layout space.
        assertFalse(dialog.findViewById(R.id.btn_rename).isEnabled());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void clickedAppHistoryHasNoDuplicates() {
        PrefManager prefs = new PrefManager(getApplication());
        prefs.saveClickedApp("p.one");
        prefs.saveClickedApp("p.two");
        prefs.saveClickedApp("p.one");
        // Saving p.one again keeps its first place, and a fresh PrefManager reads the same list,
        // so the history is persisted.
        assertEquals(Arrays.asList("p.one", "p.two"), new PrefManager(getApplication()).getClickedAppsHistory());
    }
}
