/*
 * Tests FolderActivity, reached through AppStartTest.launch and a tap on the main screen's first
 * row. It covers the rows, the menu that cycles list, grid and big-list views, video taps into
 * VideoActivity with an interstitial on every seventh, the row menu's share, rename, delete and
 * info, and its dialogs when the screen is recreated. Files come from a temporary folder, or from
 * a folder on primary storage for rename.
 */
package com.example.maxplayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.maxplayer.Activity.FolderActivity;
import com.example.maxplayer.Activity.MainActivity;
import com.example.maxplayer.Activity.SplashActivity;
import com.example.maxplayer.Activity.VideoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Kept so a test can recreate the same screen and read the new instance.
     */
    ActivityController<FolderActivity> controller;
    FolderActivity folder;
    /**
     * Set by internalDir and removed after the test, since it lies outside the temporary folder.
     */
    File internal;

    /** A video file of the given size, whose duration the device reads as durationMs (0: unreadable). */
    static File video(File dir, String name, long size, long durationMs) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its exact size without writing content, so size text can be
            // checked.
            f.setLength(size);
        }
        // Without registered metadata the duration cannot be read, which the screen shows as
        // "00:00".
        if (durationMs > 0)
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        return file;
    }

    /** Opens the folder screen from the main screen's first row. */
    void open(File... videos) {
        String[] paths = new String[videos.length];
        for (int i = 0; i < videos.length; i++)
            paths[i] = videos[i].getPath();
        // Every video passed here lies in one folder, so the main screen's first row is that
        // folder.
        MainActivity main = AppStartTest.launch(Arrays.asList(paths));
        main.recycleFolders.getChildAt(0).performClick();
        // Built from the intent the row tap started, so the folder screen gets the same extras.
        controller = Robolectric.buildActivity(FolderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        folder = controller.get();
    }

    /** A folder on the primary storage, where renaming is allowed. It is removed after the test. */
    File internalDir() {
        // The nanoTime suffix keeps runs from sharing a folder; rename is accepted only under this
        // storage root.
        return internal = new File("/storage/emulated/0/MaxPlayerTest" + System.nanoTime());
    }

    @After
    public void removeInternal() {
        if (internal != null) {
            // Only plain files are created here, so deleting each child and then the folder is
            // enough.
            for (File f : internal.listFiles())
                f.delete();
            internal.delete();
        }
    }

    File[] openMovies() throws IOException {
        File movies = new File(temp.getRoot(), "Movies");
        // a.mp4 is 2048 bytes lasting 65000 ms, which shows "1:05" and "2kb"; b.mp4 is 3145728
        // bytes with no duration, which shows "00:00" and "3mb".
        File[] videos = {video(movies, "a.mp4", 2048, 65000), video(movies, "b.mp4", 3 * 1024 * 1024, 0)};
        open(videos);
        return videos;
    }

    void chooseFromRowMenu(int row, int item) {
        chooseFromRowMenu(folder.recycleSubFolder, row, item);
    }

    /** Picks an item from the menu of a row's menu button. */
    static void chooseFromRowMenu(RecyclerView list, int row, int item) {
        list.getChildAt(row).findViewById(R.id.imgDetail).performClick();
        // Calls the popup's listener directly with the chosen item, then idles so work it posts
        // has run.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many dialogs the screen holds. */
    static int dialogs(Activity screen) {
        int dialogs = 0;
        // Counts fragments in the platform fragment manager, where the screen's dialogs are shown.
        for (Fragment fragment : screen.getFragmentManager().getFragments())
            if (fragment instanceof DialogFragment)
                dialogs++;
        return dialogs;
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFolderVideosWithoutAnAdStrip() throws IOException {
        openMovies();
        assertEquals("Movies", folder.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("a.mp4: 1:05", "b.mp4: 00:00"), AppStartTest.rows(folder.recycleSubFolder));
        // The folder screen is expected to hide its ad strip.
        assertEquals(View.GONE, folder.adLayout.getVisibility());
    }

    @Test
    public void menuCyclesListGridBigList() throws IOException {
        openMovies();
        // Only one of the three items is shown at a time, and it names the next mode: grid, then
        // big list, then list, then grid again.
        assertTrue(folder.menuGrid.isVisible() && !folder.menuList.isVisible() && !folder.menuBList.isVisible());
        shadowOf(folder).clickMenuItem(R.id.action_Grid);
        assertTrue(folder.recycleSubFolder.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(folder.menuBList.isVisible() && !folder.menuGrid.isVisible() && !folder.menuList.isVisible());
        shadowOf(folder).clickMenuItem(R.id.action_BigList);
        assertEquals(3, folder.adapter.viewType);
        assertTrue(folder.menuList.isVisible() && !folder.menuGrid.isVisible() && !folder.menuBList.isVisible());
        shadowOf(folder).clickMenuItem(R.id.action_List);
        assertEquals(1, folder.adapter.viewType);
        assertTrue(folder.menuGrid.isVisible() && !folder.menuList.isVisible() && !folder.menuBList.isVisible());
    }

    @Test
    public void videoTapOpensThePlayerAndTheSeventhGoesThroughTheInterstitial() throws IOException {
        File[] videos = openMovies();
        // counter is static and shared with other screens, so it is reset first.
        SplashActivity.counter = 0;
        for (int tap = 1; tap <= 7; tap++) {
            // Row 1 is b.mp4; the intent carries the whole folder list and index 1.
            folder.recycleSubFolder.getChildAt(1).performClick();
            Intent play = shadowOf(folder).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(Arrays.asList(videos[0].getPath(), videos[1].getPath()), play.getStringArrayListExtra("list"));
            assertEquals(1, play.getIntExtra("videoposition", -1));
            // After taps 1 to 6 the count is 1 to 6; the seventh resets it to 0, and the player
            // still opens, whether or not the ad shows.
            assertEquals(tap % 7, SplashActivity.counter);
        }
    }

    @Test
    public void shareSendsTheFileProviderUri() throws IOException {
        File[] videos = openMovies();
        chooseFromRowMenu(0, R.id.share);
        Intent chooser = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is shared through this content authority, not as a file path.
        assertEquals("com.maxplayer.populerplayit", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(videos[0].getPath()));
    }

    @Test
    public void renameTakesAFreeNameOnlyForInternalFiles() throws IOException {
        File clip = video(internalDir(), "clip.mp4", 10, 0);
        File taken = video(internal, "taken.mp4", 10, 0);
        open(clip, taken);
        chooseFromRowMenu(0, R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("clip", ((EditText) dialog.findViewById(R.id.ed_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("taken");
        dialog.findViewById(R.id.btn_rename).performClick();

        File renamed = new File(internal, "taken(0).mp4");
        assertTrue(renamed.exists() && !clip.exists() && taken.exists());
        // The folder list kept by MainActivity is updated too, with the renamed file after
        // taken.mp4.
        assertEquals(Arrays.asList(taken.getPath(), renamed.getPath()), MainActivity.folderData.get(0).getVideoPath());

        File[] outside = openMovies();
        chooseFromRowMenu(0, R.id.rename);
        // The temporary folder lies outside primary storage, so rename is refused with a toast and
        // the file stays.
        assertEquals("Rename only internal files", ShadowToast.getTextOfLatestToast());
        assertTrue(outside[0].exists());
    }

    @Test
    public void deleteRemovesFileAndRowAndCancelKeepsThem() throws IOException {
        File[] videos = openMovies();
        chooseFromRowMenu(1, R.id.delete);
        // Cancel leaves both the file and the folder list at two entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_no_btn).performClick();
        assertTrue(videos[1].exists());
        assertEquals(2, MainActivity.folderData.get(0).getVideoPath().size());

        chooseFromRowMenu(0, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_delete_btn).performClick();
        // Lets the list update after the delete, so only b.mp4 is left.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(videos[0].exists());
        assertEquals(Arrays.asList("b.mp4: 00:00"), AppStartTest.rows(folder.recycleSubFolder));
    }

    @Test
    public void recreatedScreenClosesItsDialogsAndClosesWithoutTheFolderList() throws IOException {
        open(video(internalDir(), "a.mp4", 10, 0));
        for (int item : new int[]{R.id.rename, R.id.delete, R.id.info})
            chooseFromRowMenu(0, item);
        // Rename, delete and info each leave one dialog fragment open.
        assertEquals(3, dialogs(folder));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation no dialog comes back, while the rows are shown again.
        assertEquals(0, dialogs(controller.get()));
        assertEquals(Arrays.asList("a.mp4: 00:00"), AppStartTest.rows(controller.get().recycleSubFolder));

        // a new process restores the screen before the main screen has filled the list
        MainActivity.folderData.clear();
        controller.recreate();
        // With the folder list empty, the recreated screen finishes itself.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void infoShowsNamePathSizeDateAndDuration() throws IOException {
        File[] videos = openMovies();
        chooseFromRowMenu(0, R.id.info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("a.mp4", text(dialog, R.id.tv_name));
        assertEquals(videos[0].getPath(), text(dialog, R.id.tv_path));
        assertEquals("2kb", text(dialog, R.id.tv_size));
        // The expected date uses the device's default locale and time zone, and hh is the 12-hour
        // clock.
        assertEquals(new SimpleDateFormat("d MMM yyyy,hh:mm").format(new Date(videos[0].lastModified())), text(dialog, R.id.tv_date));
        // 65000 ms shows as "1:05" followed by " MM".
        assertEquals("1:05 MM", text(dialog, R.id.tv_duration));

        chooseFromRowMenu(1, R.id.info);
        assertEquals("3mb", text(ShadowDialog.getLatestDialog(), R.id.tv_size));
    }
}
