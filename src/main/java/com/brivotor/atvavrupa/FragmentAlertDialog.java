package com.brivotor.atvavrupa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Subclasses override the two click hooks; both do nothing by default.
 */
public class FragmentAlertDialog extends DialogFragment {

    Context mContex;
    String mMessage;
    int mButtonPositive, mButtonNegative;

    /**
     * The message text is resolved once, here, from ctx.
     */
    public FragmentAlertDialog(Context ctx, int stringResId, int buttonPositive, int buttonNegative) {
        this.mContex = ctx;
        this.mMessage = ctx.getResources().getString(stringResId);
        this.mButtonPositive = buttonPositive;
        this.mButtonNegative = buttonNegative;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.FragmentAlertDialogStyle)
                .setMessage(mMessage)
                .setNegativeButton(mButtonPositive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onClickPositiveButton();
                    }
                })
                .setPositiveButton(mButtonNegative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onClickNegativeButton();
                        // Only this button cancels the dialog explicitly.
                        dialog.cancel();
                    }
                })
                .create();

        // Create the AlertDialog object and return it
        return alertDialog;
    }

    public void onClickPositiveButton() {

    }

    public void onClickNegativeButton() {

    }
}
