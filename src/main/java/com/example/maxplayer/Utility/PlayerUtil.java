package com.example.maxplayer.Utility;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;

public class PlayerUtil {
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/max player";

       /**
        * Formats milliseconds as [h:]m:ss, with minutes not zero-padded. For example, 3,725,000 ms
        * gives "1:2:05" and 65,000 ms gives "1:05".
        */
       public static String formatDuration(long j) {
        String secs;
        int h = (int) (j / 3600000);
        long h2 = j % 3600000;
        int m2 = (int) h2 / 60000;
        int s2 = (int) ((h2 % 60000) / 1000);
        String shrs = h > 0 ? h + ":" : "";
        if (s2 < 10 && s2 != 0) {
            secs = "0" + s2;
        } else if (s2 != 0) {
            secs = "" + s2;
        } else {
            secs = "0" + s2;
        }
        return shrs + m2 + ":" + secs;
    }
    /**
     * Hours wrap at 24, so 90,000,000 ms (25 h) prints as "01:00:00". Under one hour the result is
     * "mm:ss".
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }
    public static String getDuration(File file) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
            // Any failure, including a missing or non-numeric value, returns "00:00".
            return formatDuration(Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
            return "00:00";
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
        }
    }

}
