/*
 * Completes the Single started by PubQuerySubscriber. A found object yields a PubInfo with its
 * "html_url" string and the package name that was queried. An error, no match or any exception
 * fails the Single with AdError. The URL is null when the field is missing, and
 * StateResultConsumer then reports onFailed.
 */
package com.solvefen.adpps;

import com.orhanobut.logger.Logger;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import io.reactivex.SingleEmitter;

final class PubQueryCallback implements GetCallback<ParseObject> {
    private final SingleEmitter emitter;
    private final String packageName;

    private PubQueryCallback(SingleEmitter emitter,String packageName) {
        this.emitter = emitter;
        this.packageName = packageName;
    }

    public static GetCallback<ParseObject> create(SingleEmitter emitter, String packageName) {
        return new PubQueryCallback(emitter,packageName);
    }

    @Override
    public final void done(ParseObject object, ParseException error) {
        try {
            if (error == null && object != null) {
                String htmlUrl = object.getString("html_url");
                this.emitter.onSuccess(new PubInfo(htmlUrl,packageName));
            } else {
                this.emitter.onError(new AdError("No hay datos"));
            }
        } catch (Exception e) {
            Logger.e("PubController: " + e.getMessage());
            this.emitter.onError(new AdError("No hay datos"));
        }

    }
}
