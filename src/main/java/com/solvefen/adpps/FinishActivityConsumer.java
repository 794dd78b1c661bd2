/*
 * Shared stateless consumer that finishes the Activity it receives; an item that is not an
 * Activity throws ClassCastException at the cast.
 */
package com.solvefen.adpps;

import android.app.Activity;

import io.reactivex.functions.Consumer;

final class FinishActivityConsumer implements Consumer {

    private static final FinishActivityConsumer instance = new FinishActivityConsumer();

    private FinishActivityConsumer() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object activity) {
        ((Activity) activity).finish();
    }
}
