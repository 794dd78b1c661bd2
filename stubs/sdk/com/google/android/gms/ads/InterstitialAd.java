// Stand-in for the Google Mobile Ads SDK class of this name: loading reports loaded, showing reports opened and closed; no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once, unlike the SDK.
     */
    public void show() {
        if (loaded && listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
