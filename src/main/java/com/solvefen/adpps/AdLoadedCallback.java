/*
 * Adapts a Parse data-stream callback to AdLoader.onFileLoaded. It carries the loader, the Gson
 * instance and the emitter that should receive the result or the error.
 */
package com.solvefen.adpps;

import com.google.gson.Gson;
import com.parse.GetDataStreamCallback;
import com.parse.ParseException;

import io.reactivex.ObservableEmitter;

import java.io.InputStream;

final class AdLoadedCallback implements GetDataStreamCallback {
    private final AdLoader loader;
    private final Gson gson;
    private final ObservableEmitter emitter;

    @Override
    public final void done(InputStream stream, ParseException error) {
        // The stream and the error are handed on unchanged; AdLoader.onFileLoaded decides which
        // one applies.
        AdLoader.onFileLoaded(this.loader, this.gson, this.emitter, stream, error);
    }

    private AdLoadedCallback(AdLoader loader, Gson gson, ObservableEmitter emitter) {
        this.loader = loader;
        this.gson = gson;
        this.emitter = emitter;
    }

    public static GetDataStreamCallback create(AdLoader loader, Gson gson, ObservableEmitter emitter) {
        return new AdLoadedCallback(loader, gson, emitter);
    }
}
