// Stand-in for the StartApp SDK class of this name: initialising does nothing; no network.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Activity activity, String developerId, String appId) {
    }
}
