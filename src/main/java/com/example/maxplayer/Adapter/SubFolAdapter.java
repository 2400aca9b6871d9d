/*
 * Lists the video files of one folder as RecyclerView rows and handles playback, sharing,
 * renaming, deleting and file info for each. Row taps go through a tap counter in SplashActivity
 * that sometimes shows an interstitial first. Playback starts in VideoActivity either right away
 * or from the ad listener's callback, using the selectedPosition stored at tap time. Renames and
 * deletes change the file on disk, update the media store through scans, and edit the path list at
 * MainActivity.folderData[mposition], so mposition must index the folder this adapter shows. The
 * row layout is picked per adapter from the constructor's viewType.
 */
package com.example.maxplayer.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.maxplayer.Activity.MainActivity;
import com.example.maxplayer.Activity.SplashActivity;
import com.example.maxplayer.Activity.VideoActivity;
import com.example.maxplayer.Dialogs.Delete;
import com.example.maxplayer.Dialogs.Information;
import com.example.maxplayer.Dialogs.Rename;
import com.example.maxplayer.GiraffePlayerFiles.RoundRectCornerImageView;
import com.example.maxplayer.R;
import com.example.maxplayer.Utility.PlayerUtil;
import com.minetia.utils.AdUtils;
import com.minetia.utils.Global;

import java.io.File;
import java.util.ArrayList;

public class SubFolAdapter extends RecyclerView.Adapter<SubFolAdapter.ViewHolder> {

    /**
     * Absolute paths of the videos, one per row. goToNext sends the whole list to the player.
     */
    public ArrayList<String> mfolderData = new ArrayList<>();
    public Activity mactivity;
    public Listener listener;
    public Boolean mselection = false;
    /**
     * mcount and mitemCount drive the numbered suffix in checkFileIsExtist and are reset to zero
     * before each rename. mposition is this folder's index in MainActivity.folderData.
     */
    public int mcount = 0, mitemCount = 0, mposition;


    /**
     * Row chosen by the last tap. It is read by goToNext, which can run later from an ad callback.
     */
    public int selectedPosition;
    /**
     * Layout choice for onCreateViewHolder: 2 gives the grid, 3 the big list, and any other value
     * the plain list.
     */
    public int viewType;
    public View listItem;

    public SubFolAdapter(Activity activity, Listener listener, ArrayList<String> folderData, int mposition, int viewType) {
        this.mactivity = activity;
        this.listener = listener;
        this.mfolderData = folderData;
        this.mposition = mposition;
        this.viewType = viewType;
    }

    /**
     * Finds a free name by recursion. If inFile exists, it tries name(n).ext with n taken from
     * mitemCount; a taken candidate is turned back into the base name before the next n is tried.
     * Example with a.mp4 and a(0).mp4 both present and counters at zero: a.mp4 exists, so a(0).mp4
     * is tried; it exists, so the path reverts to a.mp4; the next call tries a(1).mp4, which is
     * free and is returned.
     */
    private File checkFileIsExtist(File inFile) {
        mcount++;
        File outFile = inFile;
        if (outFile.exists()) {
            // extension is the text after the last dot and filename the text before it, e.g.
            // clip.mp4 gives mp4 and clip.
            String extension = outFile.getName().substring(outFile.getName().lastIndexOf(".") + 1);
            String filename = outFile.getName();
            int end = outFile.getName().lastIndexOf(".");
            if (end >= 0) {
                filename = outFile.getName().substring(0, end);
            }
            String count = "";
            // Every pass writes the same value, so count is "(" + mitemCount + ")" whenever the
            // loop runs.
            for (int i = 0; i < mcount; i++) {
                count = "(" + mitemCount + ")";
            }
            mitemCount++;
            String name = outFile.getParent() + "/" + filename + count;
            outFile = new File(name + "." + extension);
            // Reverting to the base path makes the next call bump the number on the base name
            // instead of stacking suffixes such as a(0)(1).
            if (outFile.exists()) {
                outFile = new File(outFile.getAbsolutePath().replace(count, ""));
            }
            return checkFileIsExtist(outFile);
        } else {
            return outFile;
        }
    }

    /**
     * Opens the player with the full path list and the tapped index, e.g. tapping the third of 10
     * rows sends videoposition 2 and cursorsize 10.
     */
    private void goToNext() {
        Intent intent = new Intent(mactivity, VideoActivity.class);
        intent.putStringArrayListExtra("list", mfolderData);
        intent.putExtra("videoposition", selectedPosition);
        intent.putExtra("cursorsize", mfolderData.size());
        intent.putExtra("flag", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mactivity.startActivity(intent);
    }

    /**
     * Playback continues only for the action tag "done", which is the tag the row click passes
     * when it shows the ad. A null, blank or other tag does nothing beyond the log line.
     */
    private void manageActions(String actionFor) {

        Global.printLog("actionFor====", "====" + actionFor);

        if (actionFor != null && !actionFor.trim().isEmpty() && actionFor.equalsIgnoreCase("done")) {
            goToNext();
        }
    }

    /**
     * Both callbacks hand the tag to manageActions, so playback follows whether the ad closed or
     * failed to load. Only a closed ad also requests a new interstitial load with the id from
     * resources.
     */
    public AdUtils.MyAdsListner adsListener = new AdUtils.MyAdsListner() {
        @Override
        public void onAdclosed(String actionFor) {

            manageActions(actionFor);

            AdUtils.loadFBIntrestitialAds(mactivity, mactivity.getResources().getString(R.string.fb_interstitial_id));
        }

        @Override
        public void onAdFailedToLoad(String actionFor) {
            manageActions(actionFor);
        }
    };


    @Override
    public int getItemCount() {
        return mfolderData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtModiDate, txtFileName;
        public RoundRectCornerImageView thumbnail;
        public ImageView detailImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.txtFileName = itemView.findViewById(R.id.txtFileName);
            this.txtModiDate = itemView.findViewById(R.id.txtModiDate);
            this.thumbnail = itemView.findViewById(R.id.imgVThumb);
            this.detailImage = itemView.findViewById(R.id.imgDetail);
        }
    }

    /**
     * Callback that takes a position and a selection count; the constructor stores it in listener.
     */
    public interface Listener {
        void onSelection(int position, int selectionCount);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Text and thumbnail are filled only for a non-empty list, while the click listeners below
        // are set on every bound row.
        if (mfolderData != null && mfolderData.size() > 0) {
            final File file = new File(mfolderData.get(position));
            // The view named for a modification date shows the text that PlayerUtil.getDuration
            // returns for the file.
            holder.txtModiDate.setText(PlayerUtil.getDuration(file));

            holder.txtFileName.setText(new File(mfolderData.get(position)).getName());

            if (SplashActivity.isNightModeEnabled()) {
                Glide.with(mactivity).load("file://" + mfolderData.get(position)).placeholder(R.drawable.ic_thumb_d).error(R.drawable.ic_thumb_d).into(holder.thumbnail);

            } else {
                Glide.with(mactivity).load("file://" + mfolderData.get(position)).placeholder(R.drawable.ic_thumb_w).error(R.drawable.ic_thumb_w).into(holder.thumbnail);

            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored in a field because goToNext reads it, possibly later from the ad
                // callback.
                selectedPosition = position;
                // Every seventh tap shows an interstitial first; playback starts once it closes or fails.
                if (SplashActivity.counter == 6) {

                    AdUtils.showFBIntrestitialAds(mactivity, adsListener, "done", mactivity.getResources().getString(R.string.font_med), mactivity.getResources().getString(R.string.font_reg));
                    SplashActivity.counter = 0;
                } else {
                    SplashActivity.counter++;
                    goToNext();
                }
            }
        });

        holder.detailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ContextThemeWrapper themedContext = new ContextThemeWrapper(mactivity, R.style.MyPopupOtherStyle);
                    PopupMenu popup = new PopupMenu(themedContext, v);
                    MenuInflater menuInflater = popup.getMenuInflater();
                    menuInflater.inflate(R.menu.pop_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            if (item.getItemId() == R.id.share) {

                                Uri uri = FileProvider.getUriForFile(mactivity, "com.maxplayer.populerplayit", new File(mfolderData.get(position)));
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                mactivity.startActivity(Intent.createChooser(intent, "Share Image Using"));

                            } else if (item.getItemId() == R.id.rename) {
                                try {
                                    final String path = mfolderData.get(position);
                                    // Only paths under the primary shared storage prefix can be
                                    // renamed; any other path gets a toast.
                                    if (path.startsWith("/storage/emulated/0/")) {
                                        // Resetting the counters makes checkFileIsExtist number
                                        // clashes from (0) for this rename.
                                        mcount = 0;
                                        mitemCount = 0;

                                        final File file = new File(path);
                                        String filename;
                                        // The dialog shows the name without its extension, e.g.
                                        // movie.mp4 gives movie. A name with no dot makes
                                        // substring throw, and the full name is used instead.
                                        try {
                                            String name = file.getName();
                                            filename = name.substring(0, name.lastIndexOf("."));
                                        } catch (Exception e) {
                                            filename = file.getName();
                                        }

                                        DialogFragment dialog = new Rename(new Rename.OnClickListener() {
                                            @Override
                                            public void Rename_Btn(View v, Dialog dialog, String renameText) {
                                                try {
                                                    // extension ends up as the last dot and what follows
                                                    // it, e.g. .mp4, so the new name is renameText plus
                                                    // that suffix.
                                                    String extension = file.getAbsolutePath();
                                                    try {
                                                        extension = extension.substring(extension.lastIndexOf("."));
                                                    } catch (Exception e) {
                                                    }

                                                    File newF = new File(file.getParent() + "/" + renameText + extension);
                                                    // If renameText plus the extension is taken, a free
                                                    // numbered name such as renameText(0).mp4 is used
                                                    // instead.
                                                    File outFile = checkFileIsExtist(newF);

                                                    if (file.renameTo(outFile)) {

                                                        // Updates MainActivity's list for this folder, not
                                                        // mfolderData itself. The old path is removed and
                                                        // the new one is appended at the end.
                                                        renameArrayList(path, outFile.getAbsolutePath());

                                                        try {
                                                            // Scanning the new path adds the renamed file to the
                                                            // media store; the completion callback does nothing.
                                                            MediaScannerConnection.scanFile(mactivity, new String[]{outFile.getAbsolutePath()}, null,
                                                                    new MediaScannerConnection.OnScanCompletedListener() {
                                                                        public void onScanCompleted(String path, Uri uri) {
                                                                        }
                                                                    });
                                                        } catch (Exception e) {
                                                        }


                                                        try {
                                                            // Scanning the old path yields its media store URI,
                                                            // and that stale entry is then deleted. The file is
                                                            // gone by then, so the scan may give no URI.
                                                            MediaScannerConnection.scanFile(mactivity, new String[]{path}, null,
                                                                    new MediaScannerConnection.OnScanCompletedListener() {
                                                                        public void onScanCompleted(String path, Uri uri) {
                                                                            if (uri != null)
                                                                                mactivity.getContentResolver().delete(uri, null, null);
                                                                        }
                                                                    });
                                                        } catch (Exception e) {
                                                        }

                                                        Toast.makeText(mactivity, "Rename SucessFully", Toast.LENGTH_SHORT).show();
                                                    }


                                                    // Runs whether or not renameTo succeeded, and the
                                                    // dialog is closed either way. A failed rename shows
                                                    // no message.
                                                    notifyDataSetChanged();

                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void Cancel_Btn(View v, Dialog dialog) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }, filename);
                                        // setCancelable(false) keeps the dialog open until one of
                                        // its two buttons is pressed.
                                        dialog.setCancelable(false);
                                        // Uses the framework fragment manager, which matches the
                                        // android.app.DialogFragment type the dialog is held as.
                                        dialog.show(mactivity.getFragmentManager(), "");
                                    } else {
                                        Toast.makeText(mactivity, "Rename only internal files", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                }


                            } else if (item.getItemId() == R.id.delete) {


                                android.app.DialogFragment dialog = new Delete(mactivity, new Delete.OnClickListener() {
                                    @Override
                                    public void DeleteDialog_Delete_Btn(View v, final Dialog dialog) {

                                        // The media store entry is removed in the scan callback,
                                        // which runs asynchronously, while the file and the list
                                        // entry are removed right away below. A scan that finds the
                                        // file already gone gives no URI.
                                        MediaScannerConnection.scanFile(mactivity, new String[]{mfolderData.get(position)}, null,
                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                    public void onScanCompleted(String path, Uri uri) {

                                                        if (uri != null) {
                                                            mactivity.getContentResolver().delete(uri, null, null);
                                                            mactivity.getContentResolver().notifyChange(uri, null);
                                                        }

                                                    }
                                                });

                                        File fdelete = new File(mfolderData.get(position));
                                        // The list keeps a file that could not be deleted.
                                        if (fdelete.delete()) {
                                            // Removes the first case-insensitive match from
                                            // MainActivity's list for this folder, then refreshes
                                            // the rows.
                                            deleteArrayList(mfolderData.get(position));
                                            notifyDataSetChanged();
                                        }

                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void DeleteDialog_Cancel_Btn(View v, Dialog dialog) {
                                        dialog.dismiss();

                                    }
                                });
                                dialog.setCancelable(false);
                                dialog.show(mactivity.getFragmentManager(), "");


                            } else if (item.getItemId() == R.id.info) {


                                try {
                                    String filePath = mfolderData.get(position);

                                    // The info dialog receives only the file path.
                                    DialogFragment dialog = new Information(filePath);
                                    dialog.show(mactivity.getFragmentManager(), "");
                                } catch (Exception e) {
                                }


                            }

                            // Returning true marks every item click as handled, including ids that
                            // match no branch.
                            return true;
                        }
                    });
                    popup.show();
                } catch (Exception e) {
                }
            }
        });


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType parameter is not used. The field set in the constructor picks the layout,
        // so all rows of one adapter share it, and listItem keeps the last inflated view.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (this.viewType == 2)
            listItem = layoutInflater.inflate(R.layout.grid_subfolder_item, parent, false);
        else if (this.viewType == 3)
            listItem = layoutInflater.inflate(R.layout.biglist_subfolder_item, parent, false);
        else
            listItem = layoutInflater.inflate(R.layout.subfolder_item, parent, false);

        return new ViewHolder(this.listItem);
    }

    /**
     * Replaces destFile with outFile in MainActivity.folderData[mposition]: the first
     * case-insensitive match is removed, outFile is appended, and the loop stops. With paths [a,
     * b, c] and destFile a, the list becomes [b, c, outFile]. With no match, or when an exception
     * is swallowed, the list is left as it was.
     */
    public void renameArrayList(String destFile, String outFile) {
        try {
            for (int i = 0; i < MainActivity.folderData.get(mposition).getVideoPath().size(); i++) {
                try {
                    if (MainActivity.folderData.get(mposition).getVideoPath().get(i).equalsIgnoreCase(destFile)) {
                        MainActivity.folderData.get(mposition).getVideoPath().remove(i);
                        MainActivity.folderData.get(mposition).getVideoPath().add(outFile);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes only the first case-insensitive match of path from the same list and then stops.
     * With no match, nothing changes.
     */
    public void deleteArrayList(String path) {
        try {
            for (int i = 0; i < MainActivity.folderData.get(mposition).getVideoPath().size(); i++) {
                try {
                    if (MainActivity.folderData.get(mposition).getVideoPath().get(i).equalsIgnoreCase(path)) {
                        MainActivity.folderData.get(mposition).getVideoPath().remove(i);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }
}
