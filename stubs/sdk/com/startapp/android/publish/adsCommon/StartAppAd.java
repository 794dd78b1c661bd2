// Stand-in for the StartApp SDK class of this name: loading reports received, showing shows nothing and says whether an ad was received; the splash shows nothing; no network.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    private boolean received;

    public StartAppAd(Context context) {
    }

    /**
     * Shows no splash, unlike the StartApp SDK.
     */
    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public void loadAd(AdEventListener listener) {
        received = true;
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }

    public boolean showAd() {
        return received;
    }
}
