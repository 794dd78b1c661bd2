/*
 * Receives the app chosen for promotion and shows the promotion dialog for it on the stored screen
 * through PromoteActivity.showPromoDialog.
 */
package com.solvefen.adpps;

import com.solvefen.adpps.promotedialog.PromoteActivity;

import io.reactivex.functions.Consumer;

public final class PromoteDialogConsumer implements Consumer<PromoteApp> {
    private final PromoteActivity activity;

    @Override
    public void accept(PromoteApp promo) {
        PromoteActivity.showPromoDialog(this.activity, promo);
    }

    private PromoteDialogConsumer(PromoteActivity activity) {
        this.activity = activity;
    }

    public static PromoteDialogConsumer create(PromoteActivity activity) {
        return new PromoteDialogConsumer(activity);
    }
}
