/*
 * Shows recently played videos from a local database as a one-column list, with a native banner ad
 * above it. loadRecentFiles reads the stored paths and deletes records whose files are gone. It
 * then installs a fresh adapter, and the popup menu's remove and clear actions call it again to
 * refresh. Tapping a row either opens VideoActivity with the whole list and the tapped index, or
 * first shows an interstitial ad when the static SplashActivity.counter has reached 6. In that
 * case the ad listener starts playback once the ad closes or fails.
 */
package com.example.maxplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.maxplayer.Database.MediaRecentDB;
import com.example.maxplayer.GiraffePlayerFiles.OnItemClickListener;
import com.example.maxplayer.GiraffePlayerFiles.RoundRectCornerImageView;
import com.example.maxplayer.R;
import com.example.maxplayer.Utility.PlayerUtil;
import com.facebook.ads.NativeAdLayout;
import com.minetia.utils.AdUtils;
import com.minetia.utils.Global;

import java.io.File;
import java.util.ArrayList;

public class RecentVideoActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ArrayList<String> recentFiles = new ArrayList<>();
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    /**
     * Rebuilds recentFiles from scratch rather than appending, so repeated calls never duplicate
     * entries. Each call creates a new adapter instead of notifying the old one, so listeners
     * bound by the previous adapter stop mattering once it is replaced.
     */
    public void loadRecentFiles() {
        recentFiles=new ArrayList<>();
        MediaRecentDB db = new MediaRecentDB(this);
        db.open();
        ArrayList<String> storedFiles = db.getToTleRECENT();
        // Example: if the database returns [a.mp4, b.mp4] and b.mp4 no longer exists, the list
        // becomes [a.mp4] and the b.mp4 record is deleted.
        for (int m = 0; m < storedFiles.size(); m++) {
            File rf = new File(storedFiles.get(m));
            if (rf.exists()) {
                recentFiles.add(storedFiles.get(m));
            } else {
                db.deleteRECENT(storedFiles.get(m));
            }

        }
        db.close();
        recyclerView=findViewById(R.id.recycleRecent);
        // A grid with a span count of 1 lays the rows out as a single vertical column.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new CustomRecentAdepter(this,recentFiles));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated layout picks up the night or
        // light styles.
        boolean isnightmode=SplashActivity.isNightModeEnabled();
        if (isnightmode)
            setTheme(R.style.AppTheme_Base_Night);
        else
            setTheme(R.style.AppTheme_Base_Light);
        setContentView(R.layout.activity_recent_video);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        adContainer = findViewById(R.id.lnr_ad);
        // The banner ad id and two font strings come from resources and are passed straight to
        // AdUtils, which fills the two ad views found above.
        AdUtils.showFBNativeBannerAds(this, nativeAdLayout, adContainer,
                getResources().getString(R.string.fb_native_banner_id), getResources().getString(R.string.font_med),
                getResources().getString(R.string.font_reg));

        loadRecentFiles();
    }

    public class CustomRecentAdepter extends RecyclerView.Adapter<CustomRecentAdepter.ViewHolder> {
        public Context context;
        public ArrayList<String> files;
        public View listItem;
        public OnItemClickListener clickListener;
        public int position;

        public CustomRecentAdepter(Context context, ArrayList<String> files) {
            this.context = context;
            this.files = files;
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final CustomRecentAdepter.ViewHolder holder, final int position) {
            // With an empty list getItemCount returns 0, so this guard only leaves the texts and
            // image untouched if binding ever runs with no files.
            if (files != null && files.size() > 0) {
                File videoFile = new File(files.get(position));
                // The text shown in this view is whatever PlayerUtil.getDuration returns for the
                // file.
                holder.txtModiDate.setText(PlayerUtil.getDuration(videoFile));
                String filename = videoFile.getName();
                holder.txtFileName.setText(filename);
                // The thumbnail is decoded from the video on each bind. When decoding returns
                // null, the image view is left as it was.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(files.get(position), MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    holder.thumbnail.setImageBitmap(bitmap);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped index is stored on the adapter because goToNext reads this field,
                    // including when it runs later from the ad listener.
                    CustomRecentAdepter.this.position = position;

                    // At a count of 6 the ad is shown and the count reset to 0, and navigation
                    // waits for the ad listener. Otherwise the count rises by one and playback
                    // starts immediately. Starting from 0, six taps play directly and the seventh
                    // shows the ad.
                    if (SplashActivity.counter == 6) {
                        // The action string "done" is what manageActions matches to call goToNext
                        // after the ad.
                        AdUtils.showFBIntrestitialAds(context, adsListener, "done", getResources().getString(R.string.font_med),
                                getResources().getString(R.string.font_reg));
                        SplashActivity.counter = 0;
                    } else {
                        SplashActivity.counter++;
                        goToNext();
                    }



                }
            });
            holder.detailIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The popup is built on a themed wrapper so it uses MyPopupOtherStyle. Any
                        // exception while building or showing it is swallowed and no menu appears.
                        Context wrapper = new ContextThemeWrapper(context, R.style.MyPopupOtherStyle);
                        PopupMenu popup = new PopupMenu(wrapper, v);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.recent_menu, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Remove deletes only the record for this row's path. Clear all
                                // empties the table. Both then reload, which rebuilds the list and
                                // adapter.
                                if (item.getItemId() == R.id.remove_recent) {
                                    MediaRecentDB db = new MediaRecentDB(RecentVideoActivity.this);
                                    db.open();
                                    db.deleteRECENT(files.get(position));
                                    db.close();
                                    loadRecentFiles();
                                } else if (item.getItemId() == R.id.clear_all) {
                                    MediaRecentDB db = new MediaRecentDB(RecentVideoActivity.this);
                                    db.open();
                                    db.deleteAllRecord();
                                    db.close();
                                    loadRecentFiles();
                                }
                                return false;
                            }
                        });
                        popup.show();
                    } catch (Exception e) {
                    }
                }
            });

        }

        private void goToNext() {
            Intent intent = new Intent(context, VideoActivity.class);
            // VideoActivity receives the full path list, the tapped index and the list size, so it
            // can move between the recent videos.
            intent.putStringArrayListExtra("list", files);

            intent.putExtra("videoposition", position);
            intent.putExtra("cursorsize", files.size());
            intent.putExtra("flag", true);
            context.startActivity(intent);

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // inflate the layout file
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.subfolder_item, parent, false);
            return new CustomRecentAdepter.ViewHolder(listItem);
        }

        public void setClickListener(OnItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtFileName, txtModiDate;
            public RoundRectCornerImageView thumbnail;
            public ImageView detailIcon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtFileName = itemView.findViewById(R.id.txtFileName);
                txtModiDate = itemView.findViewById(R.id.txtModiDate);
                thumbnail = itemView.findViewById(R.id.imgVThumb);
                detailIcon = itemView.findViewById(R.id.imgDetail);
                // onBindViewHolder later sets its own listener on the same itemView, replacing
                // this one. From then on, taps go to the bind-time listener rather than
                // ViewHolder.onClick.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                clickListener.onClick(view, getAdapterPosition(), "");
            }
        }

        /**
         * A failed ad load and a closed ad both run the pending action, so playback still starts
         * when no ad can be shown. After a close, another interstitial is loaded for the next
         * time.
         */
        public AdUtils.MyAdsListner adsListener = new AdUtils.MyAdsListner() {
            @Override
            public void onAdFailedToLoad(String actionFor) {
                manageActions(actionFor);
            }

            @Override
            public void onAdclosed(String actionFor) {
                manageActions(actionFor);
                AdUtils.loadFBIntrestitialAds(context, getResources().getString(R.string.fb_interstitial_id));
            }
        };

        // Runs the pending action once the interstitial ad is closed or fails to load
        private void manageActions(String actionFor) {
            Global.printLog("actionFor====", "====" + actionFor);
            // Null or blank action strings are ignored. Only "done", compared without case, leads
            // to playback.
            if (actionFor != null && !actionFor.trim().isEmpty()) {
                if (actionFor.equalsIgnoreCase("done")) {
                    goToNext();
                }
            }
        }
    }
}
