/*
 * Lists video files by path in a RecyclerView. Each row shows the file name, a duration string
 * from PlayerUtil and a Glide thumbnail whose placeholder follows the night-mode setting. The
 * adapter keeps the caller's path list itself rather than a copy. Taps on a row go to the
 * RecyclerViewClickListener with that row's position.
 */
package com.example.maxplayer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.maxplayer.Activity.SplashActivity;
import com.example.maxplayer.GiraffePlayerFiles.RecyclerViewClickListener;
import com.example.maxplayer.GiraffePlayerFiles.RoundRectCornerImageView;
import com.example.maxplayer.R;
import com.example.maxplayer.Utility.PlayerUtil;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    public View listItem;
    /**
     * Same list object the caller passed in, so later changes to it show only after the caller
     * notifies the adapter.
     */
    public ArrayList<String> filePaths;
    public Context context;
    public RecyclerViewClickListener itemListener;

    public VideoAdapter(RecyclerViewClickListener itemListener, Context context, ArrayList<String> filePathList) {
        this.context = context;
        filePaths = filePathList;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.ViewHolder holder, int i) {
        // Rows bound while the list is empty keep whatever text and image they already had, but
        // the detail icon below is still hidden.
        if (filePaths != null && filePaths.size() > 0) {
            File file = new File(filePaths.get(i));
            // Despite the field's name, this shows the video's duration as PlayerUtil formats it
            // from the file.
            holder.txtModiDate.setText(PlayerUtil.getDuration(file));
            holder.txtFileName.setText(new File(filePaths.get(i)).getName());
            // The same drawable is both placeholder and error image, so a file that fails to
            // decode still shows a themed thumbnail.
            if (SplashActivity.isNightModeEnabled())
                Glide.with(context).load("file://" + filePaths.get(i)).placeholder(R.drawable.ic_thumb_d).error(R.drawable.ic_thumb_d).into(holder.thumbnail);
            else
                Glide.with(context).load("file://" + filePaths.get(i)).placeholder(R.drawable.ic_thumb_w).error(R.drawable.ic_thumb_w).into(holder.thumbnail);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout width.
        holder.detailIcon.setVisibility(View.INVISIBLE);
    }

    @NonNull
    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.subfolder_item, parent, false);
        return new VideoAdapter.ViewHolder(listItem);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtFileName;
        public TextView txtModiDate;
        public ImageView detailIcon;
        public RoundRectCornerImageView thumbnail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFileName = itemView.findViewById(R.id.txtFileName);
            txtModiDate = itemView.findViewById(R.id.txtModiDate);
            thumbnail = itemView.findViewById(R.id.imgVThumb);
            detailIcon = itemView.findViewById(R.id.imgDetail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position indexes filePaths as they were when the rows were bound.
            itemListener.recyclerViewListClicked(view, this.getPosition());
        }
    }
}
