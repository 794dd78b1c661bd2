/*
 * Stateless RxJava predicate held as one shared instance; test() passes any non-null item and
 * rejects null.
 */
package com.solvefen.adpps;

import io.reactivex.functions.Predicate;

final class ConfigNonNullPredicate implements Predicate {

    private static final ConfigNonNullPredicate instance = new ConfigNonNullPredicate();

    private ConfigNonNullPredicate() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public final boolean test(Object config) {
        return config != null;
    }
}
