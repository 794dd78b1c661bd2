/*
 * Supplies the interstitial and banner keys for an ad source.
 */
package com.solvefen.adpps.config;

public interface AdKeyProvider {
    String interstitialKey();

    String bannerKey();
}
