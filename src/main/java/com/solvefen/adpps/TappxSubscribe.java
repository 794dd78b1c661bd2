/*
 * Performs the load of a TappxIdentity. It asks AdHelper for the provider object, and only when
 * that object is a TappxConfig does it create an interstitial with its key, attach a listener and
 * start loading. The listener emits the identity when the ad loads and completes without emitting
 * when loading fails, so the chain in SubscribeIdentities moves on to the next identity; it also
 * reports loads, errors and dismissals to the current activity. A missing context, a provider of
 * another type or an exception during subscribe also complete empty.
 */
package com.solvefen.adpps;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.config.TappxConfig;
import com.solvefen.adpps.util.LogUtils;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class TappxSubscribe implements ObservableOnSubscribe {

    private final TappxIdentity identity;

    private final Context context;

    private TappxSubscribe(TappxIdentity identity, Context context) {
        this.identity = identity;
        this.context = context;
    }

    public static ObservableOnSubscribe create(TappxIdentity identity, Context context) {
        return new TappxSubscribe(identity, context);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        try {
            identity.context = context;
            Logger.e("Load ITappx");
            if (identity.context != null) {
                // The instanceof check sends both a null result and a provider of another type
                // down the empty-completion path.
                Object config =
                        AdHelper.instantiateProvider(context);

                TappxConfig tappxConfig = null;
                if (config instanceof TappxConfig) {
                    tappxConfig = (TappxConfig) config;
                }

                if (tappxConfig != null) {
                    Logger.e("ITappx with " + tappxConfig.key_tappx());
                    identity.interstitial =
                            new TappxInterstitial(context, tappxConfig.key_tappx());
                    // The emitter is signalled only from these callbacks, so the stream stays open
                    // until the SDK reports that the ad loaded or failed.
                    identity.interstitial.setListener(new TappxInterstitialListener() {
                        @Override
                        public void onInterstitialShown(TappxInterstitial tappxInterstitial) {

                        }

                        @Override
                        public void onInterstitialClicked(TappxInterstitial tappxInterstitial) {

                        }

                        // A dismissal is only passed on to the current activity; it signals
                        // nothing on the emitter.
                        @Override
                        public void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {
                            if (ADpps.currentActivity != null) {
                                ADpps.currentActivity.onAdClose(identity.name);
                            }
                        }

                        @Override
                        public void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
                            Logger.e("ITappx loaded");
                            // onNext comes before the activity callback, and no onComplete
                            // follows; in AdMediator's chain, take(1) ends the stream after this
                            // first item.
                            emitter.onNext(identity);
                            if (ADpps.currentActivity != null) {
                                ADpps.currentActivity.onAdLoaded(identity.name);
                            }
                        }

                        @Override
                        public void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError) {

                            Logger.e(tappxAdError.name() + " | " + tappxAdError.toString());
                            Logger.e("ITappx error");
                            // Completing instead of signalling an error lets the chained loads go
                            // on with the next identity; the AdError text joins the SDK error's
                            // name and its toString.
                            emitter.onComplete();
                            if (ADpps.currentActivity != null) {
                                ADpps.currentActivity.onAdError(identity.name, new AdError(String.format("%s: %s", tappxAdError.name(), tappxAdError.toString())));
                            }
                        }
                    });
                    identity.interstitial.loadAd();
                } else {
                    emitter.onComplete();
                }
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
