/*
 * Callbacks for an interstitial's lifecycle: loaded, shown, closed and failed.
 */
package com.solvefen.adpps.ad;

public interface InterstitialListener {
    void onLoaded();

    void onShown();

    void onClosed();

    void onFailed();
}
