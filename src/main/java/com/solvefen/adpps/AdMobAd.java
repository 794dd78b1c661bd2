/*
 * Wraps an AdMob interstitial as an AdIdentity named "outadmob". load builds the interstitial from
 * the configured unit key and emits this object once the ad has loaded, show displays it only when
 * it is loaded, and createView offers no banner. Failures in load end the stream with onComplete
 * rather than onError, so a subscriber sees either one item or none.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.config.AdKeyProvider;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;

public class AdMobAd extends AdIdentity {

  /**
   * Stays null until load runs with a key provider present; show checks for null before touching
   * it.
   */
  @Nullable
  InterstitialAd interstitial;

  public AdMobAd(){
    super();
    name = "outadmob";
  }

  @Override
  public void show() {
    try {
      if (interstitial != null) {
        Logger.e("SHOW, Loaded? : " + interstitial.isLoaded());
        if (interstitial.isLoaded()) {
          Logger.e("Show IAdMob");
          interstitial.show();
        }
      }
    }catch (Exception e){
      // Exceptions from show go to the registered log listener if there is one, and are otherwise
      // dropped.
      if(LogUtils.getInstance().getListener() != null) {
        LogUtils.getInstance().getListener().onLog(e);
      }
    }
  }

  @Override
  public final Observable<AdIdentity> load(Context context) {
    return Observable.create(emitter -> {
      Logger.e("Load IAdMob");
      try {
        AdMobAd.this.context = context;
        final AdKeyProvider config =
            AdHelper.findAdKeyProvider(AdMobAd.this.context);

        // Without a key provider there is nothing to load, so the stream completes empty.
        if (config == null) {
          emitter.onComplete();
        } else {
          AdMobAd.this.interstitial = new InterstitialAd(AdMobAd.this.context);
          AdMobAd.this.interstitial.setAdUnitId(config.interstitialKey());

          AdRequest adRequest = new AdRequest.Builder().build();
          AdMobAd.this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
              new AdRequest.Builder().build();
            }

            @Override
            public void onAdLoaded() {
              // Sets the inherited loaded flag before emitting, so subscribers already see it set.
              loaded = true;
              emitter.onNext(AdMobAd.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
              // A load failure ends the stream without an item, and the error code is not passed
              // on.
              emitter.onComplete();
            }

            @Override
            public void onAdOpened() {
              super.onAdOpened();
            }
          });
          AdMobAd.this.interstitial.loadAd(adRequest);

        }
      } catch (Exception e) {
        emitter.onComplete();
      }
    });
  }

  @Override
  @Nullable
  public final Observable<View> createView(Context context) {
    return null;
  }

}
