/*
 * Supplies an application key, a client key and the query that selects the ad config.
 */
package com.solvefen.adpps.config;

public interface AdConfig {
    String applicationKey();

    String clientKey();

    String classQuery();
}
