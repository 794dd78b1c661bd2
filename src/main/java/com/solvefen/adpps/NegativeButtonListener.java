/*
 * Passes the dialog's negative button to the builder's listener. The listener is read at click
 * time, so one set after the dialog is built still receives the click.
 */
package com.solvefen.adpps;

import android.content.DialogInterface;

import com.solvefen.adpps.util.DialogBuilder;

final class NegativeButtonListener implements DialogInterface.OnClickListener {
    private final DialogBuilder builder;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Without a listener the click has no effect here.
        if (this.builder.listener != null) {
            this.builder.listener.onNegative();
        }
    }

    private NegativeButtonListener(DialogBuilder builder) {
        this.builder = builder;
    }

    public static DialogInterface.OnClickListener create(DialogBuilder builder) {
        return new NegativeButtonListener(builder);
    }
}
