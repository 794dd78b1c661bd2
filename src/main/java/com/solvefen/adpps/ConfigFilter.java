/*
 * Wraps the ad-config lookup for a given Android context in a Maybe that completes empty when no
 * config is found; one shared stateless instance serves every caller.
 */
package com.solvefen.adpps;

import android.content.Context;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

public final class ConfigFilter implements Function {
    private static final ConfigFilter INSTANCE = new ConfigFilter();

    @Override
    public Object apply(Object context) {
        // The cast means apply accepts only a Context, and the lookup runs lazily on subscription,
        // on whatever scheduler the subscriber chooses.
        return Maybe.fromCallable(() -> AdHelper.findAdConfig((Context) context))
                .filter(ConfigNonNullPredicate.getInstance());
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    private ConfigFilter() {
    }
}
