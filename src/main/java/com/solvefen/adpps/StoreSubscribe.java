/*
 * Performs the load of a StoreIdentity: reads the configuration from local storage and decides
 * whether this identity may be offered. The identity is emitted when the saved app list is
 * unchanged and the saved index is still inside it. It is also emitted when the list changed, and
 * the rotation then restarts at 0. Otherwise, including a missing context or config, a load
 * failure or an exception during subscribe, the stream completes without emitting, which lets the
 * chain in SubscribeIdentities move on to the next identity.
 */
package com.solvefen.adpps;

import android.content.Context;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.async.support.ResultCallback;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

final class StoreSubscribe implements ObservableOnSubscribe {

    private final StoreIdentity identity;

    private final Context context;

    private StoreSubscribe(StoreIdentity identity, Context context) {
        this.identity = identity;
        this.context = context;
    }

    public static ObservableOnSubscribe create(StoreIdentity identity, Context context) {
        return new StoreSubscribe(identity, context);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        try {

            // The identity keeps this context for its later show() call.
            identity.context = context;
            if (identity.context != null) {
                AdConfig config = AdHelper.findAdConfig(context);

                if (config != null) {
                    Logger.e("Load Store");
                    identity.loader = new AdLoader(config);
                    // Results arrive only through this callback, so the emitter stays open until
                    // one of its branches emits or completes.
                    identity.loader.loadFromLocalStore(new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            identity.config = (AdResponse) o;
                            if (identity.config.apps != null && !identity.config.apps.isEmpty()) {
                                Gson gson = new Gson();
                                List<String> apps;
                                // The saved JSON copy of the app list, stored under the identity's
                                // name, is the reference for detecting server changes; when it is
                                // missing, the current list is saved and counts as unchanged.
                                String appString =
                                        (String) AdHelper.loadPreference(context, identity.name, String.class);
                                identity.index =
                                        (int) AdHelper.loadPreference(context, identity.name + "_index", Integer.class);
                                identity.index = identity.index < 0 ? 0 : identity.index;
                                if (appString == null) {
                                    apps = identity.config.apps;
                                    AdHelper.savePreference(context, identity.name, gson.toJson(apps));
                                } else {
                                    // List.equals compares element by element and in order, so a
                                    // reordered server list also counts as a change.
                                    apps = gson.fromJson(appString, List.class);
                                }
                                // Example: three saved apps with saved index 2 emit the identity;
                                // index 3 completes empty, so the store is skipped until the list
                                // changes.
                                if (identity.config.apps.equals(apps)) {
                                    if (identity.index < identity.config.apps.size()) {
                                        emitter.onNext(identity);
                                    } else {
                                        emitter.onComplete();
                                    }
                                } else {
                                    // Resetting to 0 makes show() start from the first app of the
                                    // new list.
                                    Logger.e("UPDATE APPS!!!");
                                    identity.index = 0;
                                    AdHelper.savePreference(context, identity.name + "_index", identity.index);
                                    AdHelper.savePreference(context, identity.name, gson.toJson(identity.config.apps));
                                    emitter.onNext(identity);
                                }
                            } else {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onFailure(AdError error) {
                            emitter.onComplete();
                        }
                    });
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
