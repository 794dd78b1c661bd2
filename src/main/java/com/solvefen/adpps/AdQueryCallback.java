/*
 * Receives the Parse query result for an ad load and starts a background download of its
 * "nadpps_file" file. It passes the loader, a Gson and the emitter to AdLoadedCallback for that
 * download. The exc argument is not read. A null object, or any exception such as a missing field
 * or one that is not a ParseFile, emits an empty AdResponse.
 */
package com.solvefen.adpps;

import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.ObservableEmitter;

final class AdQueryCallback implements GetCallback<ParseObject> {

    private final AdLoader loader;
    private final ObservableEmitter emitter;

    private AdQueryCallback(AdLoader loader, ObservableEmitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    public static GetCallback<ParseObject> create(AdLoader loader, ObservableEmitter emitter) {
        return (new AdQueryCallback(loader, emitter));
    }

    @Override
    public final void done(ParseObject object, ParseException exc) {
        try {
            // Tells cache hits from network fetches under the loader's cache policy.
            Logger.e("Is in cache? " + this.loader.query.hasCachedResult());
            if (object != null) {
                ((ParseFile) object.get("nadpps_file")).getDataStreamInBackground(AdLoadedCallback.create(this.loader, (new GsonBuilder()).setPrettyPrinting().create(), this.emitter));
            } else {
                this.emitter.onNext(AdResponse.empty());
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }

            this.emitter.onNext(AdResponse.empty());
        }

    }
}
