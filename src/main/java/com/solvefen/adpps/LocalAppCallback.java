/*
 * Completes the deprecated local-datastore read in AdLoader. It reads the "nadpps_file" file of
 * the found object, parses the JSON into an AdResponse and passes that to
 * ResultCallback.onSuccess. A Parse error reports onFailure with a fixed AdError, and any
 * exception while reading or parsing reports onFailure with the exception's message.
 */
package com.solvefen.adpps;

import com.google.gson.Gson;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.google.gson.GsonBuilder;
import com.solvefen.adpps.async.support.ResultCallback;
import com.solvefen.adpps.util.LogUtils;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;

final class LocalAppCallback implements GetCallback<ParseObject> {
    private final ResultCallback callbackTarget;

    private LocalAppCallback(ResultCallback callbackTarget) {
        this.callbackTarget = callbackTarget;
    }

    public static GetCallback<ParseObject> create(ResultCallback callbackTarget) {
        return (new LocalAppCallback(callbackTarget));
    }

    @Override
    public final void done(ParseObject object, ParseException error) {
        if (error == null) {
            try {
                // With no error but a null object, this throws NullPointerException, which the
                // catch turns into onFailure.
                ParseFile file = (ParseFile) object.get("nadpps_file");
                Gson gson = (new GsonBuilder()).setPrettyPrinting().create();
                String raw_data;
                // getDataStream blocks until the file data is available, and the
                // try-with-resources closes the stream before parsing.
                try (InputStream stream = file.getDataStream()) {
                    raw_data = IOUtils.toString(stream, "utf-8");
                }
                callbackTarget.onSuccess(gson.fromJson(raw_data, AdResponse.class));
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }

                this.callbackTarget.onFailure(new AdError(e.getMessage()));
            }
        } else {
            this.callbackTarget.onFailure(new AdError("No hay objetos!"));
        }

    }
}
