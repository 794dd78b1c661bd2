/*
 * Second mapping step of AdMediator.load(): turns the sorted identity list into one Observable
 * that subscribes to each identity's load() in order, starting the next only after the previous
 * one completes. Loads named outadmob, facebook or tappx are subscribed on the Android main
 * thread, the rest on the io scheduler. With take(1) in AdMediator, the first identity that emits
 * wins and later ones are never started.
 */
package com.solvefen.adpps;

import com.solvefen.adpps.Identity.AdIdentity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

final class SubscribeIdentities implements Function {
    private final AdMediator manager;

    @Override
    public final Object apply(Object o) {
        List<AdIdentity> adResponseIdentities = (List) o;
        List<Observable<AdIdentity>> observables = new ArrayList<>();

        for (AdIdentity identity : adResponseIdentities) {
            if (!identity.getName().equals("outadmob") &&
                    !identity.getName().equals("facebook") &&
                    !identity.getName().equals("tappx")) {
                observables.add(
                        identity.load(manager.context)
                                .subscribeOn(Schedulers.io())
                );
            } else {
                observables.add(
                        identity.load(manager.context)
                                .subscribeOn(AndroidSchedulers.mainThread())
                );
            }
        }

        return Observable.concat(Observable.fromIterable(observables));
    }

    private SubscribeIdentities(AdMediator manager) {
        super();
        this.manager = manager;
    }

    public static Function create(AdMediator manager) {
        return new SubscribeIdentities(manager);
    }
}
