/*
 * Shows the videos of one folder, picked from MainActivity's static folderData list by the index
 * passed as the "POS" string extra, with a native banner ad. onCreate resolves the folder, sets
 * the title and calls init for a plain list. The options menu then switches the RecyclerView
 * between list, two-column grid and big list, and each switch builds a fresh SubFolAdapter with
 * the mode number. Back and the toolbar's up arrow both just finish the screen.
 */
package com.example.maxplayer.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.maxplayer.Adapter.SubFolAdapter;
import com.example.maxplayer.Model.FolderData;
import com.example.maxplayer.R;
import com.facebook.ads.NativeAdLayout;
import com.minetia.utils.AdUtils;

import java.io.File;

public class FolderActivity extends AppCompatActivity implements SubFolAdapter.Listener {
    public int position;
    public RecyclerView recycleSubFolder;
    public Toolbar toolbar;
    public SubFolAdapter adapter;
    public FolderData folder;


    /**
     * Mode number handed to SubFolAdapter; init always uses 1, and the menu switches set 1, 2 or
     * 3.
     */
    public int displays = 0;
    // 1 = list, 2 = grid, 3 = big list
    public int layouts = 0;
    /**
     * These stay null until onCreateOptionsMenu runs; onOptionsItemSelected is only reached once
     * the menu exists, so it can use them.
     */
    public MenuItem menuList,menuBList,menuGrid;
    public NativeAdLayout adContainer;

    @Override
    public void onBackPressed() {
        finish();
    }
    public LinearLayout adLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView inflates the layout, or the views keep the
        // manifest theme; the choice follows the night flag that MainActivity toggles through
        // SplashActivity.
        setTheme(SplashActivity.isNightModeEnabled() ? R.style.AppTheme_Base_Night : R.style.AppTheme_Base_Light);


        setContentView(R.layout.activity_folder);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        adContainer =findViewById(R.id.native_banner_ad_container);
        adLayout = findViewById(R.id.lnr_ad);

        // Requests a native banner ad shown through adContainer and adLayout, passing the ad unit
        // id and two font names from resources.
        AdUtils.showFBNativeBannerAds(FolderActivity.this, adContainer,
                adLayout,getResources().getString(R.string.fb_native_banner_id),
                getResources().getString(R.string.font_med),getResources().getString(R.string.font_reg));




        recycleSubFolder =findViewById(R.id.recycleSubFolder);
        // The extra must be a decimal string; a missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        position = Integer.parseInt(getIntent().getStringExtra("POS"));

        // position indexes the static list that MainActivity fills. When the system restores this
        // screen in a new process, the list is still empty, so the screen closes and the main
        // screen below it scans again.
        if (position >= MainActivity.folderData.size()) {
            finish();
            return;
        }
        // init and the switch methods fetch this same entry again from the list by position.
        folder = MainActivity.folderData.get(position);

        // Only the last path segment is shown, so a folder name of /storage/emulated/0/Movies
        // gives the title Movies.
        toolbar.setTitle(new File(folder.getFolderName()).getName());

        init();

    }


      /**
       * Does nothing for a folder with no videos, leaving the RecyclerView without an adapter.
       * layouts is still 0 after onCreate, so the default branch gives a single-column list; the
       * activity is passed both as context and as the adapter's Listener.
       */
      private void init() {
        if (folder != null&&folder.getVideoPath().size()>0){

            displays =1;
            adapter = new SubFolAdapter(this, this, MainActivity.folderData.get(position).getVideoPath(),position,displays);

            LinearLayoutManager linearLayoutManager;
            GridLayoutManager gridLayoutManager;

            switch (layouts) {
                case 1:
                    linearLayoutManager = new LinearLayoutManager(this);
                    recycleSubFolder.setLayoutManager(linearLayoutManager);
                    break;
                case 2:
                    gridLayoutManager = new GridLayoutManager(this, 2);
                    recycleSubFolder.setLayoutManager(gridLayoutManager);
                    break;
                default:
                    linearLayoutManager = new LinearLayoutManager(this);
                    recycleSubFolder.setLayoutManager(linearLayoutManager);
                    break;
            }

            recycleSubFolder.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Each switch method sets both mode fields, then replaces the adapter and the layout manager
     * together so the item views match the new arrangement.
     */
    private void initBigListDisplay(){
        displays =3;
        layouts =3;
        adapter =  new SubFolAdapter(this, this, MainActivity.folderData.get(position).getVideoPath(),position,displays);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleSubFolder.setLayoutManager(linearLayoutManager);
        recycleSubFolder.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Grid of two columns per row.
     */
    private void initGridDisplay(){
        displays =2;
        layouts =2;
        adapter =  new SubFolAdapter(this, this, MainActivity.folderData.get(position).getVideoPath(),position,displays);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycleSubFolder.setLayoutManager(gridLayoutManager);

        recycleSubFolder.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    private void initListDisplay(){
        displays =1;
        layouts =1;
        adapter =  new SubFolAdapter(this, this, MainActivity.folderData.get(position).getVideoPath(),position,displays);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleSubFolder.setLayoutManager(linearLayoutManager);
        recycleSubFolder.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_view_item,menu);
        menuList =  menu.findItem(R.id.action_List);

        menuBList =  menu.findItem(R.id.action_BigList);
        menuGrid =  menu.findItem(R.id.action_Grid);
        menuBList.setVisible(false);
        menuList.setVisible(false);
        menuGrid.setVisible(true);
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onSelection(int position1, int subposition) {
    }

    @SuppressLint("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The visible item moves round the cycle list, grid, big list, list, so exactly one of the
        // three is offered at a time.
        if (id == R.id.action_Grid) {
            initGridDisplay();
            menuBList.setVisible(true);
            menuGrid.setVisible(false);
            menuList.setVisible(false);
            return true;

        } else if (id == R.id.action_BigList) {
            initBigListDisplay();
            menuBList.setVisible(false);
            menuGrid.setVisible(false);
            menuList.setVisible(true);
            return true;

        } else if (id == R.id.action_List) {
            initListDisplay();
            menuBList.setVisible(false);
            menuGrid.setVisible(true);
            menuList.setVisible(false);
            return true;

        }

        // Anything else, such as the home item, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
