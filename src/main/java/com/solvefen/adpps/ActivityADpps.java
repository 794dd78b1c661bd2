/*
 * Keeps ADpps.currentActivity pointing at the screen in front, so ad identities report load, show,
 * error and close events to it. Only the close event has an effect, running ADpps.closeCallback;
 * the other events are only logged.
 */
package com.solvefen.adpps;

import android.app.Activity;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.ActivityAdListener;

/**
 * Base of the app's screens: it is the screen told of ad events while in front, and places the
 * banner.
 */
public class ActivityADpps extends Activity implements ActivityAdListener {

    @Override
    protected void onResume() {
        super.onResume();
        ADpps.currentActivity = this;
    }

    @Override
    protected void onPause() {
        // Cleared only while the field still refers to this screen, so a screen that has already
        // set itself there keeps it.
        if (ADpps.currentActivity == this) {
            ADpps.currentActivity = null;
        }
        super.onPause();
    }

    public void setBanner(int id) {
        // The view with this id is cast to LinearLayout, so it must be one.
        ADpps.banner(this, (LinearLayout) findViewById(id));
    }

    @Override
    public void onAdLoaded(String name) {
        Logger.e(name + " loaded");
    }

    @Override
    public void onAdClose(String name) {
        if (ADpps.closeCallback != null) {
            ADpps.closeCallback.onComplete();
        }
    }

    @Override
    public void onAdError(String name, Exception error) {
        Logger.e(name + " error: " + error.getMessage());
    }

    @Override
    public void onAdShow(String name) {
        Logger.e(name + " shown");
    }
}
