/*
 * Handles the buttons of the custom dialog built by InitPredesIdentity.showDialog. On accept with
 * a non-empty URL, it stores the dialog's update time, which stops the same version from showing
 * again. It then opens the link in the matching store or as a plain URL.
 */
package com.solvefen.adpps;

import android.preference.PreferenceManager;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.util.DialogBuilder;

class InitPredesDialogListener implements DialogBuilder.DialogActionListener {
    @Override
    public void onPositive() {
        Logger.e("Acepta dialogo");
        if (dialog.url != null && !dialog.url.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(identity.context).edit()
                    .putLong("dialogUpdatedAt", updatedAt).commit();

            String[] data = dialog.url.split("id=");

            if (data.length > 1 && data[0].startsWith("market://")) {
                AdHelper.openPlayStoreDetails(identity.context, data[1]);
            } else if (data.length > 1 && data[0].startsWith("nineapps://")) {
                AdHelper.open9Apps(identity.context, data[1]);
            } else {
                AdHelper.openUrl(identity.context, dialog.url);
            }
        }
    }

    @Override
    public void onNegative() {
    }

    final InitPredesIdentity identity;
    final DialogData dialog;
    final long updatedAt;


    InitPredesDialogListener(InitPredesIdentity identity, DialogData dialog, long updatedAt) {
        super();
        this.identity = identity;
        this.dialog = dialog;
        this.updatedAt = updatedAt;
    }
}
