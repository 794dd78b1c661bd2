/*
 * Mapping step that passes the list of query results to the owner's observeInitPredes and returns
 * whatever that produces, so the owner decides the next stage of the chain.
 */
package com.solvefen.adpps;

import io.reactivex.functions.Function;

import java.util.List;

public final class PredesResultMapper implements Function {
    private final InitPredesIdentity owner;

    @Override
    public Object apply(Object it) {
        return this.owner.observeInitPredes((List) it);
    }

    private PredesResultMapper(InitPredesIdentity owner) {
        this.owner = owner;
    }

    public static Function create(InitPredesIdentity owner) {
        return new PredesResultMapper(owner);
    }
}
