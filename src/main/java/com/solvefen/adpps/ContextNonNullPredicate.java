/*
 * Stateless RxJava filter held as one shared instance; test() accepts any non-null object and
 * rejects null.
 */
package com.solvefen.adpps;

import io.reactivex.functions.Predicate;

public final class ContextNonNullPredicate implements Predicate {

    private static final ContextNonNullPredicate instance = new ContextNonNullPredicate();

    private ContextNonNullPredicate() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public final boolean test(Object context) {
        return context != null;
    }
}
