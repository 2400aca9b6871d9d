/*
 * Turns media durations into text and reads a file's duration from its metadata. getDuration
 * extracts the duration in milliseconds and passes it to formatDuration, while
 * convertMillieToHMmSs is a separate formatter that pads every part.
 */
package com.example.maxplayer.Utility;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;

public class PlayerUtil {
    /**
     * Built once when the class loads, from the external storage root plus a fixed folder name
     * that contains a space.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/max player";

       /**
        * Splits millis into hours, minutes and seconds. Only seconds are padded to two digits, and
        * the hour part is dropped when it is zero, e.g. 3725000 gives 1:2:05 and 65000 gives 1:05.
        */
       public static String formatDuration(long millis) {
        String secs;
        int hours = (int) (millis / 3600000);
        long millisInHour = millis % 3600000;
        int minutes = (int) millisInHour / 60000;
        int seconds = (int) ((millisInHour % 60000) / 1000);
        String hoursText = hours > 0 ? hours + ":" : "";
        if (seconds < 10 && seconds != 0) {
            secs = "0" + seconds;
        } else if (seconds != 0) {
            secs = "" + seconds;
        } else {
            secs = "0" + seconds;
        }
        return hoursText + minutes + ":" + secs;
    }
    /**
     * Pads every part to two digits and wraps hours at 24, e.g. 3725000 gives 01:02:05 while
     * 125000 gives 02:05.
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
            // Release runs on both the success and the failure path, and any error it throws is
            // ignored so the returned text stands.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
        }
    }

}
