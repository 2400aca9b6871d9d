/*
 * Shows one row per video folder in a RecyclerView, with the folder's last path segment, its video
 * count and a Glide thumbnail of its first video. onCreateViewHolder inflates the row layout from
 * the stored activity. onBindViewHolder fills the row and wires two taps: the overflow icon opens
 * a themed popup menu, and the row itself opens FolderActivity for that folder's position. The
 * constructor's list is held by reference and read by index on every bind.
 */
package com.example.maxplayer.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.maxplayer.Activity.FolderActivity;
import com.example.maxplayer.Activity.SplashActivity;
import com.example.maxplayer.GiraffePlayerFiles.RoundRectCornerImageView;
import com.example.maxplayer.Model.FolderData;
import com.example.maxplayer.R;

import java.io.File;
import java.util.ArrayList;

public class FolderWiseAdapter extends RecyclerView.Adapter<FolderWiseAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list. Row i always shows folders.get(i), and getItemCount
     * reports its size.
     */
    public ArrayList<FolderData> folders = new ArrayList<>();
    public Activity activity;

    public FolderWiseAdapter(Activity activity, ArrayList<FolderData> folderData) {
        this.activity = activity;
        this.folders = folderData;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtFolName, txtNoItem;
        public RoundRectCornerImageView thumbnail;
        public ImageView detailImage;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFolName = itemView.findViewById(R.id.txtFileName);
            txtNoItem = itemView.findViewById(R.id.txtModiDate);
            thumbnail = itemView.findViewById(R.id.imgVThumb);
            detailImage = itemView.findViewById(R.id.imgDetail);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FolderData folder = folders.get(position);
        // Only the last path element is shown, e.g. a folder name of /storage/emulated/0/Movies is
        // displayed as Movies.
        holder.txtFolName.setText(new File(folder.getFolderName()).getName());
        // Count label, e.g. a folder holding 3 paths shows "3 Videos".
        holder.txtNoItem.setText(folder.getVideoPath().size() + " Videos");

        if (SplashActivity.isNightModeEnabled()) {
            Glide.with(activity).load("file://" + folder.getVideoPath().get(0)).placeholder(R.drawable.ic_thumb_d).error(R.drawable.ic_thumb_d).into(holder.thumbnail);
        } else {
            Glide.with(activity).load("file://" + folder.getVideoPath().get(0)).placeholder(R.drawable.ic_thumb_w).error(R.drawable.ic_thumb_w).into(holder.thumbnail);
        }

        holder.detailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, R.style.MyPopupOtherStyle);
                    PopupMenu popup = new PopupMenu(themedContext, v);
                    MenuInflater menuInflater = popup.getMenuInflater();
                    // Here only the share item reacts, with a toast showing the row position.
                    // Returning false leaves the menu click unconsumed.
                    menuInflater.inflate(R.menu.pop_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            if (item.getItemId() == R.id.share) {
                                Toast.makeText(activity, "click " + position, Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }
                    });
                    popup.show();
                } catch (Exception e) {

                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, FolderActivity.class);
                // The position goes as a String extra, e.g. "4" for the fifth folder, so
                // FolderActivity has to read it with getStringExtra and parse it.
                i.putExtra("POS", "" + position);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.main_recycle_item, parent, false);
        return new ViewHolder(view);
    }
}
