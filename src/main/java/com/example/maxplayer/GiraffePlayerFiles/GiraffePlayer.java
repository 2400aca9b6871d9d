package com.example.maxplayer.GiraffePlayerFiles;

import java.io.File;

public class GiraffePlayer {

    /**
     * The part of the file name after its last dot, e.g. "mp4" for "/a/clip.mp4". A name without
     * a dot gives "".
     */
    public static String getFileExt(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf(".");
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
