/*
 * Supplies one SDK key; its method name differs from TapjoyKeys, so one class can implement both.
 */
package com.solvefen.adpps.config.keys;

public interface TapjoyOutKeys {
    String tapjoy_sdk_key_out();
}
