/*
 * Callback for a row tap, with its position and a string tag.
 */
package com.example.maxplayer.GiraffePlayerFiles;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position, String tag);
}
