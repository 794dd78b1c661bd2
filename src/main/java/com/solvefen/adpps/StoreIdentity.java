/*
 * Ad identity that opens the Play Store page of a promoted app, taking the apps in turn from the
 * loaded configuration. When load() is subscribed, StoreSubscribe fills loader, config and index.
 * show() then rereads the saved index, opens the app at that position, saves the index plus one
 * and reports the show to the current activity.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;

public class StoreIdentity extends AdIdentity {

    @Nullable
    AdLoader loader;
    @Nullable
    AdResponse config;
    int index = 0;

    public StoreIdentity() {
        super();
        name = "store";
    }

    @Override
    public void show() {
        try {
            if (context != null) {
                Logger.e("SHOW Store");
                index = (int) AdHelper.loadPreference(context, name + "_index", Integer.class);
                index = index < 0 ? 0 : index;
                if (config != null) {
                    // Once the saved index reaches the list end, nothing opens; with two apps,
                    // indexes 0 and 1 open apps and 2 does nothing until a list change resets it.
                    if (config.apps != null && index < config.apps.size()) {
                        AdHelper.openPlayStoreDetails(context, config.apps.get(index));
                        AdHelper.savePreference(context, name + "_index", index + 1);
                        if (ADpps.currentActivity != null) {
                            ADpps.currentActivity.onAdShow(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    @Override
    public final Observable<AdIdentity> load(Context context) {
        return Observable.create(StoreSubscribe.create(this, context));
    }

    @Nullable
    @Override
    public final Observable<View> createView(Context context) {
        return null;
    }
}
