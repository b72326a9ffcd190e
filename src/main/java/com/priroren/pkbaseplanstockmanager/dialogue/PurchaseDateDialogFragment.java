/*
 * Shows a borderless full-screen dialog whose text field starts with the purchase date held by the
 * shared ParentController, and lets the user confirm or cancel that text. The accept button is
 * enabled and blue only while the field has text, and it is greyed out while the field is empty.
 * On accept, the field's text goes to the DateResumeListner set through setDialogResumeListner, if
 * one is set, and the dialog closes. Cancel closes it without any callback.
 */
package com.priroren.pkbaseplanstockmanager.dialogue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.interfaces.DateResumeListner;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

public class PurchaseDateDialogFragment extends DialogFragment {
    TextView header;
    EditText subtask_name;
    Button cancel, accept;

    public DateResumeListner getDialogResumeListner() {
        return dialogResumeListner;
    }

    public void setDialogResumeListner(DateResumeListner dialogResumeListner) {
        this.dialogResumeListner = dialogResumeListner;
    }

    /**
     * Receives the confirmed text. It may stay null, in which case accept only closes the dialog.
     */
    DateResumeListner dialogResumeListner;

    public PurchaseDateDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog and sets its content view first, so every view below is looked up
        // on the dialog itself.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.purchase_date_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        header = dialog.findViewById(R.id.header);
        subtask_name = dialog.findViewById(R.id.subtask_name);
        cancel = dialog.findViewById(R.id.cancel);
        accept = dialog.findViewById(R.id.accept);

        // The prefill comes from the shared controller, so whatever date another screen stored
        // there is shown each time the dialog is created.
        subtask_name.setText(ParentController.controller.getPurchaseDialogDate());

        // Sets the initial accept state. An empty prefill, such as no stored date, leaves accept
        // disabled until the user types.
        if (subtask_name.getText().toString().equalsIgnoreCase("")) {
            accept.setEnabled(false);
            accept.setTextColor(Color.parseColor("#99736e6e"));
        } else {
            accept.setEnabled(true);
            accept.setTextColor(Color.parseColor("#3c82bf"));
        }
        subtask_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here the field still holds the text from before the edit. onTextChanged below
                // runs after the edit and sets the final state.
                if (subtask_name.getText().toString().equalsIgnoreCase("")) {
                    accept.setEnabled(false);
                    accept.setTextColor(Color.parseColor("#99736e6e"));
                } else {
                    accept.setEnabled(true);
                    accept.setTextColor(Color.parseColor("#3c82bf"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the edited text, so deleting the last character disables accept and typing
                // the first one re-enables it.
                if (subtask_name.getText().toString().equalsIgnoreCase("")) {
                    accept.setEnabled(false);
                    accept.setTextColor(Color.parseColor("#99736e6e"));
                } else {
                    accept.setEnabled(true);
                    accept.setTextColor(Color.parseColor("#3c82bf"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed exactly as typed, with no date format check.
                if (dialogResumeListner != null) {
                    dialogResumeListner.onDateDialogResume(subtask_name.getText().toString());
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }


}
