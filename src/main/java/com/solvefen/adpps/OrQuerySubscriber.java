/*
 * Observable source that runs the given queries as one Parse OR query in the background. It hands
 * the emitter to a PredesFindCallback, which decides what the subscriber receives. Nothing is
 * queried until subscription, and each subscription starts a new query.
 */
package com.solvefen.adpps;

import com.parse.ParseQuery;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

final class OrQuerySubscriber implements ObservableOnSubscribe {
    private final InitPredesIdentity owner;
    private final List queries;

    @Override
    public void subscribe(ObservableEmitter emitter) {
        ParseQuery.or(this.queries).findInBackground(PredesFindCallback.create(this.owner, emitter));
    }

    private OrQuerySubscriber(InitPredesIdentity owner, List queries) {
        this.owner = owner;
        this.queries = queries;
    }

    public static ObservableOnSubscribe create(InitPredesIdentity owner, List queries) {
        return new OrQuerySubscriber(owner, queries);
    }
}
