/*
 * Runs when the 10-second DelayedTimer armed by AdLoadSubscriber fires before being cancelled. It
 * stores "failedSync" as true, which makes later loads skip the network while that value stays
 * stored. It also cancels the pending Parse query if there is one, and emits an empty AdResponse
 * so subscribers still get a value.
 */
package com.solvefen.adpps;

import android.content.Context;

import com.solvefen.adpps.async.support.DelayedTimer;

import io.reactivex.ObservableEmitter;

final class SyncFailCallback implements DelayedTimer.TimeoutCallback {
    private final AdLoader loader;
    private final Context context;
    private final ObservableEmitter emitter;

    @Override
    public final void onTimeout() {
        AdHelper.savePreference(context, "failedSync", true);
        if (loader.query != null) {
            loader.query.cancel();
        }

        emitter.onNext(AdResponse.empty());
    }

    private SyncFailCallback(AdLoader loader, Context context, ObservableEmitter emitter) {
        this.loader = loader;
        this.context = context;
        this.emitter = emitter;
    }

    public static DelayedTimer.TimeoutCallback create(AdLoader loader, Context context, ObservableEmitter emitter) {
        return new SyncFailCallback(loader, context, emitter);
    }
}
