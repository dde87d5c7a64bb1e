// Stand-in for the Turquaz SDK's helper (the maker's SDK, not to be had): an install id, and a plain
// consent dialog in place of the ad services' consent view.
package com.turquaz.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.UUID;

public class TurquazHelper {

    public static final String GDPR_TAG = "gdpr";
    private static final String PREFS = "turquaz";

    public static String uuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** Shows the consent dialog until it has been answered once. */
    public static void gdprViewShow(FragmentManager fragmentManager, Activity activity) {
        if (!activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("gdprConsent")) {
            new ConsentDialog().show(fragmentManager, GDPR_TAG);
        }
    }

    public static class ConsentDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireActivity())
                    .setMessage("Kişiselleştirilmiş reklamlar için verilerinizin işlenmesine izin veriyor musunuz?")
                    .setPositiveButton("Kabul et", (dialog, which) -> answer(true))
                    .setNegativeButton("Reddet", (dialog, which) -> answer(false))
                    .create();
        }

        private void answer(boolean consent) {
            requireActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean("gdprConsent", consent).apply();
        }
    }
}
