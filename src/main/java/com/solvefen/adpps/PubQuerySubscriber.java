/*
 * For each subscriber of the Single from PubRepository.queryPub, starts a background Parse query
 * for the first object in className whose "package_app" equals packageName. PubQueryCallback
 * finishes the Single with the result.
 */
package com.solvefen.adpps;

import android.content.Context;

import com.parse.ParseQuery;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class PubQuerySubscriber implements SingleOnSubscribe {
     private final Context context;
     private final String className;
     private final String packageName;

     @Override
     public final void subscribe(SingleEmitter emitter) {
          // A null context counts as offline, since isNetworkConnected returns false for it.
          boolean connected = AdHelper.isNetworkConnected(context);
          // Only a connected device queries; offline, the Single fails at once with AdError.
          if (connected) {
               ParseQuery query = ParseQuery.getQuery(className).whereEqualTo("package_app",packageName);
               query.getFirstInBackground(PubQueryCallback.create(emitter,packageName));
               return;
          }

          emitter.onError(new AdError("Sin Conexión a internet"));
     }

     private PubQuerySubscriber(Context context, String className, String packageName) {
          this.context = context;
          this.className = className;
          this.packageName = packageName;
     }

     public static SingleOnSubscribe create(Context context, String className, String packageName) {
          return new PubQuerySubscriber(context, className,packageName);
     }
}
