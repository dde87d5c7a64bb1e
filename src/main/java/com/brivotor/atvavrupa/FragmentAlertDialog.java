package com.brivotor.atvavrupa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Subclasses override the two click hooks; both do nothing by default. Like this class, they need
 * a public no-argument constructor for the framework to re-create them.
 */
public class FragmentAlertDialog extends DialogFragment {

    Context mContex;
    String mMessage;
    int mButtonPositive, mButtonNegative;

    /**
     * Used by the framework when it re-creates the dialog; the values come back from the arguments.
     */
    public FragmentAlertDialog() {
    }

    /**
     * The message text is resolved once, here, from ctx, and kept with the buttons in the arguments.
     */
    public FragmentAlertDialog(Context ctx, int stringResId, int buttonPositive, int buttonNegative) {
        this.mContex = ctx;
        this.mMessage = ctx.getResources().getString(stringResId);
        this.mButtonPositive = buttonPositive;
        this.mButtonNegative = buttonNegative;
        Bundle args = new Bundle();
        args.putString("message", mMessage);
        args.putInt("buttonPositive", buttonPositive);
        args.putInt("buttonNegative", buttonNegative);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mMessage == null) {
            mMessage = getArguments().getString("message");
            mButtonPositive = getArguments().getInt("buttonPositive");
            mButtonNegative = getArguments().getInt("buttonNegative");
        }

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
