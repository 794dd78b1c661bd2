// Stand-in for the Appnext SDK class of this name: loading reports loaded, showing reports closed; no network.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/**
 * showAd fires the close callback only after loadAd. The error callback is discarded, unlike the
 * Appnext SDK, which reports failed loads through it.
 */
public class Interstitial {

    private final String placementId;

    private OnAdClosed onAdClosed;

    private OnAdLoaded onAdLoaded;

    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
    }

    public void loadAd() {
        loaded = true;
        if (onAdLoaded != null) {
            onAdLoaded.adLoaded(placementId);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (loaded && onAdClosed != null) {
            onAdClosed.onAdClosed();
        }
    }
}
