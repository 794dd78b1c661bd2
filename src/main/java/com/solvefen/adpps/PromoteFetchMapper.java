package com.solvefen.adpps;

import com.parse.ParseObject;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Reads the app to promote out of its row.
 */
public final class PromoteFetchMapper implements Function<ParseObject, Single<PromoteApp>> {

    @Override
    public Single<PromoteApp> apply(ParseObject object) {
        return Single.just(new PromoteApp(object.getString("name"), object.getString("package_app")));
    }

    public static PromoteFetchMapper create() {
        return new PromoteFetchMapper();
    }
}
