/*
 * Handles the dialog being cancelled without a button, for example by the back key, by handing
 * over to PromoteActivity.onCancel.
 */
package com.solvefen.adpps;

import android.content.DialogInterface;

import com.solvefen.adpps.promotedialog.PromoteActivity;

public final class PromoteCancelListener implements DialogInterface.OnCancelListener {
    private final PromoteActivity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        PromoteActivity.onCancel(this.activity);
    }

    private PromoteCancelListener(PromoteActivity activity) {
        this.activity = activity;
    }

    public static PromoteCancelListener create(PromoteActivity activity) {
        return new PromoteCancelListener(activity);
    }
}
