/*
 * Holds the state of one ad load: the AdConfig that names the Parse class, the current query and
 * the timeout timer, which AdLoadSubscriber fills on each subscription. loadAds returns a cold
 * Observable, so every subscription starts a new query and replaces query and timer. onFileLoaded
 * turns the downloaded JSON into an AdResponse and is the step that cancels the timer. The
 * deprecated loadFromLocalStore reads the same class from Parse's local datastore and reports
 * through a ResultCallback instead.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.async.support.DelayedTimer;
import com.solvefen.adpps.async.support.ResultCallback;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class AdLoader {
    AdConfig provider;
    ParseQuery<ParseObject> query;
    DelayedTimer timer;

    public AdLoader(AdConfig provider) { this.provider = provider; }

    public final Observable<AdResponse> loadAds(Context context) {
        return Observable.create(AdLoadSubscriber.create(this, context, ParseQuery.CachePolicy.CACHE_ELSE_NETWORK));
    }

    // Parses the downloaded ads file and emits it, or an empty response on any failure.
    static void onFileLoaded(AdLoader loader, Gson gson, ObservableEmitter emitter, InputStream stream, ParseException error) {
        // A non-null error, a logged parse failure or JSON that maps to null each emit an empty
        // response and leave the timer running.
        if (error == null) {
            try {
                AdResponse response = gson.fromJson(IOUtils.toString(stream, "utf-8"), AdResponse.class);
                if (response != null) {
                    Log.e("adv", "next app");
                    // Cancels the timeout timer; it must be set before the 10 second
                    // timeout fires. An empty response does not set it.
                    loader.timer.cancelled = true;
                    emitter.onNext(response);
                } else {
                    emitter.onNext(AdResponse.empty());
                }
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
                emitter.onNext(AdResponse.empty());
            }
        } else {
            emitter.onNext(AdResponse.empty());
        }
    }

    @Deprecated
    public final void loadFromLocalStore(ResultCallback callback) {
        ParseQuery query = ParseQuery.getQuery(this.provider != null ? this.provider.classQuery() : "v3_7_9Apps");
        query.fromLocalDatastore();
        query.getFirstInBackground(LocalAppCallback.create(callback));
    }
}
