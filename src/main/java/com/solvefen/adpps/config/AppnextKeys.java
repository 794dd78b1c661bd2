/*
 * Supplies one placement id as a plain string.
 */
package com.solvefen.adpps.config;

public interface AppnextKeys {
    String placement_id();
}
