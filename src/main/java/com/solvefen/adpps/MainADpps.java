package com.solvefen.adpps;

import android.content.Intent;
import android.os.Bundle;

import com.parse.Parse;
import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.promotedialog.PromoteActivity;

import io.reactivex.Observable;

/**
 * Base of the app's first screen, where the library starts: Parse is set up once per process
 * from the registered keys and the server setting, then the promotion screen (which preloads the
 * interstitial when it ends) and the init predes page with the custom dialog after it.
 */
public class MainADpps extends ActivityADpps {
    /**
     * Static so Parse is initialised once per process, even when this screen is created again.
     */
    private static boolean parseReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfig config = AdHelper.findAdConfig(this);
        // Without a config, neither Parse, the promotion screen nor the predes query starts.
        if (config == null) {
            return;
        }
        if (!parseReady) {
            Parse.initialize(new Parse.Configuration.Builder(getApplicationContext())
                    .applicationId(config.applicationKey())
                    .clientKey(config.clientKey())
                    .server(getString(R.string.parse_server))
                    .build());
            parseReady = true;
        }
        // The promotion screen is started before the init predes query runs.
        startActivity(new Intent(this, PromoteActivity.class));

        InitPredesIdentity identity = new InitPredesIdentity(this);
        // Errors go to ErrorHandler for this identity.
        Observable.just(this)
                .filter(ContextNonNullPredicate.getInstance())
                .map(InitQueryBuilder.create(identity))
                .flatMap(PredesResultMapper.create(identity))
                .subscribe(IdentityLoadConsumer.create(identity), ErrorHandler.create(identity));
    }
}
