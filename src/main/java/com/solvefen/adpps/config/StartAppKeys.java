/*
 * Supplies an app id and a developer id as strings.
 */
package com.solvefen.adpps.config;

public interface StartAppKeys {
    String appID();

    String developerID();
}
