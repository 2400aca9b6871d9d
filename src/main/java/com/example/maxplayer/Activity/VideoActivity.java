/*
 * Reads a list of video paths from the launching intent, plays one in a VideoView with the
 * platform MediaController, and shows the same paths in a RecyclerView whose taps switch playback.
 * All playback goes through play, which sets the shared position field that the completion
 * listener and the info button read later.
 */
package com.example.maxplayer.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.maxplayer.Adapter.VideoAdapter;
import com.example.maxplayer.Database.MediaRecentDB;
import com.example.maxplayer.Dialogs.Dialog_info;
import com.example.maxplayer.GiraffePlayerFiles.RecyclerViewClickListener;
import com.example.maxplayer.R;

import java.util.ArrayList;

/**
 * Plays list[videoposition] and lists the same videos below the player. Every video started is
 * recorded in the recent list, and a finished video is followed by the next one while
 * position + 1 < cursorsize.
 */
public class VideoActivity extends AppCompatActivity implements RecyclerViewClickListener {
    public VideoView videoView;
    public RecyclerView recycleVideos;
    public ArrayList<String> list;
    public int position, cursorsize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(SplashActivity.isNightModeEnabled() ? R.style.AppTheme_Base_Night : R.style.AppTheme_Base_Light);
        setContentView(R.layout.activity_video);

        list = getIntent().getStringArrayListExtra("list");
        // The intent must carry "list", because list.size() is read here as the default; a
        // cursorsize smaller than the list stops the automatic advance early.
        cursorsize = getIntent().getIntExtra("cursorsize", list.size());

        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With three videos, finishing position 1 plays 2; finishing 2 fails 3 < 3, so
                // playback stops.
                if (position + 1 < cursorsize)
                    play(position + 1);
            }
        });

        recycleVideos = findViewById(R.id.recycleVideos);
        recycleVideos.setLayoutManager(new LinearLayoutManager(this));
        recycleVideos.setAdapter(new VideoAdapter(this, this, list));

        findViewById(R.id.btnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads position at tap time, so the dialog describes whichever video play started
                // last.
                new Dialog_info(list.get(position)).show(getFragmentManager(), "");
            }
        });

        // Runs last because play needs videoView and list from above; without the extra it starts
        // at index 0.
        play(getIntent().getIntExtra("videoposition", 0));
    }

    public void play(int videoPosition) {
        position = videoPosition;
        videoView.setVideoPath(list.get(position));
        videoView.start();

        // A database is opened and closed for each video started, so nothing stays open between
        // videos.
        MediaRecentDB db = new MediaRecentDB(this);
        db.open();
        db.insertRECENT(list.get(position));
        db.close();
    }

    @Override
    public void recyclerViewListClicked(View view, int position) {
        // The adapter holds this same list, so the row position is also the list index.
        play(position);
    }
}
