/*
 * Shows a StartApp splash screen as an AdIdentity: load reads the StartApp keys, initialises the
 * SDK with them and emits this object straight away, and show then displays the splash themed with
 * the app's name and launcher icon. Both steps cast the stored context to Activity, so load must
 * receive an Activity; any exception, a failed cast included, is only logged, and in load it
 * completes the stream empty.
 */
package com.solvefen.adpps;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.config.StartAppKeys;
import com.solvefen.adpps.util.LogUtils;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import io.reactivex.Observable;

public class StartAppSplashAd extends AdIdentity{

  public StartAppSplashAd(){
    super();
    this.name = "splashstartapp";
  }

  /**
   * Set by load, and null when no keys are configured.
   */
  @Nullable
  StartAppKeys keys;

  @Override
  public void show() {
    try {
      if (context != null) {
        StartAppAd.showSplash((Activity) context, null,
            new SplashConfig()
                .setTheme(SplashConfig.Theme.OCEAN)
                .setAppName(
                    context.getResources().getString(R.string.app_name))
                .setLogo(R.drawable.ic_launcher));
      }
    } catch (Exception e) {
      if(LogUtils.getInstance().getListener() != null) {
        LogUtils.getInstance().getListener().onLog(e);
      }
    }
  }

  @Override
  public final Observable<AdIdentity> load(Context context) {
    return Observable.create(emitter -> {
      try {
        this.context = context;
        if (this.context != null) {
          keys = AdHelper.findStartAppKeys(this.context);
          if (keys != null) {
            Logger.e("Keys STARTAPP: " + keys.appID() + " | " + keys.developerID());
            StartAppSDK.init((Activity) this.context, this.keys.developerID(), this.keys.appID());
            // Emitted right after SDK initialisation, without waiting for an ad to be fetched.
            emitter.onNext(StartAppSplashAd.this);
          } else {
            emitter.onComplete();
          }
        }else{
          emitter.onComplete();
        }
      }catch (Exception e){
        if(LogUtils.getInstance().getListener() != null) {
          LogUtils.getInstance().getListener().onLog(e);
        }
        emitter.onComplete();
      }
    });
  }

  @Override
  @Nullable
  public final Observable<View> createView(Context context){
    // Has no banner form and returns null.
    return null;
  }
}
