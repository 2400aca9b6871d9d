/*
 * VideoActivity implements this to play the tapped row's video.
 */
package com.example.maxplayer.GiraffePlayerFiles;

import android.view.View;

public interface RecyclerViewClickListener {
    void recyclerViewListClicked(View view, int position);
}
