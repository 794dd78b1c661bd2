/*
 * Interstitial listener for an InitPredesIdentity. When the ad loads, it is shown through
 * InterstitialManager and the saved initPredes_index moves forward by one. Once the ad is shown,
 * or if it fails, the identity fetches its custom dialog.
 */
package com.solvefen.adpps;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.ad.InterstitialListener;

class InitPredesEventListener implements InterstitialListener {
    @Override
    public void onLoaded() {
        Logger.e("SHOW predes");
        if (InterstitialManager.getInstance(identity.context) != null) {
            InterstitialManager.getInstance(identity.context).showInterstitial();
            // A negative stored index counts as 0, so -1 saves 1; emitPredes reads this index to
            // choose which package in the saved order comes next.
            int index =
                    (int) AdHelper.loadPreference(identity.context, "initPredes_index", Integer.class);
            index = index < 0 ? 0 : index;
            AdHelper.savePreference(identity.context, "initPredes_index", index + 1);
        } else
            Logger.e("Error SHOW, no existe Istancia: " + "initPredes");
    }

    @Override
    public void onShown() {
        // The dialog is fetched once the interstitial is shown, onto the screen beneath it, or
        // when it has failed.
        identity.fetchDialog();
    }

    @Override
    public void onClosed() {
        Logger.e("Show InitPredesIdentity");
    }

    @Override
    public void onFailed() {
        identity.fetchDialog();
    }

    final InitPredesIdentity identity;


    InitPredesEventListener(InitPredesIdentity identity) {
        super();
        this.identity = identity;
    }
}
