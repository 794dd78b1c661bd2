// Stand-in for the Tappx SDK class of this name: loading reports loaded, showing reports shown and dismissed; no network.
package com.tappx.sdk.android;

import android.content.Context;

public class TappxInterstitial {

    private TappxInterstitialListener listener;

    private boolean loaded;

    public TappxInterstitial(Context context, String appKey) {
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onInterstitialLoaded(this);
        }
    }

    public void show() {
        if (loaded && listener != null) {
            listener.onInterstitialShown(this);
            // Dismissed at once, not on user close.
            listener.onInterstitialDismissed(this);
        }
    }
}
