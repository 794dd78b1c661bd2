/*
 * Handles a PubInfo for InterstitialManager: it stores it as pendingAd, copies its package name to
 * jsBridge when that exists, and loads its URL into the web view. A null URL or a missing web view
 * reports onFailed to the listener, if one is set.
 */
package com.solvefen.adpps;

import io.reactivex.functions.Consumer;

final class StateResultConsumer implements Consumer {
    private final InterstitialManager manager;

    @Override
    public final void accept(Object result) {
        manager.pendingAd = (PubInfo) result;
        if (manager.jsBridge != null) {
            manager.jsBridge.packageName = manager.pendingAd.packageName;
        }

        if (manager.pendingAd.url != null) {
            if (manager.webView != null) {
                manager.webView.loadUrl(manager.pendingAd.url);
            } else if (manager.listener != null) {
                manager.listener.onFailed();
            }
        } else if (manager.listener != null) {
            manager.listener.onFailed();
        }

    }

    private StateResultConsumer(InterstitialManager manager) {
        this.manager = manager;
    }

    public static Consumer create(InterstitialManager manager) {
        return new StateResultConsumer(manager);
    }
}
