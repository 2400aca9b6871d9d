/*
 * Holds a folder name and the list of video path strings grouped under it; the getters hand back
 * the stored list itself, so changes made through them change this object.
 */
package com.example.maxplayer.Model;

import java.util.ArrayList;

public class FolderData {
    public String folderName;
    public ArrayList<String> videoPath;

    public FolderData(String folderName, ArrayList<String> videoPath) {
        this.folderName = folderName;
        this.videoPath = videoPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<String> getVideoPath() {
        return videoPath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setVideoPath(ArrayList<String> videoPath) {
        this.videoPath = videoPath;
    }
}
