/*
 * Builds the start screen's folder list: it queries MediaStore for all external videos, groups
 * their file paths by parent directory into the static folderData list and shows that list through
 * FolderWiseAdapter. LoadFoldersTask runs the scan off the main thread on every onCreate, and its
 * onPostExecute attaches the adapter on the main thread; onLoadFinished does the same grouping for
 * a CursorLoader with id 2. FolderActivity reads folderData by index, so entry order matters. The
 * menu toggles night mode, behind an interstitial ad when online, and opens a web page.
 */
package com.example.maxplayer.Activity;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.maxplayer.Adapter.FolderWiseAdapter;
import com.example.maxplayer.CustomAds.CustomAdsActivity;
import com.example.maxplayer.Model.FolderData;
import com.example.maxplayer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.minetia.utils.AdUtils;
import com.minetia.utils.Global;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    public RecyclerView recycleFolders;
    /**
     * Each entry holds one folder path and its video paths in scan order; FolderActivity reads
     * entries by position.
     */
    public static ArrayList<FolderData> folderData = new ArrayList<>();
    // true when the current video's parent folder is already in folderData
    public boolean folderFound;
    public FloatingActionButton fab;

    /**
     * The stored flag is flipped before recreate because the rebuilt activity's onCreate reads it
     * to pick its theme; the setTheme call here only affects the instance being replaced.
     */
    private void toggleNightMode() {
        if (SplashActivity.isNightModeEnabled()) {
            SplashActivity.setIsNightModeEnabled(false);
            setAppTheme(R.style.AppTheme_Base_Light);
        } else {
            SplashActivity.setIsNightModeEnabled(true);
            setAppTheme(R.style.AppTheme_Base_Night);
        }
        recreate();
    }

    public void setAppTheme(@StyleRes int styleRes) {
        setTheme(styleRes);
    }
    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK removes every activity of the task, this one included, before
        // CustomAdsActivity starts, and super is not called, so back never simply pops this
        // screen.
        Intent i = new Intent(MainActivity.this, CustomAdsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Whether the interstitial fails to load or is closed, the pending action still runs; after a
     * close the next interstitial is loaded for later use.
     */
    public AdUtils.MyAdsListner adsListener = new AdUtils.MyAdsListner() {
        @Override
        public void onAdFailedToLoad(String actionFor) {
            manageActions(actionFor);
        }

        @Override
        public void onAdclosed(String actionFor) {
            manageActions(actionFor);
            AdUtils.loadFBIntrestitialAds(MainActivity.this,
                    getResources().getString(R.string.fb_interstitial_id));

        }
    };
    private void manageActions(String actionFor) {
        Global.printLog("actionFor====", "====" + actionFor);
        // Only the tag "done", in any letter case, triggers the toggle; a null or blank tag does
        // nothing.
        if (actionFor != null && !actionFor.trim().isEmpty() && actionFor.equalsIgnoreCase("done")) {
            toggleNightMode();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(SplashActivity.isNightModeEnabled() ? R.style.AppTheme_Base_Night : R.style.AppTheme_Base_Light);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);

        Global.printLog("MAinActivity","onCreate===");

        recycleFolders = findViewById(R.id.recycleFolders);
        recycleFolders.setLayoutManager(new LinearLayoutManager(this));

        fab = findViewById(R.id.fab);
        setSupportActionBar(toolbar);

        // Every creation of the activity, including the one after recreate, rescans the whole
        // media store.
        new LoadFoldersTask().execute(new String[0]);



        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, RecentVideoActivity.class);
                startActivity(intent);
            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    public class LoadFoldersTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            Cursor cursor;
            int column_index_data;
            String videoPath;

            // Null projection, selection and sort order: every column of every external video, in
            // the provider's default order.
            cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

            // The list is emptied and rebuilt on the background thread while the task runs.
            folderData.clear();

            int i;
                try {

                    // A null cursor throws here, and the outer catch ends the scan with folderData
                    // empty.
                    column_index_data = cursor
                            .getColumnIndex(MediaStore.MediaColumns.DATA);

                    // On an empty cursor the first getString throws, the inner catch swallows it
                    // and moveToNext ends the loop, leaving folderData empty.
                    cursor.moveToFirst();
                    do {
                        try {
                            // Any row that throws, such as one whose path has no parent, is
                            // skipped and the scan goes on.
                            videoPath = cursor.getString(column_index_data);

                            ArrayList<String> videoPaths = new ArrayList<>();

                            File f = new File(cursor.getString(column_index_data));
                            File parent = f.getParentFile();


                            // Group videos by their parent folder
                            for (i = 0; i < folderData.size(); i++) {

                                // Names are compared ignoring case, so /sdcard/Movies and
                                // /sdcard/movies merge into whichever came first; on a match the
                                // break leaves i at that entry.
                                if (folderData.get(i).getFolderName().equalsIgnoreCase(parent.getAbsolutePath())) {
                                    folderFound = true;
                                    break;
                                } else {
                                    folderFound = false;
                                }

                            }
                            if (folderFound) {

                                // Copies the folder's current paths, appends the new one and
                                // stores the copy; for example [/a/x.mp4] plus /a/y.mp4 becomes
                                // [/a/x.mp4, /a/y.mp4].
                                ArrayList<String> updatedPaths = new ArrayList<>();
                                updatedPaths.addAll(folderData.get(i).getVideoPath());
                                updatedPaths.add(videoPath);
                                folderData.get(i).setVideoPath(updatedPaths);

                            } else {
                                // The first video of a new folder appends a new entry, so folders
                                // appear in the order their first video comes up in the cursor.
                                videoPaths.add(videoPath);
                                FolderData folder = new FolderData(parent.getAbsolutePath(), videoPaths);
                                folderData.add(folder);
                            }
                        } catch (Exception e) {

                        }

                    } while (cursor.moveToNext());
                    cursor.close();

                    System.gc();
                } catch (Exception e) {

                }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Runs on the main thread after doInBackground returns, so the adapter is built from
            // the finished list.
            RecyclerView.Adapter<FolderWiseAdapter.ViewHolder> adapter = new FolderWiseAdapter(MainActivity.this, folderData);
            recycleFolders.setAdapter(adapter);

            adapter.notifyDataSetChanged();




        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_mode) {
            // Online, the toggle is deferred to adsListener under the tag "done"; offline it
            // happens at once.
            if (Global.isNetworkAvailable(MainActivity.this)) {

                AdUtils.showFBIntrestitialAds(MainActivity.this, adsListener, "done",
                        getResources().getString(R.string.font_med),getResources().getString(R.string.font_reg));
            } else {
                toggleNightMode();
            }
            return true;
        }
        if (id  == R.id.action_setting)
        {
                // ACTION_VIEW opens the site in whichever app handles the link.
                Intent str = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/home"));
                startActivity(str);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri;
        Loader<Cursor> cursorLoader=null;

        switch (id) {
            case 2:
                folderData.clear();
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String order = MediaStore.Video.Media.DATE_TAKEN + " DESC";
                cursorLoader = new CursorLoader(
                        this,
                        uri,
                        null,
                        null,
                        null,
                        order
                );


                break;
        }
        return cursorLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int column_index_data;
        String videoPath;
        // Assigns a fresh list to the static field and then groups rows as LoadFoldersTask does;
        // with the DATE_TAKEN DESC order, each folder's paths run newest first and folders are
        // ordered by their newest video.
        folderData = new ArrayList<>();

        try {

            column_index_data = cursor
                    .getColumnIndex(MediaStore.MediaColumns.DATA);

            cursor.moveToFirst();
            do {
                try {
                    videoPath = cursor.getString(column_index_data);

                    ArrayList<String> videoPaths = new ArrayList<>();

                    File f = new File(cursor.getString(column_index_data));
                    File parent = f.getParentFile();


                    // Group videos by their parent folder
                    int i = 0;
                    for (i = 0; i < folderData.size(); i++) {

                        if (folderData.get(i).getFolderName().equalsIgnoreCase(parent.getAbsolutePath())) {
                            folderFound = true;
                            break;
                        } else {
                            folderFound = false;
                        }

                    }
                    if (folderFound) {

                        ArrayList<String> updatedPaths = new ArrayList<>();
                        updatedPaths.addAll(folderData.get(i).getVideoPath());
                        updatedPaths.add(videoPath);
                        folderData.get(i).setVideoPath(updatedPaths);

                    } else {
                        videoPaths.add(videoPath);
                        FolderData folder = new FolderData(parent.getAbsolutePath(), videoPaths);
                        folderData.add(folder);
                    }
                } catch (Exception e) {

                }

            } while (cursor.moveToNext());

            System.gc();
        } catch (Exception e) {

        }

        // The adapter is attached in its own try, so a failure here is swallowed after the
        // grouping is done.
        try {
            RecyclerView.Adapter<FolderWiseAdapter.ViewHolder> adapter = new FolderWiseAdapter(MainActivity.this, folderData);
            recycleFolders.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }catch (Exception e)
        {

        }

    }

    /**
     * The loader owns and closes the cursor, and folderData holds only path strings, so nothing
     * needs releasing here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
