/*
 * Shows a full-screen details dialog for one media file: name, full path, size in megabytes,
 * extension and video resolution. onCreateDialog fills the text views from the path given to the
 * constructor, calling getVideoSize and getResolutionOfVideo, and the ok button dismisses the
 * dialog. Any error while filling the views is printed and the dialog is still returned, with the
 * remaining fields left as the layout has them.
 */
package com.example.maxplayer.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.maxplayer.GiraffePlayerFiles.GiraffePlayer;
import com.example.maxplayer.R;

import java.io.File;

@SuppressLint("ValidFragment")
public class Dialog_info extends DialogFragment implements View.OnClickListener{

    public Button okButton;
    public Dialog dialog;
    public String path;
    public Activity activity;
    /**
     * Filled by getResolutionOfVideo; each stays 0 when the file has no readable video size, which
     * shows as 0 X 0.
     */
    public int width=0,height=0;
    /**
     * The system recreates the dialog through this after a rotation or a restart. It then has no
     * path, so onCreate closes it.
     */
    public Dialog_info() {
    }

    @SuppressLint("ValidFragment")
    public Dialog_info(String path) {
        this.path=path;
    }
    public void getResolutionOfVideo(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);

            // extractMetadata gives null when the key is absent, and Integer.valueOf then throws,
            // leaving that field unchanged.
            width = Integer.valueOf(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height= Integer.valueOf(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }
        catch(Exception e) {
        }
        finally {
            // release is wrapped on its own so a failure there cannot escape the method.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rounds the byte length to two decimal megabytes: 5,300,000 bytes is 5.0545 MB, times 100 is
     * 505.45, rounded to 505 and returned as 5.05. A missing file has length 0 and gives 0.0.
     */
    public double getVideoSize(String path){
        long b=new File(path).length();
        double mb=(double)b/(1024*1024);
        int m=(int)Math.round((mb*100));
        return m/100.0;

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.okaydialog) {
            dialog.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @SuppressLint("ResourceAsColor")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_information_gr);
        // Copies the current window attributes so only width and height change when they are set
        // back.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        try {
            TextView filename=dialog.findViewById(R.id.filevalue);
            filename.setText(new File(path).getName());

            TextView pathname=dialog.findViewById(R.id.pathvalue);
            pathname.setText(path);

            TextView size=dialog.findViewById(R.id.sizevalue);
            size.setText(getVideoSize(path)+" MB");

            TextView format=dialog.findViewById(R.id.formatvalue);
            format.setText(GiraffePlayer.getFileExt(path));

            TextView resolution=dialog.findViewById(R.id.resolutionvalue);
            // Must run before the next line, which reads the width and height fields this call
            // sets.
            getResolutionOfVideo(path);
            resolution.setText(width+" X "+height);

            okButton=dialog.findViewById(R.id.okaydialog);
            okButton.setOnClickListener(this);


        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return  dialog;
    }


}
