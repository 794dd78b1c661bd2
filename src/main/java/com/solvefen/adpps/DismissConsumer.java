package com.solvefen.adpps;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that turns any stream error into onFailed; the error itself is dropped.
 */
final class DismissConsumer implements Consumer {
    private final InterstitialManager manager;

    @Override
    public final void accept(Object error) {
        if (manager.listener != null) {
            manager.listener.onFailed();
        }

    }

    private DismissConsumer(InterstitialManager manager) {
        this.manager = manager;
    }

    public static Consumer create(InterstitialManager manager) {
        return new DismissConsumer(manager);
    }
}
