/*
 * Shows a rename dialog whose text field starts with the file name given to the constructor. While
 * typing, the rename button and the clear icon follow the field: both are off while it is empty.
 * Pressing rename hands the current text to the callback and then dismisses the dialog. Cancel
 * only dismisses, without calling the callback's Cancel_Btn.
 */
package com.example.maxplayer.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.example.maxplayer.R;

@SuppressLint("ValidFragment")
public class Rename extends DialogFragment implements View.OnClickListener {
    public Dialog dialog;
    public Context context;
    public Rename.OnClickListener callback;
    public Button renameButton, cancelButton;
    /**
     * Initial text for the field only; it is not updated as the user types, and rename reads the
     * text from TextName instead.
     */
    public String filename;
    public ImageView icClearText;
    public EditText TextName;

    public interface OnClickListener {
        void Rename_Btn(View view, Dialog dia, String filename);

        void Cancel_Btn(View view, Dialog dia);
    }

    /**
     * The system recreates the dialog through this after a rotation or a restart. It then has no
     * callback, so onCreate closes it.
     */
    public Rename() {
    }

    @SuppressLint("ValidFragment")
    public Rename(Rename.OnClickListener callback, String filename) {
        this.callback = callback;
        this.filename = filename;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_rename) {
            // Dismisses after the callback returns, so the callback can still use the dialog
            // passed to it.
            callback.Rename_Btn(v, dialog, TextName.getText().toString());
            dialog.dismiss();
        }
        if (v.getId() == R.id.btn_cancel) {
            dialog.dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // setShowsDialog(false) keeps the framework from building a dialog whose rename button
            // would reach a null callback.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rename);
        renameButton = dialog.findViewById(R.id.btn_rename);
        renameButton.setOnClickListener(this);
        TextName = dialog.findViewById(R.id.ed_name);
        try {
            // This setText runs before the TextWatcher is added below, so the button and icon keep
            // their layout state until the first edit.
            TextName.setText(filename);
        } catch (Exception ex) {

        }
        try {
            icClearText = dialog.findViewById(R.id.iv_clear);
            icClearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field fires the watcher, which hides this icon and disables
                    // rename.
                    TextName.setText("");
                }
            });
        } catch (Exception ex) {
        }
        try {
            TextName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Changes views only when their state must change. Non-empty text shows the
                    // icon and enables rename unless both are already so. Empty text hides the
                    // icon, keeping its space, and disables rename.
                    if (!s.toString().isEmpty()) {
                        if (icClearText.getVisibility() == View.VISIBLE && renameButton.isEnabled()) {

                        } else {
                            icClearText.setVisibility(View.VISIBLE);
                            renameButton.setEnabled(true);
                        }
                    } else {
                        icClearText.setVisibility(View.INVISIBLE);
                        renameButton.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception ex) {
        }
        cancelButton = dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        return dialog;
    }
}
