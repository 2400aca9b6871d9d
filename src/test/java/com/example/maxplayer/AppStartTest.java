/*
 * launch and rows are reused by FolderScreenTest, which needs a MainActivity already filled from
 * given paths and reads rows the same way.
 */
package com.example.maxplayer;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.maxplayer.Activity.MainActivity;
import com.example.maxplayer.Activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher over the videos of the folder named by -Dvideos (a
 * sample folder when none is named) and prints each folder row that the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Compared with the lowercased extension, so "B.MKV" counts and "notes.txt" does not.
     */
    static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "mkv", "avi", "3gp", "webm", "mov", "m4v", "flv", "wmv", "mpg", "mpeg", "ts");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void launcherShowsOneRowAFolder() throws IOException {
        String named = System.getProperty("videos");
        File root = named != null ? new File(named) : sample();
        List<String> paths = new ArrayList<>();
        findVideos(root, paths);

        List<String> rows = rows(launch(paths).recycleFolders);
        for (String row : rows)
            System.out.println(row);
        // Only the sample folder has known content; a folder named by -Dvideos is printed without
        // a check.
        if (named == null)
            assertEquals(Arrays.asList("Camera: 1 Videos", "Movies: 2 Videos"), rows);
    }

    /**
     * Grants the storage permission, gives the media store the paths, launches SplashActivity and
     * follows it into MainActivity.
     */
    static MainActivity launch(List<String> paths) {
        // SplashActivity asks for READ_MEDIA_VIDEO on API 33 and above; it opens MainActivity
        // whether or not the permission is granted.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        VideoStore.give(paths);
        // AsyncTasks then run at once on the calling thread, so the scan has finished when setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The intent started by SplashActivity's openMain; MainActivity is then built from it so
        // any extras carry over.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Each row's name and the text beside it. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // getChildCount covers only the rows laid out, so rows scrolled off the list are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtFileName);
            TextView text = list.getChildAt(i).findViewById(R.id.txtModiDate);
            // The second view holds "2 Videos" on the main screen and a duration such as "1:05" on
            // the folder screen.
            rows.add(name.getText() + ": " + text.getText());
        }
        return rows;
    }

    private File sample() throws IOException {
        temp.newFolder("Camera");
        temp.newFolder("Movies");
        temp.newFile("Camera/c.mp4");
        temp.newFile("Movies/a.mp4");
        temp.newFile("Movies/b.mkv");
        temp.newFile("Movies/notes.txt");
        return temp.getRoot();
    }

    private static void findVideos(File dir, List<String> paths) {
        // Null for a path that is not a readable directory, which ends that branch.
        File[] files = dir.listFiles();
        if (files == null)
            return;
        // Sorted so the paths, and with them the row order, do not depend on the file system.
        Arrays.sort(files);
        for (File f : files) {
            // A name without a dot gives lastIndexOf -1, so the whole name is compared as the
            // extension.
            String name = f.getName();
            if (f.isDirectory())
                findVideos(f, paths);
            else if (VIDEO_TYPES.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase()))
                paths.add(f.getAbsolutePath());
        }
    }
}
