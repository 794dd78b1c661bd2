/*
 * Adapts the Parse find callback of the init predes query to InitPredesIdentity.emitPredes,
 * passing the owner and the emitter along with the rows and the error.
 */
package com.solvefen.adpps;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import io.reactivex.ObservableEmitter;

import java.util.List;

final class PredesFindCallback implements FindCallback<ParseObject> {
    private final InitPredesIdentity owner;
    private final ObservableEmitter emitter;

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        // By Parse convention, the rows are missing when an error is set; emitPredes decides which
        // case applies.
        InitPredesIdentity.emitPredes(this.owner, this.emitter, list, e);
    }

    private PredesFindCallback(InitPredesIdentity owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    public static FindCallback<ParseObject> create(InitPredesIdentity owner, ObservableEmitter emitter) {
        return new PredesFindCallback(owner, emitter);
    }
}
