/*
 * Load listener that finishes the given activity once loading ends, whether an identity loaded or
 * an error occurred; it stores the fragment, but neither callback uses it.
 */
package com.solvefen.adpps;

import android.app.Activity;

import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.Identity.LoadListener;

class FinishActivityListener implements LoadListener {

    final DisposableFragment fragment;
    final Activity activity;

    FinishActivityListener(DisposableFragment fragment, Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onLoaded(AdIdentity identity, String name) {
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable, String name) {
        activity.finish();
    }
}
