/*
 * Last step of AdMediator.load(): takes the first identity that loaded, stores it as the
 * mediator's currentIdentity, then passes it and its name to the mediator's listener, if one is
 * set. load() observes on the main thread, so the listener may touch UI.
 */
package com.solvefen.adpps;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;

import io.reactivex.functions.Consumer;

final class IdentityLoadedConsumer implements Consumer {
    private final AdMediator manager;

    @Override
    public final void accept(Object o) {
        AdIdentity identity = (AdIdentity) o;

        manager.currentIdentity = identity;
        if (manager.listener != null) {
            manager.listener.onLoaded(identity, identity.getName());
        }
        Logger.e(identity.getName() + " se ha cargado");
    }

    private IdentityLoadedConsumer(AdMediator manager) {
        super();
        this.manager = manager;
    }

    public static Consumer create(AdMediator manager) {
        return new IdentityLoadedConsumer(manager);
    }
}
