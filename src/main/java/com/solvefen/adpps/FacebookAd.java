/*
 * Provides Facebook Audience Network ads through the AdIdentity contract: load creates an
 * interstitial from the configured placement and emits this object when it loads, show displays
 * it, and createView builds a 50dp-high banner AdView. Load, show, close and error events are
 * reported by name to ADpps.currentActivity whenever one is set. Both observables signal failure
 * by completing without an item, so subscribers must treat an empty completion as no ad.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.config.FacebookPlacements;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;

import java.util.Locale;

/**
 * Implements ADpps.Callback so that a loaded banner can register this object as
 * ADpps.closeCallback; its onComplete does nothing.
 */
public class FacebookAd extends AdIdentity implements ADpps.Callback{

  public FacebookAd(){
    super();
    this.name = "facebook";
  }

  /**
   * Set by load; show displays it only when the SDK reports it as loaded.
   */
  @Nullable
  public InterstitialAd interstitial;

  @Nullable
  AdView banner;

  @Override
  public void onComplete() {

  }

  @Override
  public void show() {
    try {
      if(this.interstitial != null) {
        if(this.interstitial.isAdLoaded()){
          Logger.e("Show IFacebook");
          this.interstitial.show();
          if(ADpps.currentActivity != null){
            ADpps.currentActivity.onAdShow(name);
          }
        }
      }
    }catch (Exception e){
      if(LogUtils.getInstance().getListener() != null) {
        LogUtils.getInstance().getListener().onLog(e);
      }
    }
  }

  @Override
  public final Observable<AdIdentity> load(Context context) {
    return Observable.create(emitter -> {
      try {
        FacebookAd.this.context = context;

        final FacebookPlacements config =
            AdHelper.findFacebookPlacements(FacebookAd.this.context);
        if(config != null) {
          Logger.e("Load IFacebook");
          // The interstitial is built on the application context, while the banner in createView
          // uses the context it is given.
          FacebookAd.this.interstitial = new InterstitialAd(FacebookAd.this.context.getApplicationContext(),
              config.fb_placement_id_interstitial());
          FacebookAd.this.interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
              if(ADpps.currentActivity != null){
                ADpps.currentActivity.onAdClose(name);
              }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
              Logger.e("IFacebook error "+adError.getErrorMessage() + "  "+adError.getErrorCode());
              // The stream completes before the error reaches the activity, and the AdError
              // message is formatted as "code: message", so code 2 with message "x" gives "2: x".
              emitter.onComplete();
              if(ADpps.currentActivity != null){
                ADpps.currentActivity.onAdError(name, new com.solvefen.adpps.AdError(String.format(Locale.getDefault(), "%d: %s",
                    adError.getErrorCode(),
                    adError.getErrorMessage())));
              }
            }

            @Override
            public void onAdLoaded(Ad ad) {
              Logger.e("IFacebook loaded");
              // Emits before notifying the activity, so subscribers receive the ad first.
              emitter.onNext(FacebookAd.this);
              if(ADpps.currentActivity != null){
                ADpps.currentActivity.onAdLoaded(name);
              }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
          });
          FacebookAd.this.interstitial.loadAd();
        }else{
          // With no placements configured this path still emits this object, unlike the banner
          // path, which completes empty; the interstitial is left as it was, and show does nothing
          // while it is null.
          emitter.onNext(FacebookAd.this);
        }
      } catch (Exception e) {
        if (LogUtils.getInstance().getListener() != null) {
          LogUtils.getInstance().getListener().onLog(e);
        }
        emitter.onComplete();
      }
    });

  }

  @Override
  public final Observable<View> createView(Context context) {
    return Observable.create(emitter -> {
      try {
        FacebookAd.this.context = context;

        // A null context completes the stream without an item.
        if (FacebookAd.this.context != null) {
          FacebookPlacements config =
              AdHelper.findFacebookPlacements(FacebookAd.this.context.getApplicationContext());
          if (config != null) {
            banner = new AdView(FacebookAd.this.context, config.fb_placement_id_banner(), AdSize.BANNER_HEIGHT_50);
            banner.loadAd();
            banner.setAdListener(new AdListener() {
              @Override
              public void onAdLoaded(Ad ad) {
                Logger.e("Recibido banner FB");
                // A loaded banner registers this object as the global close callback.
                ADpps.closeCallback = FacebookAd.this;
              }

              @Override
              public void onError(Ad ad, final AdError error) {
                // A banner error completes the stream, which may happen after the view has already
                // been emitted below.
                emitter.onComplete();
              }

              @Override
              public void onAdClicked(Ad ad) {
              }

              @Override
              public void onLoggingImpression(Ad ad) {
              }
            });
            // The banner view is emitted at once, before it has loaded; loading success is not
            // awaited.
            emitter.onNext(this.banner);
          } else {
            emitter.onComplete();
          }

        }else{
          emitter.onComplete();
        }
      } catch (Exception e) {
        if (LogUtils.getInstance().getListener() != null) {
          LogUtils.getInstance().getListener().onLog(e);
        }
        emitter.onComplete();
      }
    });
  }
}
