package com.solvefen.adpps;

import android.app.Activity;

import io.reactivex.functions.Function;

/**
 * Maps the promotion screen to this app's own package, which is never promoted to itself.
 */
public final class PromoteContextMapper implements Function<Object, String> {
    private final Activity activity;

    /**
     * Ignores its input. The package is used to keep this app out of the promote query.
     */
    @Override
    public String apply(Object o) {
        return this.activity.getPackageName();
    }

    private PromoteContextMapper(Activity activity) {
        this.activity = activity;
    }

    public static PromoteContextMapper create(Activity activity) {
        return new PromoteContextMapper(activity);
    }
}
