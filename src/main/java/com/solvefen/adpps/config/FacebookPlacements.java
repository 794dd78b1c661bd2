/*
 * Supplies the placement ids for interstitial and banner ads.
 */
package com.solvefen.adpps.config;

public interface FacebookPlacements {
    String fb_placement_id_interstitial();

    String fb_placement_id_banner();
}
