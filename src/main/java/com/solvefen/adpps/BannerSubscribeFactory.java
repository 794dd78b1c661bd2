/*
 * Supplies an ObservableOnSubscribe for StartAppIdentity banners: create captures the identity and
 * context, and each subscription passes them, with its emitter, to the static emitBanner, which
 * decides what is emitted.
 */
package com.solvefen.adpps;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class BannerSubscribeFactory implements ObservableOnSubscribe{
  
  private final StartAppIdentity identity;

  private final Context context;

  private BannerSubscribeFactory(StartAppIdentity identity, Context context) {
      this.identity = identity;
      this.context = context;
  }

  public static ObservableOnSubscribe create(StartAppIdentity identity, Context context) {
      return new BannerSubscribeFactory(identity, context);
  }

  @Override
  public final void subscribe(ObservableEmitter emitter) throws Exception {
      StartAppIdentity.emitBanner(this.identity, this.context, emitter);
  }
}
