/*
 * Wraps one Appnext interstitial. load builds it from the AppnextKeys returned by
 * AdHelper.instantiateProvider, sets its close, loaded and error callbacks, and emits this
 * identity once an ad arrives. show then displays that ad. Each callback also passes the event to
 * ADpps.currentActivity when a screen is in front.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.config.AppnextKeys;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;

/**
 * Interstitial ad identity backed by the Appnext SDK; show() only has an effect after the
 * interstitial has loaded. It provides no banner, so createView returns null.
 */
public class AppnextIdentity extends AdIdentity {

    /**
     * Null until load finds AppnextKeys; each load replaces it with a new interstitial.
     */
    @Nullable
    Interstitial interstitial;

    public AppnextIdentity() {
        super();
        name = "appnext";
    }

    /**
     * Called by AdClosedCallback when the interstitial is closed.
     */
    static void notifyAdClosed(AppnextIdentity identity) {
        // If no screen is in front, the close event is dropped and ADpps.closeCallback does not
        // run.
        if (ADpps.currentActivity != null) {
            ADpps.currentActivity.onAdClose(identity.name);
        }
    }

    @Override
    public void show() {
        try {
            // Nothing is shown before load has built the interstitial or before the SDK reports
            // the ad as loaded.
            if (interstitial != null && interstitial.isAdLoaded()) {
                Logger.e("Show IAppnext");
                interstitial.showAd();
                if (ADpps.currentActivity != null) {
                    ADpps.currentActivity.onAdShow(name);
                }
            }
        } catch (Exception e) {
            // Exceptions from the SDK go to the log listener if one is set, and are dropped
            // otherwise.
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    @Override
    public final Observable<AdIdentity> load(Context context) {
        // Emits this instance once the interstitial loads. A missing key provider, a load error or
        // an exception completes the stream without emitting.
        return Observable.create(emitter -> {
            try {
                // The context is stored on the identity before any check, even when it is null.
                AppnextIdentity.this.context = context;
                Logger.e("Load IAppnext");
                if (context != null) {
                    // Any provider that is not AppnextKeys, including null, leaves keys null, and
                    // the else branch below then completes the stream.
                    Object config = AdHelper.instantiateProvider(context);

                    AppnextKeys keys = null;
                    if (config instanceof AppnextKeys) {
                        keys = (AppnextKeys) config;
                    }

                    if (keys != null) {
                        AppnextIdentity.this.interstitial =
                                new Interstitial(context, keys.placement_id());
                        AppnextIdentity.this.interstitial.setOnAdClosedCallback(
                                AdClosedCallback.create(AppnextIdentity.this));
                        AppnextIdentity.this.interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                            @Override
                            public void adLoaded(String bannerId) {
                                Logger.e("IAppnext loaded");
                                loaded = true;
                                // Emits without completing, so the stream stays open after a
                                // successful load.
                                emitter.onNext(AppnextIdentity.this);
                                if (ADpps.currentActivity != null) {
                                    ADpps.currentActivity.onAdLoaded(name);
                                }
                            }
                        });
                        AppnextIdentity.this.interstitial.setOnAdErrorCallback(new OnAdError() {
                            @Override
                            public void adError(String error) {
                                Logger.e("IAppnext error " + error);
                                // The error completes the stream instead of failing it, so a
                                // subscriber sees an empty stream rather than an error.
                                emitter.onComplete();
                                if (ADpps.currentActivity != null) {
                                    ADpps.currentActivity.onAdError(name, new AdError(error));
                                }
                            }
                        });
                        // The callbacks are set before loadAd so the loaded and error callbacks
                        // are not missed.
                        AppnextIdentity.this.interstitial.loadAd();
                    } else {
                        emitter.onComplete();
                    }
                } else {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                // Any exception thrown while building or loading ends like a missing key: it is
                // logged if possible and the stream completes.
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
                emitter.onComplete();
            }
        });
    }

    @Nullable
    @Override
    public final Observable<View> createView(Context context) {
        // No banner: ADpps.banner skips identities whose createView returns null.
        return null;
    }
}
