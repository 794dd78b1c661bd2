package com.solvefen.adpps.Identity;

public interface AdListener2 {
    void onLoaded(AdIdentity identity, String name);

    void onError(Throwable throwable, String name);
}
