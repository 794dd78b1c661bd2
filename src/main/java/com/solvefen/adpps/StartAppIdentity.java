package com.solvefen.adpps;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.config.StartAppKeys;
import com.solvefen.adpps.util.LogUtils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * StartApp source. It offers an interstitial through load and show, and a banner through
 * createView. Both initialise the SDK first, which casts the context to Activity, so any other
 * Context throws and completes the stream.
 */
public class StartAppIdentity extends AdIdentity {

    /**
     * Null until a load creates it.
     */
    @Nullable
    StartAppAd interstitial;

    /**
     * Holds the last banner created.
     */
    @Nullable
    Banner banner;

    public StartAppIdentity() {
        super();
        name = "startapp";
    }

    @Override
    public void show() {
        try {
            // Shows only after an ad has been received.
            if (interstitial != null && loaded) {
                Logger.e("Show IStartApp");
                interstitial.showAd();
                // Reported only after showAd returns without throwing.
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
        // Nothing loads until the Observable is subscribed.
        return Observable.create(AdLoadSubscribeFactory.create(this, context));
    }

    @Nullable
    @Override
    public final Observable<View> createView(Context context) {
        // Never null, unlike Appnext, so ADpps.banner always tries StartApp.
        return Observable.create(BannerSubscribeFactory.create(this, context));
    }

    /**
     * Finds the StartApp keys and initialises the SDK with them. Returns null when the application
     * provides no StartAppKeys; throws when the context is not an Activity.
     */
    @Nullable
    private static StartAppKeys initSdk(Context context) {
        StartAppKeys keys = AdHelper.findStartAppKeys(context);
        if (keys != null) {
            Logger.e("Keys STARTAPP: " + keys.appID() + " | " + keys.developerID());
            // The SDK is initialised again on every load and banner call. A non-Activity context
            // makes the cast throw.
            StartAppSDK.init((Activity) context, keys.developerID(), keys.appID());
        }
        return keys;
    }

    /**
     * Loads the interstitial and emits the identity once an ad is received. A failed load,
     * missing keys or an exception completes the stream without emitting.
     */
    static void emitAd(final StartAppIdentity identity, Context context, final ObservableEmitter emitter) {
        try {
            identity.context = context;
            Logger.e("Load IStartApp");
            // initSdk runs only when the context is not null.
            if (context != null && initSdk(context) != null) {
                // Each load builds a new StartAppAd, replacing the earlier one.
                identity.interstitial = new StartAppAd(context);
                identity.interstitial.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        Logger.e("IStartApp loaded");
                        // Set before emitting so that show works as soon as the identity arrives.
                        identity.loaded = true;
                        emitter.onNext(identity);
                        if (ADpps.currentActivity != null) {
                            ADpps.currentActivity.onAdLoaded(identity.name);
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        Logger.e("IStartApp error");
                        // Completes before telling the screen, so the next identity can be tried.
                        emitter.onComplete();
                        if (ADpps.currentActivity != null) {
                            ADpps.currentActivity.onAdError(identity.name, new AdError("StartApp: no ad received"));
                        }
                    }
                });
            } else {
                emitter.onComplete();
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
            // Completes so that an exception does not block the identities after this one.
            emitter.onComplete();
        }
    }

    /**
     * Creates the banner view and emits it. Missing keys or an exception complete the stream
     * without emitting.
     */
    static void emitBanner(StartAppIdentity identity, Context context, ObservableEmitter emitter) {
        try {
            identity.context = context;
            if (context != null && initSdk(context) != null) {
                Logger.e("Banner IStartApp");
                identity.banner = new Banner(context);
                // Emits without completing. The take(1) in ADpps.banner ends the stream.
                emitter.onNext(identity.banner);
            } else {
                emitter.onComplete();
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
            emitter.onComplete();
        }
    }
}
