/*
 * Tests the video player and the recent-videos screen against real files in a temporary folder and
 * against the recent-videos database. Helpers create one-megabyte video files, read or add recent
 * entries through MediaRecentDB, and start VideoActivity with the extras it reads. The controller
 * of the last player started is kept so a test can recreate it. Each test gets a fresh folder from
 * the TemporaryFolder rule.
 */
package com.example.maxplayer;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import com.example.maxplayer.Activity.RecentVideoActivity;
import com.example.maxplayer.Activity.SplashActivity;
import com.example.maxplayer.Activity.VideoActivity;
import com.example.maxplayer.Database.MediaRecentDB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Creates each named file as a 1024 * 1024 byte video in the temporary folder and returns the
     * paths in argument order; that size is what the info dialog shows as 1.0 MB.
     */
    ArrayList<String> videos(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names)
            paths.add(FolderScreenTest.video(temp.getRoot(), name, 1024 * 1024, 0).getPath());
        return paths;
    }

    /**
     * Opens its own connection for each read and closes it, so tests see what the screens wrote;
     * the list comes back newest first.
     */
    static List<String> recent() {
        MediaRecentDB db = new MediaRecentDB(getApplication());
        db.open();
        List<String> recent = db.getToTleRECENT();
        db.close();
        return recent;
    }

    static void played(String path) {
        MediaRecentDB db = new MediaRecentDB(getApplication());
        db.open();
        db.insertRECENT(path);
        db.close();
    }

    ActivityController<VideoActivity> controller;

    /**
     * Starts the player at the given position in the list, with cursorsize set to the list size.
     * setup() runs the activity through create, start and resume, so the first video path is
     * already set on return.
     */
    VideoActivity play(ArrayList<String> list, int position) {
        Intent intent = new Intent(getApplication(), VideoActivity.class)
                .putStringArrayListExtra("list", list).putExtra("videoposition", position)
                .putExtra("cursorsize", list.size()).putExtra("flag", true);
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void playerPlaysRecordsAndMovesOn() throws IOException {
        ArrayList<String> list = videos("a.mp4", "b.mp4", "c.mp4");
        VideoActivity player = play(list, 0);
        assertEquals(list.get(0), shadowOf(player.videoView).getVideoPath());
        assertEquals(Arrays.asList(list.get(0)), recent());

        // Tapping row 1 switches playback to the second file.
        player.recycleVideos.getChildAt(1).performClick();
        assertEquals(list.get(1), shadowOf(player.videoView).getVideoPath());
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(list.get(2), shadowOf(player.videoView).getVideoPath());
        // At the last file a completion does not wrap around: the path stays on the third video.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(list.get(2), shadowOf(player.videoView).getVideoPath());
        // Each video played was recorded once, newest first.
        assertEquals(Arrays.asList(list.get(2), list.get(1), list.get(0)), recent());
    }

    @Test
    public void infoShowsTheDetailsOfThePlayingFile() throws IOException {
        ArrayList<String> list = videos("a.mp4", "b.mkv");
        // The metadata is registered before the player opens, so the info dialog can read the
        // width and height of b.mkv.
        ShadowMediaMetadataRetriever.addMetadata(list.get(1), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(list.get(1), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        VideoActivity player = play(list, 1);
        player.findViewById(R.id.btnInfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.filevalue, R.id.pathvalue, R.id.sizevalue, R.id.formatvalue, R.id.resolutionvalue})
            shown.add(((TextView) dialog.findViewById(id)).getText().toString());
        // The size of 1024 * 1024 bytes shows as 1.0 MB, and the format shown is the file
        // extension.
        assertEquals(Arrays.asList("b.mkv", list.get(1), "1.0 MB", "mkv", "640 X 480"), shown);

        // a rotation recreates the screen, and the dialog, which has lost its file, closes
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, FolderScreenTest.dialogs(controller.get()));
    }

    @Test
    public void recentScreenListsPrunesPlaysRemovesAndClears() throws IOException {
        ArrayList<String> list = videos("a.mp4", "b.mp4", "c.mp4");
        played(list.get(0));
        played(list.get(1));
        // This path is recorded but never created, so the recent screen must drop it: both the
        // rows and then the database keep only the three existing files.
        played(temp.getRoot() + "/gone.mp4");
        played(list.get(2));
        RecentVideoActivity screen = Robolectric.setupActivity(RecentVideoActivity.class);
        assertEquals(Arrays.asList("c.mp4: 00:00", "b.mp4: 00:00", "a.mp4: 00:00"), AppStartTest.rows(screen.recyclerView));
        assertEquals(Arrays.asList(list.get(2), list.get(1), list.get(0)), recent());

        SplashActivity.counter = 6; // the shared counter: this tap goes through the interstitial
        screen.recyclerView.getChildAt(1).performClick();
        // The tap through the interstitial resets the shared counter from 6 to 0.
        assertEquals(0, SplashActivity.counter);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("videoposition", -1));
        // The player gets the whole recent list in its shown order, c, b, a, and position 1 picks
        // b.
        assertEquals(Arrays.asList(list.get(2), list.get(1), list.get(0)), play.getStringArrayListExtra("list"));

        // Removing row 0 drops only c.mp4; clearing all then empties both the screen and the
        // database.
        FolderScreenTest.chooseFromRowMenu(screen.recyclerView, 0, R.id.remove_recent);
        assertEquals(Arrays.asList("b.mp4: 00:00", "a.mp4: 00:00"), AppStartTest.rows(screen.recyclerView));
        FolderScreenTest.chooseFromRowMenu(screen.recyclerView, 0, R.id.clear_all);
        assertEquals(Collections.emptyList(), AppStartTest.rows(screen.recyclerView));
        assertEquals(Collections.emptyList(), recent());
    }
}
