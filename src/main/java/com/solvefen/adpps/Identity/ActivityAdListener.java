/*
 * Callbacks an activity receives about an ad's lifecycle, each keyed by the ad's name.
 */
package com.solvefen.adpps.Identity;

public interface ActivityAdListener {
    void onAdLoaded(String name);

    void onAdClose(String name);

    void onAdError(String name, Exception error);

    void onAdShow(String name);
}
