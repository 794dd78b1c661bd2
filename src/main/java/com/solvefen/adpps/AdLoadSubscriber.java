/*
 * Runs one ad load per subscription to AdLoader.loadAds. When the device is online and the stored
 * "failedSync" flag is false, it arms a 10-second DelayedTimer with a SyncFailCallback. It then
 * queries the first Parse object of the provider's class, or "v3_7_9Apps", and hands the result to
 * AdQueryCallback. Offline, a stored failure, a null context or any exception emit one empty
 * AdResponse instead.
 */
package com.solvefen.adpps;

import android.content.Context;

import com.parse.ParseQuery;
import com.solvefen.adpps.async.support.DelayedTimer;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class AdLoadSubscriber implements ObservableOnSubscribe {
    private final AdLoader loader;
    private final Context context;
    private final ParseQuery.CachePolicy cachePolicy;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        try {
            if (context != null) {
                boolean isConnected = AdHelper.isNetworkConnected(context);
                boolean failed = (Boolean) AdHelper.loadPreference(context, "failedSync", Boolean.class);
                if (isConnected && !failed) {

                    // The timer is stored on the shared loader before the query starts, so that a
                    // parsed response can cancel it and a timeout can cancel the query.
                    loader.timer = new DelayedTimer(context);
                    loader.timer.delayMillis = 10000L;
                    loader.timer.callback = SyncFailCallback.create(loader, context, emitter);
                    loader.timer.start();

                    loader.query = ParseQuery.getQuery(loader.provider != null ? loader.provider.classQuery() : "v3_7_9Apps");
                    loader.query.setCachePolicy(cachePolicy);
                    // 14400000 ms is four hours, so a cached result younger than that counts under
                    // the given cache policy.
                    loader.query.setMaxCacheAge(14400000L);
                    loader.query.getFirstInBackground(AdQueryCallback.create(loader, emitter));
                    return;
                }

                emitter.onNext(AdResponse.empty());
            } else {
                emitter.onNext(AdResponse.empty());
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
            emitter.onNext(AdResponse.empty());
        }
    }

    private AdLoadSubscriber(AdLoader loader, Context context, ParseQuery.CachePolicy cachePolicy) {
        this.loader = loader;
        this.context = context;
        this.cachePolicy = cachePolicy;
    }

    public static ObservableOnSubscribe create(AdLoader loader, Context context, ParseQuery.CachePolicy cachePolicy ) {
        return new AdLoadSubscriber(loader, context, cachePolicy);
    }
}
