// Stand-in for the Tappx SDK interface of this name: interstitial callbacks.
package com.tappx.sdk.android;

public interface TappxInterstitialListener {

    void onInterstitialShown(TappxInterstitial tappxInterstitial);

    void onInterstitialClicked(TappxInterstitial tappxInterstitial);

    void onInterstitialDismissed(TappxInterstitial tappxInterstitial);

    void onInterstitialLoaded(TappxInterstitial tappxInterstitial);

    void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError);
}
