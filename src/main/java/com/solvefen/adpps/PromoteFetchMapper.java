package com.solvefen.adpps;

import com.parse.ParseObject;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Reads the app to promote out of its row; no row is an error.
 */
public final class PromoteFetchMapper implements Function<List<ParseObject>, Single<PromoteApp>> {

    @Override
    public Single<PromoteApp> apply(List<ParseObject> rows) {
        // An empty list becomes an error so that the error consumer runs.
        if (rows.isEmpty()) {
            return Single.error(new AdError("No app to promote"));
        }
        // Only the first row is read. The query's limit of 1 gives at most one.
        return Single.just(new PromoteApp(rows.get(0).getString("name"), rows.get(0).getString("package_app")));
    }

    public static PromoteFetchMapper create() {
        return new PromoteFetchMapper();
    }
}
