/*
 * First mapping step of AdMediator.load(): stores the response's providers on the mediator and
 * sorts them in place by their natural order, which also reorders the response's own list since
 * both share one reference. It then creates one identity per provider and drops null results. The
 * list is emitted as a single item, so the next step receives every identity at once.
 */
package com.solvefen.adpps;

import com.solvefen.adpps.Identity.AdIdentity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SortIdentities implements Function {
    private final AdMediator manager;

    @Override
    public final Object apply(Object o) {
        AdResponse adResponse = (AdResponse) o;

        manager.identities = adResponse.identities;
        Collections.sort(manager.identities);
        List<AdIdentity> identities = new ArrayList<>();

        for (IdentityProvider identityProvider : manager.identities) {
            AdIdentity identity = identityProvider.createIdentity();
            if (identity != null) {
                identities.add(identity);
            }
        }
        return Observable.just(identities);
    }

    private SortIdentities(AdMediator manager) {
        super();
        this.manager = manager;
    }

    public static Function create(AdMediator manager) {
        return new SortIdentities(manager);
    }
}
