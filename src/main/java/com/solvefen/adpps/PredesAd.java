/*
 * Serves in-house "predes" interstitials whose target packages come from Parse records. load
 * fetches an AdResponse through AdLoader, queries Parse for active entries with an html_url, picks
 * up to schema.maxApps package names through AdHelper.pickRandomIndexes using their priority
 * values, caches them as JSON in preferences and hands the one at the stored index to loadPredes,
 * which loads it through InterstitialManager and emits this object on success. show displays the
 * interstitial and advances the stored index, so successive shows rotate through the cached list
 * until maxApps is reached or the refresh interval resets it. Failures complete the stream without
 * an item.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.ad.InterstitialListener;
import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PredesAd extends AdIdentity{

  @Nullable
  AdLoader loader;

  /**
   * Last AdResponse from the loader; its schema supplies maxApps and refreshMinutes, and show
   * skips advancing the index while it is null.
   */
  @Nullable
  AdResponse config;

  /**
   * Position in the cached package list, mirrored in the preference named name + "_index", that is
   * "predes_index".
   */
  int index = 0;

  public PredesAd(){
    super();
    this.name = "predes";
  }

  @Override
  public void show() {
    try {
      Logger.e("SHOW predes");
      if (context != null) {
        if (InterstitialManager.getInstance(context) != null) {
          InterstitialManager.getInstance(context).showInterstitial();
          // The index is reread from preferences rather than taken from the field, and negative
          // values are clamped to 0; with maxApps 3, a stored 2 is saved as 3, while a stored 3 is
          // left unchanged.
          this.index = (int) AdHelper.loadPreference(context, name + "_index", Integer.class);
          index = index < 0 ? 0 : index;
          if (config != null && index < config.schema.maxApps) {
            AdHelper.savePreference(context,name + "_index", index + 1);
          }
          if(ADpps.currentActivity != null){
            ADpps.currentActivity.onAdShow(name);
          }
        } else {
          Logger.e("Error SHOW, no existe Istancia: " + name);
        }
      } else {
        Logger.e("conext esta null");
      }
    }catch (Exception e){
      if(LogUtils.getInstance().getListener() != null) {
        LogUtils.getInstance().getListener().onLog(e);
      }
    }
  }

  /**
   * Needs context already set by load; it configures the shared InterstitialManager for
   * packageApp, attaches a listener that emits this object on load and completes the stream on
   * failure, then starts the load.
   */
  final void loadPredes(String packageApp, ObservableEmitter<AdIdentity> emitter){
    try {
      if (context != null) {
        InterstitialManager.getInstanceWithPackage(context, packageApp);
        // The listener is set on the shared instance, replacing whatever listener an earlier load
        // attached.
        InterstitialManager.getInstance(context).listener = new InterstitialListener() {
          @Override
          public void onLoaded() {
            emitter.onNext(PredesAd.this);
            if (ADpps.currentActivity != null) {
              ADpps.currentActivity.onAdLoaded(name);
            }
          }

          @Override
          public void onShown() {

          }

          @Override
          public void onClosed() {
            if (ADpps.currentActivity != null) {
              ADpps.currentActivity.onAdClose(name);
            }
          }

          @Override
          public void onFailed() {
            emitter.onComplete();
            if (ADpps.currentActivity != null) {
              ADpps.currentActivity.onAdError(name, new AdError("Failed to show Predes"));
            }
          }
        };
        InterstitialManager.getInstance(context).loadInterstitial("predes");
      }else{
        emitter.onComplete();
      }
    }catch (Exception e) {
      if (LogUtils.getInstance().getListener() != null) {
        LogUtils.getInstance().getListener().onLog(e);
      }
      emitter.onComplete();
    }
  }

  @Override
  public final Observable<AdIdentity> load(Context context) {
    return Observable.create(emitter -> {
      try {
        this.context = context;
        if (this.context != null) {
          AdConfig adConfig =
              AdHelper.findAdConfig(this.context);
          if (adConfig != null) {
            Logger.e("Load predes");
            this.loader = new AdLoader(adConfig);
            // Everything below runs asynchronously for each AdResponse the loader emits.
            this.loader.loadAds(this.context).subscribe(adResponse -> {
              this.config = adResponse;
              List<ParseQuery<ParseObject>> queries = new ArrayList<>();
              // Entries flagged ignoreTag are taken regardless of tags, while the others must
              // match a Tags row whose tag is among the registered tags; the two queries are
              // combined with OR.
              ParseQuery<ParseObject> queryIgnore = ParseQuery.getQuery("predes")
                  .whereNotEqualTo("html_url", null)
                  .whereEqualTo("activo", true)
                  .whereEqualTo("ignoreTag", true);
              ParseQuery<ParseObject> targetQuery = ParseQuery.getQuery("predes")
                  .whereNotEqualTo("html_url", null)
                  .whereEqualTo("activo", true)
                  .whereEqualTo("ignoreTag", false);
              ParseQuery<ParseObject> targetTagQuery = ParseQuery.getQuery("Tags")
                  .whereContainedIn(
                      "tag", Arrays.asList(AdHelper.getRegister(context).tags()));

              targetQuery.whereMatchesQuery("packageTags", targetTagQuery);
              queries.add(queryIgnore);
              queries.add(targetQuery);
              ParseQuery<ParseObject> query = ParseQuery.or(queries);
              query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public final void done(List<ParseObject> list, ParseException e) {
                  try {
                    if(e == null && list != null && !list.isEmpty()) {
                      // The query was successful.
                      if(config != null && config.schema != null) {
                        Gson gson = new Gson();
                        // temp holds the cached JSON package list, and time_ago_predes holds when
                        // that list was last refreshed.
                        String temp = (String) AdHelper.loadPreference(context, name, String.class);
                        index = (int) AdHelper.loadPreference(context, name + "_index", Integer.class);
                        index = index < 0 ? 0 : index;
                        long time_ago = (long) AdHelper.loadPreference(context, "time_ago_predes", Long.class);
                        long newTimeAgo = System.currentTimeMillis();
                        // refresh interval is given in minutes
                        if ((newTimeAgo - time_ago) >= (60000 * config.schema.refreshMinutes)) {
                          temp = null;
                        }
                        List<String> items;
                        if(temp == null) {
                          Logger.e("es distinto, refrescamos datos");
                          List<Integer> ids = new ArrayList<>();
                          for (ParseObject o : list) {
                            ids.add(o.getInt("priority"));
                          }

                          // The priority of each record is passed in the same order as list, and
                          // the loop reads exactly maxApps indexes, so the returned array must
                          // hold at least maxApps entries.
                          int[] indexes = AdHelper.pickRandomIndexes(ids, config.schema.maxApps);
                          items = new ArrayList<>();
                          for (int i = 0; i < config.schema.maxApps; i++) {
                            String packageApp = list.get(indexes[i]).getString("package_app");
                            items.add(packageApp);
                          }
                          Logger.e(Arrays.toString(items.toArray(new String[items.size()])));

                          AdHelper.savePreference(context, name, gson.toJson(items));
                        }else{
                          // A cached list is decoded by Gson into a raw List whose elements are
                          // the stored strings.
                          items = gson.fromJson(temp, List.class);
                        }

                        // The expiry test is repeated here: on refresh the index resets to 0, the
                        // list and the current time are saved, and the first package is loaded.
                        if ((newTimeAgo - time_ago) >= (60000 * config.schema.refreshMinutes)) {
                          Logger.e("UPDATE APPS!!!");
                          index = 0;
                          AdHelper.savePreference(context, name + "_index", index);
                          AdHelper.savePreference(context, name, gson.toJson(items));
                          AdHelper.savePreference(context, "time_ago_predes", System.currentTimeMillis());
                          loadPredes(items.get(index), emitter);
                        }else{
                          // Otherwise the stored index selects the package; once it reaches
                          // maxApps or the list length nothing loads until the interval expires,
                          // so maxApps 3 with index 3 completes empty.
                          if(index < config.schema.maxApps && index < items.size()) {
                            String packageApp = items.get(index);
                            loadPredes(packageApp, emitter);
                          }else{
                            emitter.onComplete();
                          }
                        }
                      }else{
                        Logger.e("Schema es null");
                        emitter.onComplete();
                      }

                    }else{
                      // Something went wrong.
                      if(e != null) {
                        if (LogUtils.getInstance().getListener() != null) {
                          LogUtils.getInstance().getListener().onLog(e);
                        }
                      }
                      emitter.onComplete();
                    }
                  }catch (Exception ee){
                    if(LogUtils.getInstance().getListener() != null) {
                      LogUtils.getInstance().getListener().onLog(ee);
                    }
                    emitter.onComplete();
                  }
                }
              });
            });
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
  public final Observable<View> createView(Context context) {
    // Has no banner form and returns null instead of an Observable, so callers must check for
    // null.
    return null;
  }
}
