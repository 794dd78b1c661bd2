/*
 * Supplies one key string; AdHelper.instantiateProvider yields objects cast to it.
 */
package com.solvefen.adpps.config;

public interface TappxConfig {
    String key_tappx();
}
