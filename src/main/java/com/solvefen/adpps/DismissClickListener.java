/*
 * Dialog button listener that ends the promotion screen's loading through
 * PromoteActivity.finishLoading.
 */
package com.solvefen.adpps;

import android.content.DialogInterface;

import com.solvefen.adpps.promotedialog.PromoteActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    private final PromoteActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button wired to this listener acts the same.
        PromoteActivity.finishLoading(this.activity);
    }

    private DismissClickListener(PromoteActivity activity) {
        this.activity = activity;
    }

    public static DismissClickListener create(PromoteActivity activity) {
        return new DismissClickListener(activity);
    }
}
