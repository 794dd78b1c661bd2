/*
 * Runnable form of PromoteActivity.finishLoading for the stored screen, for code that posts or
 * delays this step instead of calling it directly.
 */
package com.solvefen.adpps;

import com.solvefen.adpps.promotedialog.PromoteActivity;

public final class FinishRunnable implements Runnable {
    private final PromoteActivity activity;

    @Override
    public void run() {
        PromoteActivity.finishLoading(this.activity);
    }

    private FinishRunnable(PromoteActivity activity) {
        this.activity = activity;
    }

    public static FinishRunnable create(PromoteActivity activity) {
        return new FinishRunnable(activity);
    }
}
