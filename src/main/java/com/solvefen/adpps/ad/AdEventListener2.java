package com.solvefen.adpps.ad;

public interface AdEventListener2 {
    void onLoaded();

    void onShown();

    void onClosed();

    void onFailed();
}
