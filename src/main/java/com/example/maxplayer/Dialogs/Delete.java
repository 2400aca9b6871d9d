/*
 * Shows a two-button confirmation dialog and passes each click to the OnClickListener given to the
 * constructor, together with the Dialog so the caller can close it. A delete click leaves closing
 * to the listener, while a cancel click calls the listener and then dismisses the fragment itself.
 */
package com.example.maxplayer.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.example.maxplayer.R;

@SuppressLint("ValidFragment")
public class Delete extends DialogFragment implements View.OnClickListener {
    public Dialog dialog;
    public OnClickListener listener;
    public ImageView deleteButton,noButton;

    public interface OnClickListener {
        void DeleteDialog_Delete_Btn(View view,Dialog dia);
        void DeleteDialog_Cancel_Btn(View view,Dialog dia);
    }

    /**
     * The system recreates the dialog through this after a rotation or a restart. It then has no
     * listener, so onCreate closes it.
     */
    public Delete() {
    }

    @SuppressLint("ValidFragment")
    public Delete(Context context, OnClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.delete_dialog_delete_btn) {

            // Any exception from the listener is swallowed here, and the dialog stays open unless
            // the listener dismisses it.
            try{listener.DeleteDialog_Delete_Btn(v,dialog);}catch (Exception ex){}

        }
        if (v.getId() == R.id.delete_dialog_no_btn) {
            listener.DeleteDialog_Cancel_Btn(v,dialog);
            dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowsDialog(false) keeps the framework from building a dialog for the recreated
        // fragment before dismiss() runs.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only what the layout itself draws visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete);

        noButton = dialog.findViewById(R.id.delete_dialog_no_btn);
        noButton.setOnClickListener(this);

        deleteButton = dialog.findViewById(R.id.delete_dialog_delete_btn);
        deleteButton.setOnClickListener(this);

        dialog.show();
        return dialog;
    }
}
