package com.solvefen.adpps.config.keys;

public interface AdUnitKeys {
    String tapjoy_sdk_key();
}
