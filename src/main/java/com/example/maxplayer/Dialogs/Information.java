/*
 * Shows a full-screen dialog with a file's name, absolute path, size, last-modified date and
 * playback duration, all read from the path given to the constructor. Size and date are each
 * filled inside their own try, so a failure leaves only that field unset. getDuration turns any
 * metadata error into a fixed text. The ok button dismisses the fragment.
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

import com.example.maxplayer.R;
import com.example.maxplayer.Utility.SizeUnit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("ValidFragment")
public class Information extends DialogFragment {

    public Button okButton;
    public Dialog dialog;
    public String path;
    public Activity activity;

    /**
     * The system recreates the dialog through this after a rotation or a restart. It then has no
     * path, so onCreate closes it.
     */
    public Information() {
    }

    @SuppressLint("ValidFragment")
    public Information(String path) {
        this.path = path;
    }

    /**
     * Reads the duration in milliseconds from the file's metadata and formats it; a missing or
     * non-numeric value makes parseLong throw, and the catch returns a fixed message instead.
     */
    private String getDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return formateMilliSeccond(Long.parseLong(duration));
        } catch (Exception ex) {
            return "Cresh File";
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds m:ss or h:m:ss, with hours shown only when non-zero and seconds padded to two digits,
     * then appends a tag for the largest non-zero part. For example, 3,725,000 ms gives hours 1,
     * minutes 2, seconds 5, so 1:2:05 HH, and 65,000 ms gives 1:05 MM; minutes are never padded.
     */
    public String formateMilliSeccond(long milliSeccond) {
        String minutess = "";
        try {
            int hours = (int) (milliSeccond / 3600000);
            int minutes = (int) (milliSeccond % 3600000) / 60000;
            int seconds = (int) ((milliSeccond % 3600000) % 60000 / 1000);

            if (hours > 0) {
                minutess = hours + ":";
            } else {
                minutess = "";
            }
            minutess += minutes + ":";
            minutess += seconds < 10 ? "0" + seconds : "" + seconds;
            if (hours != 0) {
                minutess += " HH";
                return minutess;
            }
            if (minutes != 0) {
                minutess += " MM";
                return minutess;
            }
            // A zero duration falls through all three checks and returns 0:00 with no tag.
            if (seconds != 0) {
                minutess += " SS";
                return minutess;
            }
        } catch (Exception ex) {
            return minutess;
        }
        return minutess;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowsDialog(false) keeps the framework from building the dialog, whose path would be
        // null, before dismiss() runs.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_information);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvName = dialog.findViewById(R.id.tv_name);
        TextView tvPath = dialog.findViewById(R.id.tv_path);
        TextView tvSize = dialog.findViewById(R.id.tv_size);
        TextView tvDuration = dialog.findViewById(R.id.tv_duration);
        TextView tvDate = dialog.findViewById(R.id.tv_date);

        File file = new File(path);
        tvName.setText(file.getName());
        tvPath.setText(file.getAbsolutePath());
        try {
            // Moves to the next larger unit only when the whole count in the current one is above
            // 1024; integer division truncates, so fractions of a unit are dropped.
            if ((int) (file.length() / SizeUnit.KB.inBytes()) > 1024) {
                if ((int) (file.length() / SizeUnit.MB.inBytes()) > 1024)
                    tvSize.setText((int) (file.length() / SizeUnit.GB.inBytes()) + "gb");
                else
                    tvSize.setText((int) (file.length() / SizeUnit.MB.inBytes()) + "mb");
            } else
                tvSize.setText((int) (file.length() / SizeUnit.KB.inBytes()) + "kb");
        } catch (Exception ex) {
        }

        try {
            Date date = new Date(file.lastModified());
            // hh is a 12-hour field and the pattern has no AM/PM marker, so morning and evening
            // times look the same.
            String dateFormate = new SimpleDateFormat("d MMM yyyy,hh:mm").format(date);
            tvDate.setText(dateFormate);
        } catch (Exception ex) {
        }
        tvDuration.setText(getDuration(file));
        return dialog;
    }
}
