/*
 * Ad identity backed by a Tappx interstitial. load() returns an Observable filled by
 * TappxSubscribe, which creates the interstitial and emits this identity once it loads. show()
 * displays that interstitial and reports the show to the current activity. Until a load has
 * created the interstitial, show() does nothing, and createView always returns null.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.util.LogUtils;
import com.tappx.sdk.android.TappxInterstitial;

import io.reactivex.Observable;

public class TappxIdentity extends AdIdentity {

    @Nullable
    TappxInterstitial interstitial;

    public TappxIdentity() {
        super();
        name = "tappx";
    }

    @Override
    public void show() {
        try {
            if (interstitial != null) {
                interstitial.show();
                if (ADpps.currentActivity != null) {
                    ADpps.currentActivity.onAdShow(name);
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
        return Observable.create(TappxSubscribe.create(this, context));
    }

    @Nullable
    @Override
    public final Observable<View> createView(Context context) {
        return null;
    }
}
