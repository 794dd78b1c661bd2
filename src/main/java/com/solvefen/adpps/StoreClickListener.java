/*
 * Dialog click listener that passes its stored promotion screen and promoted app to
 * PromoteActivity.openStore, whichever button was pressed. Instances come only from create,
 * because the constructor is private.
 */
package com.solvefen.adpps;

import android.content.DialogInterface;

import com.solvefen.adpps.promotedialog.PromoteActivity;

public final class StoreClickListener implements DialogInterface.OnClickListener {
    private final PromoteActivity activity;
    private final PromoteApp promo;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PromoteActivity.openStore(this.activity, this.promo);
    }

    private StoreClickListener(PromoteActivity activity, PromoteApp promo) {
        this.activity = activity;
        this.promo = promo;
    }

    public static StoreClickListener create(PromoteActivity activity, PromoteApp promo) {
        return new StoreClickListener(activity, promo);
    }
}
