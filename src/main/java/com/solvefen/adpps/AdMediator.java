/*
 * Keeps one shared mediator that fetches the ad configuration, turns it into a sorted list of ad
 * identities and loads them one after another until one succeeds. In load(), SortIdentities stores
 * the providers on this object and creates the identities. SubscribeIdentities then chains their
 * load observables, take(1) keeps the first identity that emits, and IdentityLoadedConsumer stores
 * it in currentIdentity and notifies listener on the main thread. These helpers write the
 * package-private fields directly, so set listener before calling load().
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.Identity.LoadListener;
import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdMediator {
    @Nullable
    private static AdMediator instance;
    Context context;
    @Nullable
    private AdLoader loader;
    boolean loading;
    int position;
    @Nullable
    AdIdentity currentIdentity;
    @Nullable
    List<IdentityProvider> identities;
    @Nullable
    LoadListener listener;
    private int retryCount = 0;
    private int maxRetries = 0;

    /**
     * Any failure here, including a missing AdConfig, is only logged; the instance is still built,
     * but loader stays null, and load() then reports a backend error.
     */
    private AdMediator(Context context) {
        try {
            this.context = context;
            if (this.context != null) {
                AdConfig config = AdHelper.findAdConfig(this.context);

                if (config == null) {
                    throw new Exception("IParse no está configurado");
                }
                loader = new AdLoader(config);
                loading = false;
                position = 0;
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }

    }

    /**
     * The constructor runs only on the first call, so a first call with a null context leaves
     * loader null for the life of the instance; later calls only replace the context.
     */
    public static AdMediator getInstance(Context context) {
        if (instance == null) {
            instance = new AdMediator(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Only the flag and position are cleared; currentIdentity, identities and listener keep their
     * values.
     */
    public final void reset() {
        loading = false;
        position = 0;
    }

    public final void load() {
        try {
            if (AdHelper.isNetworkConnected(context)) {
                if (loader != null) {
                    // take(1) disposes the chained loads after the first identity emits, so later
                    // identities are never subscribed; subscribe gets only a success consumer, so
                    // chain errors never reach listener.
                    loader.loadAds(context)
                            .subscribeOn(Schedulers.io())
                            .concatMap(SortIdentities.create(this))
                            .concatMap(SubscribeIdentities.create(this))
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(IdentityLoadedConsumer.create(this));
                }
                else if (listener != null) {
                    listener.onError(new AdError("BackendException"), "No se encontro backend");
                }
            } else {
                if (listener != null) {
                    listener.onError(new AdError("No Internet"), "no internet");
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
            // Any exception while starting the chain, including one from the network check, is
            // reported to the listener as a connectivity error.
            if (listener != null) {
                listener.onError(new AdError("No Internet"), "no se pudo comprobar internet");
            }
        }
    }
}
