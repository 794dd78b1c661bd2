/*
 * Receives the app id, stores it on the owner, installs a listener on that package's interstitial
 * manager, and starts loading the "init_predes_3_7" interstitial. The listener keeps the owner's
 * isLoaded flag in step with the ad. After the first close it reloads the ad in the background
 * without showing it again.
 */
package com.solvefen.adpps;

import android.content.Context;

import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

public final class IdentityLoadConsumer implements Consumer {
    private final InitPredesIdentity owner;

    @Override
    public void accept(Object it) {
        this.owner.appId = (String) it;
        InterstitialManager.getInstanceWithPackage(this.owner.context, (String) it).listener = new InitPredesEventListener(this.owner) {
            // Once onClosed sets this, it stays true for this listener, so every later onLoaded
            // only marks the owner as loaded.
            boolean closed;

            public void onLoaded() {
                owner.isLoaded = true;
                // The page loaded again after a close waits; it is not shown again
                if (!closed) {
                    super.onLoaded();
                }
            }

            public void onClosed() {
                closed = true;
                owner.isLoaded = false;
                Context context = owner.context;
                String appId = owner.appId;
                // If appId is null, an empty package string is used to look up the manager for the
                // reload.
                InterstitialManager.getInstanceWithPackage(context, appId != null ? appId : "").loadInterstitial("init_predes_3_7");
            }

            public void onShown() {
                super.onShown();
            }
        };
        Logger.e("Load InitPredesIdentity");
        // The load goes through getInstance(context), while the listener above was attached
        // through getInstanceWithPackage.
        InterstitialManager.getInstance(this.owner.context).loadInterstitial("init_predes_3_7");
    }

    private IdentityLoadConsumer(InitPredesIdentity owner) {
        this.owner = owner;
    }

    public static Consumer create(InitPredesIdentity owner) {
        return new IdentityLoadConsumer(owner);
    }
}
