/*
 * Splits failures of the promotion load into two paths. A TimeoutException, such as the one an Rx
 * timeout operator raises, goes to onLoadTimeout. Any other error, such as the AdError for no
 * rows, goes to onLoadError.
 */
package com.solvefen.adpps;

import com.solvefen.adpps.promotedialog.PromoteActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

public final class PromoteErrorConsumer implements Consumer<Throwable> {
    private final PromoteActivity activity;

    @Override
    public void accept(Throwable error) throws Exception {
        if (error instanceof TimeoutException) {
            PromoteActivity.onLoadTimeout(this.activity);
        } else {
            PromoteActivity.onLoadError(this.activity);
        }
    }

    private PromoteErrorConsumer(PromoteActivity activity) {
        this.activity = activity;
    }

    public static PromoteErrorConsumer create(PromoteActivity activity) {
        return new PromoteErrorConsumer(activity);
    }
}
