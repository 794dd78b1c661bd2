package com.solvefen.adpps;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;

import io.reactivex.functions.Consumer;

/**
 * Same effect as IdentityLoadedConsumer: stores the identity as current and notifies the listener.
 */
final class IdentityReadyConsumer implements Consumer {
    private final AdLoader2 manager;

    @Override
    public final void accept(Object o) {
        AdLoader2 manager = this.manager;
        AdIdentity identity = (AdIdentity) o;

        manager.currentIdentity = identity;
        if (manager.listener != null) {
            manager.listener.onLoaded(identity, identity.getName());
        }
        Logger.e(identity.getName() + " se ha cargado");

    }

    private IdentityReadyConsumer(AdLoader2 manager) {
        super();
        this.manager = manager;
    }

    public static Consumer create(AdLoader2 manager) {
        return new IdentityReadyConsumer(manager);
    }
}
